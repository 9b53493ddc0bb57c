/*
 * Serves the house-project import page and its AJAX endpoints under /fw. A page load hands
 * optional pageType and xmproid values to the query/etlFw view. The page then lists projects
 * through /xm with optional slbh and zl filters and imports one project through /xm/import. It
 * also looks up holder names and registration-type text for display. Listing, import and the type
 * lookup all go through EtlDataToBdcGdService, while holder names come from the concrete
 * EtlQlrDataServiceImpl.
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.etl.service.impl.transition.EtlQlrDataServiceImpl;
import cn.syvatec.estateplat.etl.service.transition.EtlDataToBdcGdService;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/fw")
public class EtlFwController extends BaseController {

    @Autowired
    private EtlDataToBdcGdService etlDataToBdcGdService;
    @Autowired
    private EtlQlrDataServiceImpl etlQlrDataServiceImpl;
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value = "pageType", required = false) String pageType,
                        @RequestParam(value = "xmproid", required = false) String xmproid) {
        //页面类型区分住建对接、函调无异议
        if (StringUtils.isNoneBlank(pageType)) {
            model.addAttribute("pageType", pageType);
        }
        // As with pageType, xmproid is set only when it has non-whitespace text, so the view finds
        // the attribute absent instead of blank.
        if (StringUtils.isNoneBlank(xmproid)) {
            model.addAttribute("xmproid", xmproid);
        }
        return "query/etlFw";
    }

    @ResponseBody
    @RequestMapping("/xm")
    public Object queryEtlXm(Pageable pageable,String slbh,String zl){
        // Only non-blank filters become map keys, so an empty search passes an empty map together
        // with the Pageable.
        Map param = Maps.newHashMap();
        if(StringUtils.isNoneBlank(slbh)){
            param.put("slbh",slbh);
        }
        if(StringUtils.isNoneBlank(zl)){
            param.put("zl",zl);
        }
        return etlDataToBdcGdService.queryEtlFwXm(param,pageable);
    }

    @ResponseBody
    @RequestMapping("/xm/import")
    public Object importEtlXm(@RequestParam(value = "proid",required = true) String proid){
        // The request's proid is handed over as the service's slbh argument, and Spring rejects a
        // request without proid before this line runs.
        etlDataToBdcGdService.extractXmxxToBdcGd(proid);
        return success();
    }

    /**
     * @description 获取权利人信息
     */
    @ResponseBody
    @RequestMapping(value = "/getQlr", method = RequestMethod.GET)
    public String getQlr(String proid) {
        String qlr = "";
        if (StringUtils.isNotBlank(proid)) {
            List<GdQlr> gdQlrList = etlQlrDataServiceImpl.getEltData(proid);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    if (StringUtils.isNoneBlank(gdQlr.getQlr())) {
                        // Each non-blank name is followed by one space, e.g. names 张三, blank, 李四
                        // give "张三 李四 ". A blank proid or an empty result yields an empty string.
                        qlr += gdQlr.getQlr() + " ";
                    }
                }
            }
        }
        return qlr;
    }

    /**
     * @description 获取TE接口的登记类型
     */
    @ResponseBody
    @RequestMapping(value = "/getDjlx", method = RequestMethod.GET)
    public String getDjlx(String dm) {
        String djlx = "";
        if (StringUtils.isNotBlank(dm)) {
            djlx = etlDataToBdcGdService.getFwXmDjlx(dm);
        }
        // A blank dm and a blank lookup result both fall through to the fixed 无此登记类型 text, so the
        // caller always receives non-empty text.
        if( StringUtils.isNotBlank(djlx)){
            return djlx;
        }else {
            return "无此登记类型";
        }
    }

}
