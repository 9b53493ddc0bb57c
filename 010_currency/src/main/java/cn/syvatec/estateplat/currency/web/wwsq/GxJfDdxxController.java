/*
 * Serves a page for querying order records, a paged JSON query over them, and an Excel export.
 * Both data endpoints build the same filter map from optional start and end dates. The paged
 * endpoint sends that map to the repository's named query. The export loads the list through the
 * service with no paging argument, renders it through a FreeMarker template into a string, writes
 * that string out as a file and streams the file back through CommonUtil.
 */
package cn.syvatec.estateplat.currency.web.wwsq;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.service.GxJfDdxxService;
import cn.syvatec.estateplat.currency.util.CommonUtil;

import com.google.common.collect.Maps;

import freemarker.template.Template;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

@Controller
@RequestMapping("/ddxx")
public class GxJfDdxxController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private GxJfDdxxService gxJfDdxxService;
    @Autowired
    private Repo gxRepository;
    @Autowired
    private FreeMarkerConfigurer freemarkerConfig;

    @RequestMapping(method = RequestMethod.GET)
    public String index(Model model){
        return "query/gxJfDdxx";
    }

    @ResponseBody
    @RequestMapping(value = "/getDdxxByPage",method = RequestMethod.GET)
    public Object getWwsqxxByPage(Pageable pageable,String ddkssj,String ddjssj) {
        Map param = Maps.newHashMap();
        // A blank date is left out of the map rather than passed as an empty string, so the query
        // sees that key as absent.
        if(StringUtils.isNotBlank(ddkssj)) {
            param.put("ddkssj", ddkssj);
        }
        if(StringUtils.isNotBlank(ddjssj)) {
            param.put("ddjssj", ddjssj);
        }
        // "getDdxxByPage" names the query the repository runs, and the pageable carries the page
        // and sort taken from the request.
        return gxRepository.selectPaging("getDdxxByPage",param,pageable);
    }
    @ResponseBody
    @RequestMapping(value = "/exportDdxx",method = RequestMethod.GET)
    public Object exportYwlsxx(HttpServletRequest request,HttpServletResponse response,String ddkssj,String ddjssj){
        Map param = Maps.newHashMap();
        if(StringUtils.isNotBlank(ddkssj)) {
            param.put("ddkssj", ddkssj);
        }
        if(StringUtils.isNotBlank(ddjssj)) {
            param.put("ddjssj", ddjssj);
        }
        // The export reuses the same filter map as the paged endpoint but passes no pageable to
        // the service.
        List<Map> ddxxList = gxJfDdxxService.getDdxxByPage(param);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("ddxxList",ddxxList);

        String xmlBody = null;
        try {
            Template tpl;
            // The template path is resolved by the FreeMarker configuration's loader, and the
            // template reads the list under the key "ddxxList" put into the result map above.
            tpl = freemarkerConfig.getConfiguration().getTemplate("views/export/excel/ddxx.ftl");
            xmlBody = FreeMarkerTemplateUtils.processTemplateIntoString(
                    tpl, result);
        } catch (Exception e) {
            // Any failure while loading or rendering the template is wrapped in AppException, so
            // the request fails before any file is written.
            throw new AppException(e);
        }
        // If the rendered output is blank, the path stays "" and the split below yields a
        // one-element array holding "".
        String returnFilePath="";
        if (StringUtils.isNotBlank(xmlBody)) {
            returnFilePath = CommonUtil.writeStrToExcel( xmlBody, "订单信息_");
        }
        // The path returned by writeStrToExcel is split on "@", and the pieces are handed to
        // downloadFile as the file location.
        String[] fileLocation = returnFilePath.split("@");
        return CommonUtil.downloadFile(request, response, fileLocation);
    }
}
