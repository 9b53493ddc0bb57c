/*
 * Redirects form requests to the page that matches a form kind (cptName) and the workflow's form
 * style. sendUrl asks BdcXmService for the style of the workflow instance wiid. For "single" it
 * sends the browser on to filterCpt, which then picks the single-record page by cptName; for
 * "multi" and "list" it goes straight to the matching Multi or List page. Both methods start from
 * the error page under serverUrl and keep it whenever no branch matches. serverUrl and formUrl are
 * not declared here, so they come from BaseController.
 */
package cn.syvatec.estateplat.form.web.batch.main;

import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.web.common.BaseController;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * @description 系统资源设定
 */
@Controller
@RequestMapping("/sysResource")
public class SysResourceController extends BaseController{
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcXmService bdcXmService;


    /**
     * Maps cptName to one of four single-record form pages and forwards the incoming query string
     * unchanged, so proid, rid, taskid, from and wiid reach the target page. For example,
     * cptName=bdc_sjd with query proid=P1&cptName=bdc_sjd redirects to formUrl +
     * "/bdcdjSjdxx?proid=P1&cptName=bdc_sjd". Any other or missing cptName redirects to the error
     * page.
     */
    @RequestMapping(value = "/filterCpt", method = RequestMethod.GET)
    public ModelAndView filterDay(@RequestParam(value = "proid", required = false) String proid,
                                  @RequestParam(value = "cptName", required = false) String cptName,
                                  @RequestParam(value = "path", required = false) String path,
                                  @RequestParam(value = "mulPath", required = false) String mulPath,
                                  @RequestParam(value = "wiid", required = false) String wiid,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException {
        StringBuilder urlBuf = new StringBuilder(request.getRequestURL());
        String queryString = request.getQueryString();
        String url = serverUrl + "/index/toError";
        if (StringUtils.equals("bdc_sqs", cptName)) {
            url = formUrl + "/bdcdjSqsxx?" + queryString;
        } else if (StringUtils.equals("bdc_spb", cptName)) {
            url = formUrl + "/bdcdjSpbxx?" + queryString;
        } else if (StringUtils.equals("bdc_sjd", cptName)) {
            url = formUrl + "/bdcdjSjdxx?" + queryString;
        } else if (StringUtils.equals("bdc_bdcdy", cptName)) {
            url = formUrl + "/bdcdjBdcdyxx?" + queryString;
        }
        response.sendRedirect(url);
        // Returning null after sendRedirect tells Spring MVC the response is already handled, so
        // no view is rendered.
        return null;
    }

    @RequestMapping(value = "/sendUrl", method = RequestMethod.GET)
    public void sendUrl(@RequestParam(value = "cptName", required = false) String cptName,
                        @RequestParam(value = "rid", required = false) String rid,
                        @RequestParam(value = "taskid", required = false) String taskid,
                        @RequestParam(value = "from", required = false) String from,
                        @RequestParam(value = "wiid", required = false) String wiid,
                        @RequestParam(value = "proid", required = false) String proid,
                        HttpServletResponse response) throws Exception {
        String url = serverUrl + "/index/toError";
        // Without a wiid there is no style to look up, so the error URL stays.
        if(StringUtils.isNoneBlank(wiid)){
            String formStyle = bdcXmService.judgeFormStyle(null,wiid);
            if(StringUtils.equals(formStyle,"single")){
                // The single style goes back through filterCpt rather than to a page directly.
                // Each value is joined as is, so a missing parameter appears as the literal text
                // null in the URL.
                url = formUrl + "/sysResource/filterCpt?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid+"&cptName="+cptName;
            }else if(StringUtils.equals(formStyle,"multi")){
                // Within the multi and list styles, an unmatched cptName leaves the error URL in
                // place.
                if (StringUtils.equals("bdc_sqs", cptName)) {
                    url = formUrl + "/bdcdjSqsxxMulti?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_spb", cptName)) {
                    url = formUrl + "/bdcdjSpbxxMulti?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_sjd", cptName)) {
                    url = formUrl + "/bdcdjSjdxxMulti?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_bdcdy", cptName)) {
                    // bdc_bdcdy has no Multi page, so both the multi and list styles send it to
                    // bdcdjBdcdyxxList.
                    url = formUrl + "/bdcdjBdcdyxxList?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                }
            } else if(StringUtils.equals(formStyle,"list")){
                if (StringUtils.equals("bdc_sqs", cptName)) {
                    url = formUrl + "/bdcdjSqsxxList/?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_spb", cptName)) {
                    url = formUrl + "/bdcdjSpbxxList?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_sjd", cptName)) {
                    url = formUrl + "/bdcdjSjdxxList?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                } else if (StringUtils.equals("bdc_bdcdy", cptName)) {
                    url = formUrl + "/bdcdjBdcdyxxList?proid=" + proid + "&rid=" + rid + "&taskid=" + taskid + "&from=" + from + "&wiid=" + wiid;
                }
            } else {
                // Any style other than single, multi or list, including a null result, ends on the
                // error page.
                url = serverUrl + "/index/toError";
            }
        }
        response.sendRedirect(url);
    }
}
