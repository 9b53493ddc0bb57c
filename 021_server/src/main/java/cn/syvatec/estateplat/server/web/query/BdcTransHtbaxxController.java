/*
 * Web entry point for contract filing records. Two page handlers put proid into their views. The
 * JSON handlers hand listing, saving and deleting to BdcTransHtbaxxService. The list handler
 * builds one request object from the search fields, then picks one of two paged service queries.
 * The save and delete handlers wrap the service's result text under the key msg for the page to
 * show.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.server.core.model.RequestJsonEntity;
import cn.syvatec.estateplat.server.core.service.BdcTransHtbaxxService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 交易合同备案信息控制器
 */
@Controller
@RequestMapping("/bdctransHtbaxx")
public class BdcTransHtbaxxController extends BaseController {

    @Autowired
    private BdcTransHtbaxxService bdcTransHtbaxxService;

    /**
     * 查询合同备案信息页面
     *
     * @param model
     * @return
     */
    @RequestMapping("/queryHtbaxx")
    public String queryHtbaxx(Model model,String proid) {
        model.addAttribute("proid",proid);
        return "query/queryHtbaxx";
    }

    /**
     * 删除合同备案信息页面
     *
     * @param model
     * @return
     */
    @RequestMapping("/delHtbaxx")
    public String delHtbaxx(Model model,String proid) {
        model.addAttribute("proid",proid);
        return "query/delHtbaxx";
    }

    @ResponseBody
    @RequestMapping("/queryHtbaxxList")
    public Object queryHtbaxxList(Pageable pageable, int page, int rows, String htbh, String cqzh, String mfr, String mfzjh, String zl, String bdcdyh) {
        // The request object is built from all six filters first, so both paged queries below get
        // the same criteria.
        RequestJsonEntity requestJsonEntity = bdcTransHtbaxxService.getRequestJsonEntity(htbh, cqzh, bdcdyh, mfr, mfzjh, zl);
        Page<HashMap> dataPaging = null;
        // A non-blank bdcdyh selects querySpfHtbaxxByPage; a blank or missing bdcdyh falls back to
        // queryHtbaxxByPage.
        if (StringUtils.isNotBlank(bdcdyh)) {
            dataPaging = bdcTransHtbaxxService.querySpfHtbaxxByPage(requestJsonEntity, pageable, page, rows);
        } else {
            dataPaging = bdcTransHtbaxxService.queryHtbaxxByPage(requestJsonEntity, pageable, page, rows);
        }
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/queryYglHtbaxxList")
    public Object queryYglHtbaxxList(Pageable pageable, int page, int rows, String proid) {
        // Records are selected by proid alone, and page and rows are passed through unchanged.
        Page<HashMap> dataPaging = bdcTransHtbaxxService.queryYglHtbaxxByPage(proid, pageable, page, rows);
        return dataPaging;
    }

    @RequestMapping("/saveHtbaxx")
    @ResponseBody
    public HashMap saveHtbaxx(String htbh,String proid) {
        String msg = "";
        HashMap hasMap=new HashMap();
        // Only htbh and proid come from the request; the service's two middle arguments are always
        // null here.
        msg=bdcTransHtbaxxService.saveHtbaxx(htbh,null,null,proid);
        hasMap.put("msg",msg);
        return hasMap;
    }

    @ResponseBody
    @RequestMapping("/delHtbaxxByhtbh")
    public HashMap delHtbaxxByhtbh(String proid,String htbh) {
        String msg = "";
        HashMap hasMap=new HashMap();
        // The service's returned text becomes msg as is, so its wording is what the client sees.
        msg=bdcTransHtbaxxService.delHtbaxx(htbh, proid);
        hasMap.put("msg",msg);
        return hasMap;
    }

}
