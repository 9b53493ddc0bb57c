/*
 * Exposes three HTTP endpoints that answer with plain strings: whether a unit is filed, the unit
 * numbers on a contract, and party data for a unit. Each endpoint makes one call to HtbaxxService
 * or HtbaQlrService and returns its result unchanged. The filing check is the exception, turning
 * the boolean into "true" or "false".
 */
package cn.syvatec.estateplat.building.contract.web.contract;

import cn.syvatec.estateplat.building.contract.core.service.HtbaQlrService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.building.contract.web.common.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述 提供合同备案的相关接口至平台
 */

@Controller
@RequestMapping("htbaServerClient")
public class HtbaServerClient extends BaseController{

    @Autowired
    private HtbaxxService htbaxxService;

    @Autowired
    private HtbaQlrService htbaQlrService;

    /**
     * 描述 检查是否已经备案
     *
     * @param bdcdyh 不动产单元号
     * @param fwid fwid
     *
     */
    @ResponseBody
    @RequestMapping("checkIsba")
    public String checkIsba(String bdcdyh,String fwid) {

        // sfba takes fwid first and bdcdyh second, the reverse of this method's parameter order.
        boolean isba = htbaxxService.sfba(fwid,bdcdyh);
        if(isba){
            return "true";
        }else {
            return "false";
        }
    }

    /**
     * 描述 根据合同获取合同中不动产单元
     *
     * @param htbh 合同编号
     *
     */
    @ResponseBody
    @RequestMapping("getBdcdyhs")
    public String getBdcdyhs(String htbh){
        String bdcdyhs = htbaxxService.getBdcdyhs(htbh);
        return bdcdyhs;
    }
    /**
     * 描述 根据不动产单元号获取权利人
     *
     * @param bdcdyh 不动产单元号
     *
     */
    @ResponseBody
    @RequestMapping("getQlr")
    public String getQlr(String bdcdyh){
        String qlrJson = htbaQlrService.getQlrByBdcdyh(bdcdyh);
        return qlrJson;
    }
}
