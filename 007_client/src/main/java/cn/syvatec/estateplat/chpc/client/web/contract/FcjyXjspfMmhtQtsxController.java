/*
 * Handles the Qtsx step of the contract. htdsr builds the page model and view path, and saveQtsx
 * persists the submitted record and reports a msg of success or fail.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQtsx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 其他事项
 */
@Controller
@RequestMapping("fcjyXjspfMmhtQtsx")
public class FcjyXjspfMmhtQtsxController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtQtsxService fcjyXjspfMmhtQtsxService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;

    @RequestMapping("")
    public String htdsr(Model model, String htid,String mbid,String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtQtsx(model,htid,mbid,bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)){
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtQtsx",htid,mbid));
    }

    @ResponseBody
    @RequestMapping("saveQtsx")
    public Map saveQtsx(FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if(StringUtils.isBlank(mbid)){
                fcjyXjspfMmhtQtsxService.saveFcjyXjspfMmhtQtsx(fcjyXjspfMmhtQtsx);
                // Runs right after the save on the same object, the same save-then-saveEditNull
                // pairing used for payment records.
                fcjyXjspfMmhtQtsxService.saveEditNullFcjyXjspfMmhtQtsx(fcjyXjspfMmhtQtsx);
            }else{
                // The template branch skips saveEditNull and only stores the object against mbid.
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfMmhtQtsx);
            }

            // After either branch, these four dwdm codes re-initialise Swxx data from the record's
            // htid.
            if (StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "211322")||
                    StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtQtsx.getHtid());
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
