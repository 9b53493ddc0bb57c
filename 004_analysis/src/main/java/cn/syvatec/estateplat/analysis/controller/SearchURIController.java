package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.service.BdcCxConfigService;
import cn.syvatec.estateplat.analysis.service.BdcHsService;
import cn.syvatec.estateplat.analysis.service.BdcMessageService;
import cn.syvatec.estateplat.analysis.service.BdcQldjService;
import cn.syvatec.estateplat.analysis.service.BdcQlxxService;
import cn.syvatec.estateplat.analysis.service.BdcQuantifyLandQueryService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.service.BdcdjbService;
import cn.syvatec.estateplat.analysis.service.BdcdyLsBgService;
import cn.syvatec.estateplat.analysis.service.CreateBdcDjbService;
import cn.syvatec.estateplat.analysis.service.DjsjLpbService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlxxService bdcqlxxService;
    @Autowired
    private BdcdjbService bdcdjbService;
    @Autowired
    private DjsjLpbService djsjLpbService;
    @Autowired
    private BdcQldjService bdcQldjService;
    @Autowired
    private BdcHsService bdcHsService;
    @Autowired
    private CreateBdcDjbService creatBdcDjbService;
    @Autowired
    private BdcdyLsBgService bdcdyLsBgService;
    @Autowired
    private BdcMessageService bdcMessageService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcCxConfigService bdcCxConfigService;
    @Autowired
    private BdcQuantifyLandQueryService bdcQuantifyLandQueryService;
    /**
     * Read once when the controller is created; unlike yfwfFwyts, a later change to portal.url is
     * not seen until a restart.
     */
    private String portalUrl = AppConfig.getProperty("portal.url");
    /**
     * 住房信息查询首页
     */
    @RequestMapping(value = "/zfxxcx", method = RequestMethod.GET)
    public String index(Model model){
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/homeFccx";
    }

    /**
     * 土地信息查询首页
     */
    @RequestMapping(value = "/tdxxcx", method = RequestMethod.GET)
    public String indextd(Model model){
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqstddj";
    }

    /**
     * 房产权籍信息
     */
    @RequestMapping(value = "/fcxxcx", method = RequestMethod.GET)
    public String indexFangChan(Model model){
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqsfcdj";
    }

    /**
     * 房产查询首页，拼接配置的房屋用途并标记其中是否含有 null
     */
    @RequestMapping(value = "/yfwf", method = RequestMethod.GET)
    public String indexwj(Model model){
        // Read on every request, like bdcqzGjss.order, so the page follows the current
        // configuration.
        String yfwfFwyts=AppConfig.getProperty("yfwfFwyts");
        // A missing property becomes "", and "".split(",") gives a single empty element, which the
        // loop skips; the page then gets fwyts="" and isContainNull="false".
        yfwfFwyts=StringUtils.isBlank(yfwfFwyts)?"":yfwfFwyts;
        List<String> fwyts=new ArrayList<String>(Arrays.asList(yfwfFwyts.split(",")));
        boolean isContainNull=false;
        // The variable is reused from here on as the output string, so the raw property value is
        // not kept.
        yfwfFwyts="";
        // Walks the list from the end, so the joined string lists the configured values in reverse
        // order; for example "a,null,b" yields fwyts="b,a" and isContainNull=true.
        for(int i=fwyts.size()-1;i>=0;i--){
            // A literal "null" entry, in any letter case, is not passed on as a value; it only
            // sets the flag, so the page can also match records whose use is empty.
            if(StringUtils.equalsIgnoreCase("null",fwyts.get(i))){
                isContainNull=true;
            }else if(StringUtils.isNotBlank(fwyts.get(i))){
                // A comma is added only once the result is non-empty, so there is never a leading,
                // trailing or doubled separator.
                yfwfFwyts=yfwfFwyts.concat((yfwfFwyts.length()>0?",":"")).concat(fwyts.get(i));
            }
        }
        model.addAttribute("fwyts",yfwfFwyts);
        // Passed as the string "true" or "false" rather than a boolean.
        model.addAttribute("isContainNull",String.valueOf(isContainNull));
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/fccx";
    }

    /**
     * 不动产权证书查档首页
     */
    @RequestMapping(value = "/bdcqzcd", method = RequestMethod.GET)
    public String indexCaDang(Model model){
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("sqlxList",sqlxList);
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("fwytList",fwytList);
        // Each dictionary list is sent twice: as objects for server-side rendering and as a JSON
        // string for the page's scripts.
        model.addAttribute("sqlxListJson",JSONObject.toJSONString(sqlxList));
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqzcd";
    }

    @RequestMapping(value = "/bdcdjdacx", method = RequestMethod.GET)
    public String indexDacx(Model model) {
        List<Map<String, Object>> sqlxList = bdcZdGlService.getTDFWSqlxGddjlx();
        model.addAttribute("sqlxlist",sqlxList);
        // bdcdjUrl and analysisUrl both carry Constants.ANALYSIS_URL, so templates may use either
        // name.
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl",Constants.SERVER_URL);
        model.addAttribute("portalUrl",portalUrl);
        // Unlike the other pages, these archive views use a fixed region folder instead of
        // Constants.PROPERTIES_AREAR_CODE, so they resolve to the same template in every
        // deployment.
        return "query/340221/bdcdjDAcx";
    }

    @RequestMapping(value = "/bdcdjdadycx", method = RequestMethod.GET)
    public String indexDaDycx(Model model) {
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl",Constants.SERVER_URL);
        model.addAttribute("portalUrl",portalUrl);
        return "query/340221/bdcdjDADycx";
    }


    @RequestMapping(value = "/bdcdjdacfcx", method = RequestMethod.GET)
    public String indexDaCfcx(Model model){
        List<Map<String, Object>> cflxList=bdcZdGlService.getCflxList();
        model.addAttribute("cflxlist",cflxList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl",Constants.SERVER_URL);
        model.addAttribute("portalUrl",portalUrl);
        return "query/340221/bdcdjDACfcx";
    }

    @RequestMapping(value = "/bdcdjGkQuery", method = RequestMethod.GET)
    public String indexDaQuery(Model model, HttpServletRequest request){
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The caller's address as the container sees it; behind a proxy this is the proxy's
        // address.
        model.addAttribute("ip",request.getRemoteAddr());
        // The current user's unit code, from BaseController, is given to the page along with the
        // address.
        String dwdm = getCurrentUserDwdm();
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcdjGkQuery";
    }

    @RequestMapping(value = "/bdcdjGjjGkQuery", method = RequestMethod.GET)
    public String indexGjjDaQuery(Model model){
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcdjGjjGkQuery";
    }
    /**
     * 房产批量查封抵押权查询
     */
    @RequestMapping(value = "/bdcfcplcfdyaqcx", method = RequestMethod.GET)
    public String indexFcPlcfdyaqCx(Model model) {
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+ Constants.PROPERTIES_AREAR_CODE +"/fccfdyaqcx";
    }

    /**
     * This mapping has no leading slash, and it renders the same bdcdjGkQuery view as
     * /bdcdjGkQuery but without the dictionary lists, ip or dwdm.
     */
    @RequestMapping(value = "fctdxxcx", method = RequestMethod.GET)
    public String indexFctdxxcx(Model model){
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcdjGkQuery";
    }

    /**
     * 不动产权证书查询首页
     */
    @RequestMapping(value = "/bdcqzcx", method = RequestMethod.GET)
    public String indexBdcqZsCx(Model model){
        // The configured field order for the certificate search form is read on every request, so
        // a change to the property takes effect without a restart.
        String bdcqzGjss=AppConfig.getProperty("bdcqzGjss.order");
        List<String> bdcqzGjssOrderList=new ArrayList<String>();
        // A non-blank string always splits into at least one element, so only the blank check has
        // effect. Entries are kept in configured order and are not trimmed, so "a, b" stores " b"
        // with its space.
        if(StringUtils.isNotBlank(bdcqzGjss)&&bdcqzGjss.split(",").length>0){
            for (String bdcqzGjssZd:bdcqzGjss.split(",")){
                bdcqzGjssOrderList.add(bdcqzGjssZd);
            }
        }
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The raw property is also passed, so the page gets it both as the original string and as
        // a list; it may be null when the property is not set.
        model.addAttribute("bdcqzGjss",bdcqzGjss);
        model.addAttribute("sqlxList",sqlxList);
        model.addAttribute("fwytList",fwytList);
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("bdcqzGjssOrderList",bdcqzGjssOrderList);
        model.addAttribute("sqlxListJson",JSONObject.toJSONString(sqlxList));
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        model.addAttribute("fwytListJson",JSONObject.toJSONString(fwytList));
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqzList";
    }

}
