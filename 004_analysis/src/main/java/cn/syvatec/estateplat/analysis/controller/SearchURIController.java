/*
 * Renders the query pages under /cxURI. Most handlers fill the Model with base URLs from
 * Constants, dictionary lists from bdcZdGlService and configured flags, and return a view name,
 * usually query/<PROPERTIES_AREAR_CODE>/<page>, so each area has its own templates. pulicFtl and
 * publicJgFtl take the page from a path segment. pulicFtl reads a query type's terms, buttons and
 * checkboxes from the first bdcCxConfigService row when one exists, otherwise from XML read by
 * ReadXmlProps, and filters them by the user's roles through removeConfigByRole. isTemplateName
 * vets the segment before it enters a view path. downloadExcel streams files from the export
 * directory.
 */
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
import cn.syvatec.estateplat.analysis.model.BdcCxlxConfig;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfRoleVo;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.collections.MapUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ResponseBody;


/**
 * Handlers return view names, and the class-level mapping prefixes every path with /cxURI.
 * getUserId, getUserName, getRoleListByUser and getWhereXzqdm are called unqualified, and
 * getWhereXzqdm is also called as super.getWhereXzqdm(), so these helpers come from the superclass
 * chain. They give the current user's identity, roles and area or unit code.
 */
@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {
    /**
     * Each controller instance gets its own logger for its runtime class. It receives the
     * exceptions caught in pulicFtl, downloadExcel and bdcZlcx, mostly once at info level and
     * again at error level with the stack trace.
     */
    private Logger logger = Logger.getLogger(getClass());
    /**
     * Dictionary lookups (request types, ownership states, housing usages, rights and registration
     * types, platform users, activities and organisations) used by almost every page handler to
     * fill select boxes.
     */
    @Autowired
    private BdcZdGlService bdcZdGlService;
    /**
     * Resolves unit ids for the rights-information pages. indexBdcdjQuery, getBdcQlxxByBdcdyh and
     * getBdcQlxxForDa call it with maps built from the request parameters.
     */
    @Autowired
    private BdcQlxxService bdcqlxxService;
    /**
     * Used only by djb, to load the register row for a djbid with paging keys page=1 and rows=1.
     */
    @Autowired
    private BdcdjbService bdcdjbService;
    /**
     * Used only by djb, to fetch the building-table menu for the ZDZHH of a single register row.
     */
    @Autowired
    private DjsjLpbService djsjLpbService;
    /**
     * Serves the two history-relation pages, which look up rights by zsid or qlid and may ask it
     * for the source label of a right.
     */
    @Autowired
    private BdcQldjService bdcQldjService;
    /**
     * Used by djb to check whether a zone drawing exists for a parcel number, and to turn the
     * building-table menu into the list the view shows.
     */
    @Autowired
    private BdcHsService bdcHsService;
    /**
     * Supplies the rights attached to a unit number in bdcqldjxxIndex.
     */
    @Autowired
    private CreateBdcDjbService creatBdcDjbService;
    /**
     * Gives the unit type for a unit id in lsBdcdyBgQuery.
     */
    @Autowired
    private BdcdyLsBgService bdcdyLsBgService;
    /**
     * Supplies the request types that send messages, for bdcMessageQuery.
     */
    @Autowired
    private BdcMessageService bdcMessageService;
    /**
     * Generic example-based mapper that djb and bdcqldjndex use to test whether a djbid exists in
     * BdcBdcdjb, which decides whether the source flag ly is "bdc" or "gd".
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Returns database rows of query configuration, keyed by area code, query type and role ids.
     * Throughout pulicFtl, a non-empty result wins over the XML files, and only the pzmb column of
     * the first row is used.
     */
    @Autowired
    private BdcCxConfigService bdcCxConfigService;
    /**
     * Used only by djsjJsydZrzXx, to load land rows for a parcel number.
     */
    @Autowired
    private BdcQuantifyLandQueryService bdcQuantifyLandQueryService;
    /**
     * Read once when the controller instance is built, so a changed portal.url property takes
     * effect only after a restart. indexDacx, indexDaDycx, indexDaCfcx and indexXmCx use this
     * field, while other handlers pass Constants.PORTAL_URL.
     */
    private String portalUrl = AppConfig.getProperty("portal.url");
    /**
     * 住房信息查询首页
     */
    @RequestMapping(value = "/zfxxcx", method = RequestMethod.GET)
    public String index(Model model){
        // The analysis service base goes to the view under the key bdcdjUrl here. The land and
        // property pages below read the same Constants.ANALYSIS_URL value under analysisUrl.
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // PROPERTIES_AREAR_CODE picks the template directory, so each area code needs its own
        // homeFccx template under query/<code>/.
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/homeFccx";
    }

    /**
     * 土地信息查询首页
     */
    @RequestMapping(value = "/tdxxcx", method = RequestMethod.GET)
    public String indextd(Model model){
        // The land and property entry pages need only the two service bases. Their search forms
        // are expected to call back into the analysis and report services by URL.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The template name differs from the mapping path: /tdxxcx renders bdcqstddj from the area
        // directory.
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqstddj";
    }

    /**
     * 房产权籍信息
     */
    @RequestMapping(value = "/fcxxcx", method = RequestMethod.GET)
    public String indexFangChan(Model model){
        // /fcxxcx renders bdcqsfcdj from the area directory with only the analysis and report
        // bases. Its grid and button configuration is filled by pulicFtl when that template is
        // reached as /publicFtl/bdcqsfcdj/list.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqsfcdj";
    }

    /**
     * 房产查询首页，拼接配置的房屋用途并标记其中是否含有 null
     */
    @RequestMapping(value = "/yfwf", method = RequestMethod.GET)
    public String indexwj(Model model){
        // Builds the comma list of housing usages for the page from the yfwfFwyts property. A
        // missing or blank property becomes "", and its split gives one blank element that the
        // loop skips, so the result is "" and isContainNull stays false.
        String yfwfFwyts=AppConfig.getProperty("yfwfFwyts");
        yfwfFwyts=StringUtils.isBlank(yfwfFwyts)?"":yfwfFwyts;
        // The split array is copied into a new ArrayList. The loop below only reads it, by index.
        List<String> fwyts=new ArrayList<String>(Arrays.asList(yfwfFwyts.split(",")));
        boolean isContainNull=false;
        // The same variable is reused as the output accumulator, so it is cleared before the
        // rebuild.
        yfwfFwyts="";
        // Walks backwards, so the output order is reversed. Entries equal to null in any letter
        // case are dropped and only recorded in the flag. Example: "1,null,,2" splits to [1, null,
        // "", 2]. i=3 gives "2", i=2 is blank and skipped, i=1 sets isContainNull, and i=0 appends
        // to give "2,1".
        for(int i=fwyts.size()-1;i>=0;i--){
            if(StringUtils.equalsIgnoreCase("null",fwyts.get(i))){
                isContainNull=true;
            }else if(StringUtils.isNotBlank(fwyts.get(i))){
                // A comma is prefixed only once the accumulator is non-empty, so the result never
                // starts or ends with a comma.
                yfwfFwyts=yfwfFwyts.concat((yfwfFwyts.length()>0?",":"")).concat(fwyts.get(i));
            }
        }
        model.addAttribute("fwyts",yfwfFwyts);
        // The flag is passed as the string "true" or "false", not as a Boolean, matching how other
        // handlers in this controller pass flags to templates.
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
        // The request-type and ownership-state lists go into the model twice: as objects for
        // server-side rendering and as fastjson strings for page scripts. The housing-usage list
        // is passed only as objects here.
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("sqlxList",sqlxList);
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("fwytList",fwytList);
        model.addAttribute("sqlxListJson",JSONObject.toJSONString(sqlxList));
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqzcd";
    }

    /**
     * This page is served from the fixed directory query/340221 whatever the configured area code
     * is. It also receives serverUrl and the portalUrl field.
     */
    @RequestMapping(value = "/bdcdjdacx", method = RequestMethod.GET)
    public String indexDacx(Model model) {
        // getTDFWSqlxGddjlx returns rows as maps. They reach the view under the lower-case key
        // sqlxlist, unlike the sqlxList key used elsewhere.
        List<Map<String, Object>> sqlxList = bdcZdGlService.getTDFWSqlxGddjlx();
        model.addAttribute("sqlxlist",sqlxList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl",Constants.SERVER_URL);
        model.addAttribute("portalUrl",portalUrl);
        return "query/340221/bdcdjDAcx";
    }

    /**
     * Same fixed directory and URL set as indexDacx, but with no dictionary list. The mortgage
     * query page loads its data itself through the URLs given.
     */
    @RequestMapping(value = "/bdcdjdadycx", method = RequestMethod.GET)
    public String indexDaDycx(Model model) {
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl",Constants.SERVER_URL);
        model.addAttribute("portalUrl",portalUrl);
        return "query/340221/bdcdjDADycx";
    }


    /**
     * Seizure-type rows from getCflxList go to the view as cflxlist. The template again comes from
     * the fixed query/340221 directory.
     */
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

    /**
     * Besides the ownership states, this page gets the client's address as the servlet container
     * reports it (getRemoteAddr) and the current user's unit code from getCurrentUserDwdm.
     */
    @RequestMapping(value = "/bdcdjGkQuery", method = RequestMethod.GET)
    public String indexDaQuery(Model model, HttpServletRequest request){
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson",JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList",qsztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("ip",request.getRemoteAddr());
        String dwdm = getCurrentUserDwdm();
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcdjGkQuery";
    }

    /**
     * Same ownership-state lists as indexDaQuery but without client address or unit code, rendered
     * from a separate bdcdjGjjGkQuery template.
     */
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
        // Renders fccfdyaqcx with only the service bases. The view receives the analysis base
        // under both bdcdjUrl and analysisUrl.
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+ Constants.PROPERTIES_AREAR_CODE +"/fccfdyaqcx";
    }

    /**
     * The mapping has no leading slash, and Spring still resolves it under the class prefix as
     * /cxURI/fctdxxcx. It renders the same bdcdjGkQuery template as /bdcdjGkQuery, but without the
     * ownership-state lists, client address or unit code that handler adds.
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
        // bdcqzGjss.order is a comma list that orders the advanced search fields on the
        // certificate list page. Both the raw string and its split form are passed on.
        String bdcqzGjss=AppConfig.getProperty("bdcqzGjss.order");
        List<String> bdcqzGjssOrderList=new ArrayList<String>();
        // The length check is always true once the string is non-blank, because String.split
        // returns at least one element. split drops trailing empty fields and keeps leading ones:
        // "a,b,," gives [a, b], while ",a" gives ["", a].
        if(StringUtils.isNotBlank(bdcqzGjss)&&bdcqzGjss.split(",").length>0){
            for (String bdcqzGjssZd:bdcqzGjss.split(",")){
                bdcqzGjssOrderList.add(bdcqzGjssZd);
            }
        }
        // The three dictionary lists are passed both as objects and as JSON. This page also sends
        // the housing-usage list as JSON, which the search form uses.
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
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

    /**
     * Generic list-page entry. The filename segment selects one query-type branch, and that branch
     * loads the type's query terms, buttons, checkboxes, grid columns and flags. The dictionaries
     * and settings gathered before the branches are added for every filename. The view is
     * query/000000/<filename>, and the bdcXxGkcx branch may switch it to errorUser. bdcqzh and
     * user are read only by that branch. Any exception is logged and answered with
     * /common/500.ftl.
     */
    @RequestMapping(value = "/publicFtl/{filename}/list", method = RequestMethod.GET)
    public String pulicFtl(Model model, @PathVariable String filename, String bdcqzh, String user) {
        //权限配置项
        List<String> roleIdList = new ArrayList<String>();
        // roleMap is keyed and valued by role name so that removeConfigByRole can test membership
        // by name. roleIdList carries the ids that the database config lookup filters on.
        List<PfRoleVo> roleList = getRoleListByUser(getUserId());
        Map<String, Object> roleMap = new HashMap<String, Object>();
        for (PfRoleVo role : roleList) {
            roleMap.put(role.getRoleName(), role.getRoleName());
            roleIdList.add(role.getRoleId());
        }
        // Shared by every branch that calls getBdcCxCnfigList. The query type is the raw filename
        // segment, so a database row matches only when its cxlx equals the segment as sent.
        Map<String, Object> configMap = new HashMap<String, Object>();
        configMap.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        configMap.put("cxlx", filename);
        configMap.put("roleIdList", roleIdList);


        // Everything that follows, including the template-name check, runs inside this try. Any
        // runtime failure, such as an empty list read with get(0), ends in the catch and the
        // generic 500 view.
        try {
            // isNeedEllipsis comes from Constants. It is set before the branches, so every page of
            // this handler gets it.
            String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
            model.addAttribute("isNeedEllipsis", isNeedEllipsis);
            // jfDate.order, the two database user names and areaName/cityName are forwarded to the
            // view unchanged at the end. pltfUser also acts as a query filter below.
            String jfDate = AppConfig.getProperty("jfDate.order");
            String pltfUser = AppConfig.getProperty("egov.db.username");
            String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
            // These two values are fixed, not read from configuration. publicJgFtl, djsjJsydZrzXx
            // and tyxxcx pass the same pair.
            String lpbQlStyle = "Y";
            String lpbInfoVisible = "false";

            // Raw map that holds pltfUser only when that property is non-blank. It is the filter
            // for the user, activity and organisation lookups below.
            HashMap map = new HashMap();
            if (StringUtils.isNoneBlank(pltfUser)) {
                map.put("pltfUser", pltfUser);
            }
            // All dictionaries are loaded on every call, whichever branch matches, and added to
            // the model after the branches. A failing lookup therefore breaks every page of this
            // handler.
            List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
            List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
            List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
            List<Map<String, Object>> sdztList = bdcZdGlService.getSdztList();
            List<Map<String, Object>> bdcList = bdcZdGlService.getBdclxList();
            List<Map<String, Object>> cflxList = bdcZdGlService.getCflxList();
            List<Map<String, Object>> zsSqList = bdcZdGlService.getZsSqlxtList();
            List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
            List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
            List<Map<String, Object>> pfUserList = bdcZdGlService.getPfUserList(map);
            List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
            List<PfOrganVo> organList = bdcZdGlService.getOrganList(map);
            // Each *.order property below follows the same rule: a non-blank comma list is split
            // into an ordered list for the page's advanced search fields, and a blank one gives an
            // empty list.
            String xmcxGjss = AppConfig.getProperty("xmcxGjss.order");
            List<String> xmcxGjssOrderList = new ArrayList<String>();
            if (StringUtils.isNotBlank(xmcxGjss) && xmcxGjss.split(",").length > 0) {
                for (String bdcCfGjssZd : xmcxGjss.split(",")) {
                    xmcxGjssOrderList.add(bdcCfGjssZd);
                }
            }
            String bdcqzGjss = AppConfig.getProperty("bdcqzGjss.order");
            List<String> bdcqzGjssOrderList = new ArrayList<String>();
            if (StringUtils.isNotBlank(bdcqzGjss) && bdcqzGjss.split(",").length > 0) {
                for (String bdcqzGjssZd : bdcqzGjss.split(",")) {
                    bdcqzGjssOrderList.add(bdcqzGjssZd);
                }
            }
            String bdcdjtjGjss = AppConfig.getProperty("bdcdjtjGjss.order");
            // userDwdm is the current user's area code. It reaches every page as userDwdm, and the
            // qjbjtj branch also uses it as dwdm.
            String userDwdm = super.getWhereXzqdm();
            List<String> bdcdjtjGjssOrderList = new ArrayList<String>();
            if (StringUtils.isNotBlank(bdcdjtjGjss) && bdcdjtjGjss.split(",").length > 0) {
                for (String bdcdjtjGjssZd : bdcdjtjGjss.split(",")) {
                    bdcdjtjGjssOrderList.add(bdcdjtjGjssZd);
                }
            }
            String qjbjtjGjss = AppConfig.getProperty("qjbjtjGjss.order");
            List<String> qjbjtjGjssOrderList = new ArrayList<String>();
            if (StringUtils.isNotBlank(qjbjtjGjss) && qjbjtjGjss.split(",").length > 0) {
                for (String qjbjtjGjssZd : qjbjtjGjss.split(",")) {
                    qjbjtjGjssOrderList.add(qjbjtjGjssZd);
                }
            }
            String bdccfqlGjss = AppConfig.getProperty("bdccfqlGjss.order");
            List<String> bdccfqlGjssOrderList = new ArrayList<String>();
            if (StringUtils.isNotBlank(bdccfqlGjss) && bdccfqlGjss.split(",").length > 0) {
                for (String bdcCfGjssZd : bdccfqlGjss.split(",")) {
                    bdccfqlGjssOrderList.add(bdcCfGjssZd);
                }
            }
            // The activity-name order is split only when non-blank. The null check keeps a missing
            // property from reaching the loop, so activityNameOrder can be empty.
            String activityName = AppConfig.getProperty("activityName.order");
            List<String> activityNameOrder = new ArrayList<String>();
            String[] activityNameList = null;
            if (StringUtils.isNotBlank(activityName)) {
                activityNameList = activityName.split(",");
            }
            if (activityNameList != null && activityNameList.length > 0) {
                for (String acName : activityNameList) {
                    activityNameOrder.add(acName);
                }
            }

            // The current user name is passed to every page as jbr.
            String jbr = getUserName();

            // The zfcx Config dkqgn entries are read for every filename. Each entry whose name
            // matches clsid, strReadResultStatus or dkqlx becomes a model attribute of that name,
            // and a later duplicate overwrites an earlier one.
            List<Config> dkqgnList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "dkqgn");

            if (CollectionUtils.isNotEmpty(dkqgnList)) {
                for (int i = 0; i < dkqgnList.size(); i++) {
                    if (StringUtils.equals(dkqgnList.get(i).getName(), "clsid")) {
                        model.addAttribute("clsid", dkqgnList.get(i).getValue());
                    }
                    if (StringUtils.equals(dkqgnList.get(i).getName(), "strReadResultStatus")) {
                        model.addAttribute("strReadResultStatus", dkqgnList.get(i).getValue());
                    }
                    if (StringUtils.equals(dkqgnList.get(i).getName(), "dkqlx")) {
                        model.addAttribute("dkqlx", dkqgnList.get(i).getValue());
                    }
                }
            }
            // The branches are separate if statements checked in order against filename, ignoring
            // case. Only one matches a given segment. The bdcXxGkcx branch may reassign filename,
            // and errorUser matches no later branch.
            if (StringUtils.equalsIgnoreCase("totalQuery", filename)) {
                List<Config> totalQueryGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "Grid"), "grid");
                // Grid columns carrying a roleController list that names none of the user's roles
                // are removed from the list in place.
                totalQueryGridConfigs = removeConfigByRole(totalQueryGridConfigs, roleMap);
                List<Config> totalQueryQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "query");
                List<Config> totalQueryQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "button");
                List<Config> totalQueryQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "checkBox");
                // Each branch reads the dialog flag from the first isDisplayDialog entry of its
                // own Config file. When no entry exists, the attribute is not set at all.
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("totalQueryGridConfigs", totalQueryGridConfigs);
                // CommonUtil.convertMapBySize turns the flat query-term list into the TreeMap
                // structure the templates iterate for the search form layout.
                model.addAttribute("totalQueryQueryTermsList", CommonUtil.convertMapBySize(totalQueryQueryTermsConfigs));
                model.addAttribute("totalQueryQueryTermsButtonList", totalQueryQueryTermsButtonConfigs);
                model.addAttribute("totalQueryQueryTermsCheckBoxConfigs", totalQueryQueryTermsCheckBoxConfigs);
            }
            // The config folder name here is bdcjfdj in lower case, while the filename segment is
            // bdcJfdj. The branch only supplies role-filtered grid columns and the dialog flag.
            if (StringUtils.equalsIgnoreCase("bdcJfdj", filename)) {
                List<Config> jfdjGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcjfdj", "Grid"), "grid");
                jfdjGridConfigs = removeConfigByRole(jfdjGridConfigs, roleMap);
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcjfdj", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("jfdjColumnsList", jfdjGridConfigs);
            }
            // The QR-code decrypt page needs only the dialog flag from its own config.
            if (StringUtils.equalsIgnoreCase("decryptQRCode", filename)) {
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("decryptQRCode", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
            }
            // Receipt-document page. The three term lists start as null and stay null when a
            // database row exists but its pzmb is blank. The XML files are used only when no row
            // exists.
            if (StringUtils.equalsIgnoreCase("bdcsjd", filename)) {
                List<Config> bdcsjdQueryTermsConfigs = null;
                List<Config> bdcsjdQueryTermsButtonConfigs = null;
                List<Config> bdcsjdQueryTermsCheckBoxConfigs = null;

                // Only the first returned row is used, and no order is applied here, so with
                // several matching rows the service's order decides.
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    // pzmb holds a JSON template. CommonUtil.getBdcCxConfig extracts the entries
                    // of one item type from it: query, button or checkBox.
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcsjdQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcsjdQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        bdcsjdQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    bdcsjdQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "QueryTerms"), "query");
                    bdcsjdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "QueryTerms"), "button");
                    bdcsjdQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "QueryTerms"), "checkBox");
                }
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                // The bdcsjd grid is not filtered by role, unlike the total-query and bdcJfdj
                // grids.
                List<Config> bdcsjdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "grid");
                // The default "false" is set first and overwritten only when sfxyzsdysq is
                // configured, so the view always finds the key.
                model.addAttribute("sfxyzsdysq", String.valueOf(Boolean.FALSE));
                List<Config> sfxyzsdysqConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfxyzsdysq");
                if (CollectionUtils.isNotEmpty(sfxyzsdysqConfigs)) {
                    model.addAttribute("sfxyzsdysq", sfxyzsdysqConfigs.get(0).getValue());
                }
                // wxGzh is added only when configured. The template must tolerate its absence.
                List<Config> wxGzhConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "wxGzh");
                if(CollectionUtils.isNotEmpty(wxGzhConfigs)){
                    String wxGzh=wxGzhConfigs.get(0).getValue();
                    model.addAttribute("wxGzh", wxGzh);
                }
                // The first entry named fbpzlc decides, and the loop stops there whether its value
                // is true or not. Example: [fbpzlc=TRUE, fbpzlc=false] gives true, because the
                // comparison ignores case and the second entry is never seen.
                List<Config> fbpzlcConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "fbpzlc");
                boolean fbpzlc = false;
                for (Config config : fbpzlcConfigs){
                    if(StringUtils.equalsIgnoreCase(config.getName(), "fbpzlc")){
                        if(StringUtils.equalsIgnoreCase(config.getValue(), String.valueOf(true))){
                            fbpzlc = true;
                        }
                        break;
                    }
                }
                model.addAttribute("fbpzlc", String.valueOf(fbpzlc));
                // With fbpzlc on, each document kind (sjd, sqs, spb, zs, zms, fzjl, fjxx) gets its
                // own flow-definition and project-definition maps. With it off, one shared
                // lcdy/xmdy pair is used. Every map is serialised with fastjson for page scripts.
                if(fbpzlc){
                    // getSjdbdConfigList maps each entry's value to its source. An item with no
                    // entries gives {}, so the page always receives valid JSON.
                    Map<String, String> sjdLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "sjdLcdy");
                    Map<String, String> sqsLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "sqsLcdy");
                    Map<String, String> spbLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "spbLcdy");
                    Map<String, String> zsLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "zsLcdy");
                    Map<String, String> zmsLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "zmsLcdy");
                    Map<String, String> fzjlLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "fzjlLcdy");
                    Map<String, String> fjxxLcdyList = getSjdbdConfigList("bdcsjd", "Config" , "fjxxLcdy");
                    model.addAttribute("sjdLcdyList",JSONObject.toJSONString(sjdLcdyList));
                    model.addAttribute("sqsLcdyList",JSONObject.toJSONString(sqsLcdyList));
                    model.addAttribute("spbLcdyList",JSONObject.toJSONString(spbLcdyList));
                    model.addAttribute("zsLcdyList",JSONObject.toJSONString(zsLcdyList));
                    model.addAttribute("zmsLcdyList",JSONObject.toJSONString(zmsLcdyList));
                    model.addAttribute("fzjlLcdyList",JSONObject.toJSONString(fzjlLcdyList));
                    model.addAttribute("fjxxLcdyList",JSONObject.toJSONString(fjxxLcdyList));

                    Map<String, String> sjdXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "sjdXmdy");
                    Map<String, String> sqsXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "sqsXmdy");
                    Map<String, String> spbXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "spbXmdy");
                    Map<String, String> zsXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "zsXmdy");
                    Map<String, String> zmsXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "zmsXmdy");
                    Map<String, String> fzjlXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "fzjlXmdy");
                    Map<String, String> fjxxXmdyList = getSjdbdConfigList("bdcsjd", "Config" , "fjxxXmdy");
                    model.addAttribute("sjdXmdyList",JSONObject.toJSONString(sjdXmdyList));
                    model.addAttribute("sqsXmdyList",JSONObject.toJSONString(sqsXmdyList));
                    model.addAttribute("spbXmdyList",JSONObject.toJSONString(spbXmdyList));
                    model.addAttribute("zsXmdyList",JSONObject.toJSONString(zsXmdyList));
                    model.addAttribute("zmsXmdyList",JSONObject.toJSONString(zmsXmdyList));
                    model.addAttribute("fzjlXmdyList",JSONObject.toJSONString(fzjlXmdyList));
                    model.addAttribute("fjxxXmdyList",JSONObject.toJSONString(fjxxXmdyList));
                }else {
                    // Single-set mode: one flow map and one project map serve all document kinds.
                    Map<String, String> lcdyList = getSjdbdConfigList("bdcsjd", "Config" , "lcdy");
                    Map<String, String> xmdyList = getSjdbdConfigList("bdcsjd", "Config" , "xmdy");
                    model.addAttribute("lcdyList",JSONObject.toJSONString(lcdyList));
                    model.addAttribute("xmdyList",JSONObject.toJSONString(xmdyList));
                }

                // mrgxdqy defaults to "false". In the loop every entry with that name overwrites
                // it, so the last one wins.
                model.addAttribute("mrgxdqy", "false");

                for (Config config : ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mrgxdqy")) {
                    if (StringUtils.equalsIgnoreCase("mrgxdqy", config.getName())) {
                        model.addAttribute("mrgxdqy", config.getValue());
                    }
                }

                // Collects every mul entry value in file order and passes the list as a JSON array
                // string.
                List<String> mulList = new ArrayList<String>();
                for (Config config : ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mul")) {
                    mulList.add(config.getValue());
                }
                List<Config> rowNumConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "rowNum");
                // rowNum defaults to the Integer 10 and is replaced by the first configured value,
                // which is a String. The template therefore sees either type.
                model.addAttribute("rowNum", 10);
                for (Config config : rowNumConfigs) {
                    if (StringUtils.equalsIgnoreCase("rowNum", config.getName())) {
                        model.addAttribute("rowNum", config.getValue());
                        break;
                    }
                }
                model.addAttribute("bdcsjdColumnsList", bdcsjdGridConfigs);
                model.addAttribute("bdcsjdQueryTermsList", CommonUtil.convertMapBySize(bdcsjdQueryTermsConfigs));
                model.addAttribute("bdcsjdQueryTermsButtonList", bdcsjdQueryTermsButtonConfigs);
                model.addAttribute("bdcsjdQueryTermsCheckBoxConfigs", bdcsjdQueryTermsCheckBoxConfigs);
                model.addAttribute("mulList", JSONObject.toJSONString(mulList));
            }
            // Public-information query page. Five lists start as null and stay null when a
            // database row exists with blank pzmb. The XML files are read only when no row exists.
            if (StringUtils.equalsIgnoreCase("bdcXxGkcx", filename)) {
                List<Config> bdcxxgkQueryTermsConfigs = null;
                List<Config> bdcxxgkQueryTermsButtonConfigs = null;
                List<Config> bdcxxgkQueryTermsCheckBoxConfigs = null;
                List<Config> toolChBConfigs = null;
                List<Config> toolBarConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcxxgkQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcxxgkQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        bdcxxgkQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                        toolChBConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "toolChB");
                        toolBarConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "toolBar");

                        String type = "";
                        String flag = "";
                        // Only for the five listed area codes, and only on the database path: when
                        // the database checkbox list has no entry with value type, the page is
                        // told whether type matching is exact or fuzzy, taken from the XML
                        // checkboxes.
                        String[] xzqArray = {"320500", "320507", "320506", "320582", "320509"};
                        if (CommonUtil.indexOfStrs(xzqArray, Constants.PROPERTIES_AREAR_CODE)) {
                            // flag turns "yes" as soon as any database checkbox carries the value
                            // type. In that case cxtype is not added and the page uses the
                            // database checkbox instead.
                            for (Config config : bdcxxgkQueryTermsCheckBoxConfigs) {
                                if ("type".equals(config.getValue())) {
                                    flag = "yes";
                                }
                            }
                            if (StringUtils.isBlank(flag)) {
                                List<Config> checkBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "checkBox");
                                // Every non-matching entry sets type to "like", and the first type
                                // entry marked checked sets "sure" and stops. Example: [a,
                                // type(checked)] goes "like" then "sure". [type(unchecked)] gives
                                // "like". An empty list leaves "".
                                for (Config config : checkBoxConfigs) {
                                    if (StringUtils.equals(config.getValue(), "type")
                                            && StringUtils.equals(config.getChecked(), "checked")) {
                                        type = "sure";
                                        break;
                                    }
                                    type = "like";
                                }
                                model.addAttribute("cxtype", type);
                            }
                        }
                    }
                } else {
                    // XML fallback, read from the xxgkcx QueryTerms file for all five lists.
                    bdcxxgkQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "query");
                    bdcxxgkQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "button");
                    bdcxxgkQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "checkBox");
                    toolChBConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolChB");
                    toolBarConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolBar");
                }

                //非320900地区去掉清单打印按钮和产权证号查询条件
                if (!"320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                    // The first button with id button_listprint is removed. The break ends the
                    // for-each immediately after the removal, so the iterator is never advanced
                    // over the modified list.
                    for (Config button : bdcxxgkQueryTermsButtonConfigs) {
                        if (StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(button.getId()), "button_listprint")) {
                            bdcxxgkQueryTermsButtonConfigs.remove(button);
                            break;
                        }
                    }
                    // The query term query_cqzh is removed the same way, with the same break right
                    // after the removal.
                    for (Config query : bdcxxgkQueryTermsConfigs) {
                        if (StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(query.getId()), "query_cqzh")) {
                            bdcxxgkQueryTermsConfigs.remove(query);
                            break;
                        }
                    }
                }

                List<Config> gridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Grid"), "grid");

                // Each qlInfoData entry becomes a one-key JSON object {name: value}. Example:
                // entries (a, 1) and (b, 2) give [{"a":"1"},{"b":"2"}], with values as strings if
                // the Config getters return strings.
                List<Config> qlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "qlInfoData");
                JSONArray qlInfoData = new JSONArray();
                // sfymgxcxls is settled by the sql scan below. It decides whether the history
                // checkbox survives.
                boolean sfymgxcxls = false;
                for (Config config : qlInfoDataConfigs) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(config.getName(), config.getValue());
                    qlInfoData.add(jsonObject);
                }
                // For sfYcQl, every matching entry overwrites the attribute, so the last wins.
                // sfDyQd below stops at the first match.
                List<Config> sfYcQlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfYcQl");
                if (CollectionUtils.isNotEmpty(sfYcQlList)) {
                    for (int i = 0; i < sfYcQlList.size(); i++) {
                        if (sfYcQlList.get(i).getName().equals("sfYcQl")) {
                            String sfYcQl = sfYcQlList.get(i).getValue();
                            model.addAttribute("sfYcQl", sfYcQl);
                        }
                    }
                }
                List<Config> sfDyQdList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfDyQd");
                if (CollectionUtils.isNotEmpty(sfDyQdList)) {
                    for (int i = 0; i < sfDyQdList.size(); i++) {
                        if (sfDyQdList.get(i).getName().equals("sfDyQd")) {
                            String sfDyQd = sfDyQdList.get(i).getValue();
                            model.addAttribute("sfDyQd", sfDyQd);
                            break;
                        }
                    }
                }
                model.addAttribute("qlInfoData", qlInfoData.toString());
                List<Config> defaultQlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultQlInfoData");
                List<String> defaultQlInfoData = new ArrayList<String>();
                // The defaults are gated on qlInfoDataConfigs, not on the defaults list itself.
                // With no qlInfoData entries the default selection is sent as [].
                if (CollectionUtils.isNotEmpty(qlInfoDataConfigs)) {
                    for (Config config : defaultQlInfoDataConfigs) {
                        defaultQlInfoData.add(config.getValue());
                    }
                }
                model.addAttribute("defaultQlInfoData", JSONObject.toJSONString(defaultQlInfoData));
                // The area list is built like qlInfoData. areaSize is its element count, which the
                // page can use to size the area selector.
                List<Config> areaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "areaInfoData");
                JSONArray areaInfoData = new JSONArray();
                for (Config config : areaInfoDataConfigs) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(config.getName(), config.getValue());
                    areaInfoData.add(jsonObject);
                }
                model.addAttribute("areaInfoData", areaInfoData.toString());
                model.addAttribute("areaSize", areaInfoData.size());

                List<Config> defaultAreaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultAreaInfoData");
                List<String> defaultAreaInfoData = new ArrayList<String>();
                // The default areas are likewise copied only when areaInfoData has entries.
                if (CollectionUtils.isNotEmpty(areaInfoDataConfigs)) {
                    for (Config config : defaultAreaInfoDataConfigs) {
                        defaultAreaInfoData.add(config.getValue());
                    }
                }
                // The sql entries choose the key column. The first entry that is either
                // bdcdycx=true or bdcqlcx=true is removed and ends the scan. bdcdycx keeps BDCDYID
                // and drops toolbar checkboxes of type ql. bdcqlcx switches to QLID and drops
                // those of type bdc.
                List<Config> sqlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sql");
                String keyField = "BDCDYID";
                if (CollectionUtils.isNotEmpty(sqlConfigs)) {
                    Iterator<Config> iterator = sqlConfigs.iterator();
                    while (iterator.hasNext()) {
                        Config config = iterator.next();
                        if (config.getName().equals("bdcdycx") && config.getValue().equals("true")) {
                            iterator.remove();
                            // Removal walks indices downward, so removing one entry never shifts
                            // an entry still to be visited. Example: types [ql, bdc, ql] lose
                            // index 2 and then index 0, leaving [bdc].
                            for (int i = toolChBConfigs.size() - 1; i >= 0; i--) {
                                if ("ql".equalsIgnoreCase(toolChBConfigs.get(i).getType())) {
                                    toolChBConfigs.remove(i);
                                }
                            }
                            break;
                        } else if (config.getName().equals("bdcqlcx") && config.getValue().equals("true")) {
                            keyField = "QLID";
                            iterator.remove();
                            for (int i = toolChBConfigs.size() - 1; i >= 0; i--) {
                                if ("bdc".equalsIgnoreCase(toolChBConfigs.get(i).getType())) {
                                    toolChBConfigs.remove(i);
                                }
                            }
                            break;
                        }
                    }

                    // The same iterator resumes after the bdcqlcx entry, so only later entries
                    // count, and the order in the file matters. Example: [bdcqlcx, sfcxls,
                    // sfymgxcxls], all true, sets sfymgxcxls. With the last two swapped, the
                    // sfcxls scan consumes sfymgxcxls and the second loop finds nothing.
                    if (keyField.equals("QLID")) {
                        boolean sfcxls = false;
                        while (iterator.hasNext()) {
                            Config config = iterator.next();
                            if (config.getName().equals("sfcxls") && config.getValue().equalsIgnoreCase("true")) {
                                sfcxls = true;
                                iterator.remove();
                                break;
                            }
                        }
                        // sfymgxcxls counts only after an earlier sfcxls=true. The entry is
                        // removed either way.
                        while (iterator.hasNext()) {
                            Config config = iterator.next();
                            if (config.getName().equals("sfymgxcxls") && config.getValue().equalsIgnoreCase("true")) {
                                if (sfcxls) {
                                    sfymgxcxls = true;
                                }
                                iterator.remove();
                                break;
                            }
                        }

                    }
                }
                // Unless both history flags were set in that order, every checkbox whose value is
                // sfcxls is removed through the iterator. This includes the bdcdycx case, where
                // the QLID scan never runs.
                if (!sfymgxcxls) {
                    Iterator<Config> iterator = bdcxxgkQueryTermsCheckBoxConfigs.iterator();
                    while (iterator.hasNext()) {
                        Config config = iterator.next();
                        if (StringUtils.equalsIgnoreCase("sfcxls", config.getValue())) {
                            iterator.remove();
                        }
                    }
                }
                // sftsxtzl defaults to "false". The first entry named sftsxtzl replaces it, and
                // the loop stops.
                List<Config> xxgkcxSftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sftsxtzl");
                model.addAttribute("xxgkcxSftsxtzl", "false");
                if (CollectionUtils.isNotEmpty(xxgkcxSftsxtzlList)) {
                    for (int i = 0; i < xxgkcxSftsxtzlList.size(); i++) {
                        if (xxgkcxSftsxtzlList.get(i).getName().equals("sftsxtzl")) {
                            model.addAttribute("xxgkcxSftsxtzl", xxgkcxSftsxtzlList.get(i).getValue());
                            break;
                        }
                    }
                }
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }

                // A user parameter turns the page into an access check. filename becomes errorUser
                // unless some user entry's name equals the parameter exactly, which restores
                // bdcXxGkcx. The final view is query/000000/errorUser when no entry matches.
                if (StringUtils.isNotBlank(user)) {
                    model.addAttribute("bdcqzh", bdcqzh);
                    model.addAttribute("user", user);
                    filename = "errorUser";
                    List<Config> userConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "user");
                    if (CollectionUtils.isNotEmpty(userConfigs)) {
                        for (Config userConfig : userConfigs) {
                            if (userConfig.getName().equals(user)) {
                                filename = "bdcXxGkcx";
                            }
                        }
                    }
                }
                // keyField is BDCDYID unless a bdcqlcx=true entry switched it to QLID. The page
                // uses it as the row id column.
                model.addAttribute("keyField", keyField);

                model.addAttribute("bdcxxgkQueryTermstoolChBConfig", toolChBConfigs);
                model.addAttribute("bdcxxgkQueryTermstoolBarConfig", toolBarConfigs);
                model.addAttribute("defaultAreaInfoData", JSONObject.toJSONString(defaultAreaInfoData));
                model.addAttribute("bdcxxgkcxColumnsList", gridConfigs);
                model.addAttribute("bdcxxgkQueryTermsList", CommonUtil.convertMapBySize(bdcxxgkQueryTermsConfigs));
                model.addAttribute("bdcxxgkQueryTermsButtonConfigs", bdcxxgkQueryTermsButtonConfigs);
                model.addAttribute("bdcxxgkQueryTermsCheckBoxConfigs", bdcxxgkQueryTermsCheckBoxConfigs);
                // The history switch is the string "true" only for area code 320900. The same
                // expression appears in the bdcqsfcdj branch and in publicJgFtl.
                model.addAttribute("showHistroy", String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
            }
            // Standard housing query page. Family relations, query purposes and housing usages
            // come straight from the zfcx Config file, and only the search terms can come from the
            // database.
            if (StringUtils.equalsIgnoreCase("standardfccx", filename)) {
                List<Config> familyRelList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "familyRel");
                model.addAttribute("familyRelList", familyRelList);
                List<Config> cxmdList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "cxmd");
                List<Config> fwytzfcxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "fwyt");
                List<Config> zfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                // Outside area 320900, grid columns whose value is ck are filtered into a new
                // list. The list read from the file is left untouched.
                if (!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900")) {
                    List<Config> zfcxGridConfigTemps = new ArrayList<Config>();
                    if (CollectionUtils.isNotEmpty(zfcxGridConfigs)) {
                        for (Config config : zfcxGridConfigs) {
                            if (!StringUtils.equals("ck", config.getValue())) {
                                zfcxGridConfigTemps.add(config);
                            }
                        }
                    }
                    zfcxGridConfigs = zfcxGridConfigTemps;
                }
                List<Config> sfsyxzbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfsyxzb");
                List<Config> sfInputFjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfInputFj");
                List<Config> isReadonlyList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isReadOnly");
                List<Config> noSelectedWfList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "noSelectedWf");
                List<Config> sftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sftsxtzl");

                // sftsxtzl defaults to "false". Each single-value option below takes the first
                // entry of its list and is added only when the list is non-empty.
                model.addAttribute("sftsxtzl", "false");
                List<Config> showQlrjtgxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "showQlrjtgx");
                String showQlrjtgx = "";
                if (CollectionUtils.isNotEmpty(showQlrjtgxList)) {
                    showQlrjtgx = showQlrjtgxList.get(0).getValue();
                }

                model.addAttribute("showQlrjtgx", showQlrjtgx);

                if (CollectionUtils.isNotEmpty(sftsxtzlList)) {
                    model.addAttribute("sftsxtzl", sftsxtzlList.get(0).getValue());
                }

                if (CollectionUtils.isNotEmpty(sfInputFjList)) {
                    String inputFj = sfInputFjList.get(0).getValue();
                    model.addAttribute("inputFj", inputFj);
                }

                if (CollectionUtils.isNotEmpty(isReadonlyList)) {
                    String isReadonly = isReadonlyList.get(0).getValue();
                    model.addAttribute("isReadonly", isReadonly);
                }
                if (CollectionUtils.isNotEmpty(sfsyxzbList)) {
                    String sfsyxzb = sfsyxzbList.get(0).getValue();
                    model.addAttribute("sfsyxzb", sfsyxzb);
                }
                if (CollectionUtils.isNotEmpty(noSelectedWfList)) {
                    String noSelectedWf = noSelectedWfList.get(0).getValue();
                    model.addAttribute("noSelectedWf", noSelectedWf);
                }

                // The search terms and buttons follow the database-first rule, and both stay null
                // when a row exists with blank pzmb.
                List<Config> zfcxQueryTermsConfigs = null;
                List<Config> zfcxQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        zfcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        zfcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    zfcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "QueryTerms"), "query");
                    zfcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "QueryTerms"), "button");
                }

                model.addAttribute("zfcxQueryTermsList", CommonUtil.convertMapBySize(zfcxQueryTermsConfigs));
                model.addAttribute("zfcxQueryTermsButtonList", zfcxQueryTermsButtonConfigs);

                // Housing-specific area list, built like areaInfoData: one-key objects plus their
                // count under areaSizeForZf.
                List<Config> areaInfoDataConfigsForZf = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "areaInfoDataForZf");
                JSONArray areaInfoDataForZf = new JSONArray();
                for (Config config : areaInfoDataConfigsForZf) {
                    JSONObject jsonObjectForZf = new JSONObject();
                    jsonObjectForZf.put(config.getName(), config.getValue());
                    areaInfoDataForZf.add(jsonObjectForZf);
                }
                model.addAttribute("areaInfoDataForZf", areaInfoDataForZf.toString());
                model.addAttribute("areaSizeForZf", areaInfoDataForZf.size());

                List<Config> defaultAreaInfoDataConfigsForZf = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "defaultAreaInfoDataForZf");
                List<String> defaultAreaInfoDataForZf = new ArrayList<String>();
                // The default areas are copied only when the area list itself has entries.
                if (CollectionUtils.isNotEmpty(areaInfoDataConfigsForZf)) {
                    for (Config config : defaultAreaInfoDataConfigsForZf) {
                        defaultAreaInfoDataForZf.add(config.getValue());
                    }
                }
                // xzqdm is the current user's area code, while areaCode added later is the
                // deployment's configured code.
                model.addAttribute("xzqdm", super.getWhereXzqdm());
                // The select-all control is always offered on this page.
                model.addAttribute("displaySelectAll", "true");
                model.addAttribute("zfcxColumnsList", zfcxGridConfigs);
                model.addAttribute("cxmdOrder", cxmdList);
                model.addAttribute("fwytzfcxList", fwytzfcxList);
                model.addAttribute("defaultAreaInfoDataForZf", JSONObject.toJSONString(defaultAreaInfoDataForZf));
            }
            // Register-query page. Its toolbar checkboxes go to the view under the key
            // toolBarConfig.
            if (StringUtils.equalsIgnoreCase("bdcgbcx", filename)) {
                List<Config> gbcxQueryTermsConfigs = null;
                List<Config> gbcxQueryTermsButtonConfigs = null;
                List<Config> toolChBConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        gbcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        gbcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        toolChBConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "toolChB");
                    }
                } else {
                    gbcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "QueryTerms"), "query");
                    gbcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "QueryTerms"), "button");
                    toolChBConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "QueryTerms"), "toolChB");
                }

                List<Config> gbcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }

                // Unlike bdcsjd there is no default row count here: rowNum is added only when
                // configured, as the first entry's string value.
                List<Config> rowNumConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Config"), "rowNum");
                if (CollectionUtils.isNotEmpty(rowNumConfigs)) {
                    String rowNum = rowNumConfigs.get(0).getValue();
                    model.addAttribute("rowNum", rowNum);
                }

                model.addAttribute("gbcxQueryTermsList", CommonUtil.convertMapBySize(gbcxQueryTermsConfigs));
                model.addAttribute("gbcxColumnsList", gbcxGridConfigs);
                model.addAttribute("gbcxQueryTermsButtonList", gbcxQueryTermsButtonConfigs);
                model.addAttribute("toolBarConfig", toolChBConfigs);
            }
            // Rights-certificate page with terms, buttons, grid and dialog flag only. The grid is
            // not filtered by role.
            if (StringUtils.equalsIgnoreCase("bdcqsbcx", filename)) {
                List<Config> bdcqsbQueryTermsConfigs = null;
                List<Config> bdcqsbQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcqsbQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcqsbQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    bdcqsbQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsb", "QueryTerms"), "query");
                    bdcqsbQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsb", "QueryTerms"), "button");
                }

                List<Config> bdcqsbGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsb", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsb", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("bdcqsbQueryTermsList", CommonUtil.convertMapBySize(bdcqsbQueryTermsConfigs));
                model.addAttribute("bdcqsbColumnsList", bdcqsbGridConfigs);
                model.addAttribute("bdcqsbQueryTermsButtonList", bdcqsbQueryTermsButtonConfigs);

            }
            // Message-query page. The checkbox list is added before the dialog flag, but the order
            // of attributes does not matter to the view.
            if (StringUtils.equalsIgnoreCase("bdcMessageQuery", filename)) {
                List<Config> messagecxQueryTermsConfigs = null;
                List<Config> messagecxQueryTermsButtonConfigs = null;
                List<Config> messagecxQueryTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        messagecxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        messagecxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        messagecxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    messagecxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "QueryTerms"), "query");
                    messagecxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "QueryTerms"), "button");
                    messagecxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "QueryTerms"), "checkBox");
                }

                List<Config> messagecxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "Grid"), "grid");
                model.addAttribute("messagecxTermsCheckBoxList", messagecxQueryTermsCheckBoxConfigs);
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("messagecxQueryTermsList", CommonUtil.convertMapBySize(messagecxQueryTermsConfigs));
                model.addAttribute("messagecxColumnsList", messagecxGridConfigs);
                model.addAttribute("messagecxQueryTermsButtonList", messagecxQueryTermsButtonConfigs);

            }
            // Seizure-query page, database-first for its three term lists.
            if (StringUtils.equalsIgnoreCase("bdcdjCfqlQuery", filename)) {
                List<Config> cfcxQueryTermsConfigs = null;
                List<Config> cfcxQueryTermsButtonConfigs = null;
                List<Config> cfcxQueryTermsCheckBoxConfigs = null;
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        cfcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        cfcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        cfcxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    cfcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "QueryTerms"), "query");
                    cfcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "QueryTerms"), "button");
                    cfcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "QueryTerms"), "checkBox");
                }
                List<Config> cfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Grid"), "grid");
                // printXscfRed is set from the first entry with that name, as "true" only when its
                // value equals true in any case. The attribute is missing when no such entry
                // exists.
                List<Config> printXscfRed = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Config"), "printXscfRed");
                for (Config config : printXscfRed) {
                    if (StringUtils.equalsIgnoreCase("printXscfRed", CommonUtil.ternaryOperator(config.getName()))) {
                        model.addAttribute("printXscfRed", String.valueOf(CommonUtil.ternaryOperator(config.getValue()).equalsIgnoreCase("true")));
                        break;
                    }
                }
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }

                model.addAttribute("cfcxQueryTermsList", CommonUtil.convertMapBySize(cfcxQueryTermsConfigs));
                model.addAttribute("cfcxQueryTermsButtonList", cfcxQueryTermsButtonConfigs);
                model.addAttribute("cfcxColumnsList", cfcxGridConfigs);
                model.addAttribute("cfcxQueryTermsCheckBoxConfigs", cfcxQueryTermsCheckBoxConfigs);
            }
            // The fee query reads everything from XML. It never consults the database config.
            if (StringUtils.equalsIgnoreCase("bdcJfQuery", filename)) {

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }

                List<Config> jfcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "QueryTerms"), "query");
                List<Config> jfcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "QueryTerms"), "button");
                List<Config> jfcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "QueryTerms"), "checkBox");
                List<Config> jfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "Grid"), "grid");

                model.addAttribute("jfcxQueryTermsList", CommonUtil.convertMapBySize(jfcxQueryTermsConfigs));
                model.addAttribute("jfcxQueryTermsButtonList", jfcxQueryTermsButtonConfigs);
                model.addAttribute("jfcxColumnsList", jfcxGridConfigs);
                model.addAttribute("jfcxQueryTermsCheckBoxConfigs", jfcxQueryTermsCheckBoxConfigs);
            }

            // Mortgage-query page, database-first for terms, buttons and checkboxes, with an
            // unfiltered grid.
            if (StringUtils.equalsIgnoreCase("bdcDycx", filename)) {
                List<Config> dycxQueryTermsConfigs = null;
                List<Config> dycxQueryTermsButtonConfigs = null;
                List<Config> dycxQueryTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        dycxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        dycxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        dycxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    dycxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "QueryTerms"), "query");
                    dycxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "QueryTerms"), "button");
                    dycxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "QueryTerms"), "checkBox");
                }
                List<Config> dycxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("dycxColumnsList", dycxGridConfigs);
                model.addAttribute("dycxQueryTermsList", CommonUtil.convertMapBySize(dycxQueryTermsConfigs));
                model.addAttribute("dycxQueryTermsButtonList", dycxQueryTermsButtonConfigs);
                model.addAttribute("dycxQueryTermsCheckBoxConfigs", dycxQueryTermsCheckBoxConfigs);
            }
            // Mortgage-cancellation page, XML only. Its grid goes to the view under
            // dyzxcxColumnsList.
            if (StringUtils.equalsIgnoreCase("bdcDyzxcx", filename)) {

                List<Config> dyzxcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "QueryTerms"), "query");
                List<Config> dyzxcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "QueryTerms"), "button");
                List<Config> dyzxcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "QueryTerms"), "checkBox");
                List<Config> dycxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("dyzxcxColumnsList", dycxGridConfigs);
                model.addAttribute("dyzxcxQueryTermsList", CommonUtil.convertMapBySize(dyzxcxQueryTermsConfigs));
                model.addAttribute("dyzxcxQueryTermsButtonList", dyzxcxQueryTermsButtonConfigs);
                model.addAttribute("dyzxcxQueryTermsCheckBoxConfigs", dyzxcxQueryTermsCheckBoxConfigs);
            }
            // Objection-registration page, database-first for its three term lists.
            if (StringUtils.equalsIgnoreCase("bdcyycx", filename)) {
                List<Config> yycxQueryTermsConfigs = null;
                List<Config> yycxQueryTermsButtonConfigs = null;
                List<Config> yycxQueryTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        yycxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        yycxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        yycxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    yycxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "QueryTerms"), "query");
                    yycxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "QueryTerms"), "button");
                    yycxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "QueryTerms"), "checkBox");
                }
                // issxByDate is passed to the page as the raw property value, possibly null.
                String issxByDate = AppConfig.getProperty("issxByDate");

                List<Config> yycxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("issxByDate", issxByDate);
                model.addAttribute("yycxColumnsList", yycxGridConfigs);
                model.addAttribute("yycxQueryTermsList", CommonUtil.convertMapBySize(yycxQueryTermsConfigs));
                model.addAttribute("yycxQueryTermsButtonList", yycxQueryTermsButtonConfigs);
                model.addAttribute("yycxQueryTermsCheckBoxConfigs", yycxQueryTermsCheckBoxConfigs);
            }

            // Advance-notice page covering both data sources, database-first.
            if (StringUtils.equalsIgnoreCase("bdcAndGdYg", filename)) {
                List<Config> ygcxQueryTermsConfigs = null;
                List<Config> ygcxQueryTermsButtonConfigs = null;
                List<Config> ygcxQueryTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        ygcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        ygcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        ygcxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    ygcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "QueryTerms"), "query");
                    ygcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "QueryTerms"), "button");
                    ygcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "QueryTerms"), "checkBox");
                }
                List<Config> ygcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("ygcxColumnsList", ygcxGridConfigs);
                model.addAttribute("ygcxQueryTermsList", CommonUtil.convertMapBySize(ygcxQueryTermsConfigs));
                model.addAttribute("ygcxQueryTermsButtonList", ygcxQueryTermsButtonConfigs);
                model.addAttribute("ygcxQueryTermsCheckBoxConfigs", ygcxQueryTermsCheckBoxConfigs);
            }

            // Register-by-unit page. Its config folder bdcdjbDjdy differs from the filename
            // bdcdyQuery.
            if (StringUtils.equalsIgnoreCase("bdcdyQuery", filename)) {

                List<Config> bdcdjbDjdyQueryTermsConfigs = null;
                List<Config> bdcdjbDjdyQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcdjbDjdyQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcdjbDjdyQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    bdcdjbDjdyQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "QueryTerms"), "query");
                    bdcdjbDjdyQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "QueryTerms"), "button");
                }
                List<Config> bdcdjbDjdyGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("bdcdjbDjdyQueryTermsList", CommonUtil.convertMapBySize(bdcdjbDjdyQueryTermsConfigs));
                model.addAttribute("bdcdjbDjdyQueryTermsButtonList", bdcdjbDjdyQueryTermsButtonConfigs);
                model.addAttribute("bdcdjbDjdyColumnsList", bdcdjbDjdyGridConfigs);
            }
            // Register-by-parcel page, with config folder bdcdjbZdzh.
            if (StringUtils.equalsIgnoreCase("bdcDjbList", filename)) {

                List<Config> bdcdjbZdzhQueryTermsConfigs = null;
                List<Config> bdcdjbZdzhQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcdjbZdzhQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcdjbZdzhQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    bdcdjbZdzhQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "QueryTerms"), "query");
                    bdcdjbZdzhQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "QueryTerms"), "button");
                }

                List<Config> bdcdjbZdzhGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Grid"), "grid");
                // convertMapBySize returns a TreeMap, so the view walks the query-term groups in
                // key order.
                TreeMap bdcdjbZdzhMap = CommonUtil.convertMapBySize(bdcdjbZdzhQueryTermsConfigs);
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("bdcdjbZdzhQueryTermsList", bdcdjbZdzhMap);
                model.addAttribute("bdcdjbZdzhQueryTermsButtonList", bdcdjbZdzhQueryTermsButtonConfigs);
                model.addAttribute("bdcdjbZdzhColumnsList", bdcdjbZdzhGridConfigs);
            }
            // Building-table page, database-first for terms and buttons.
            if (StringUtils.equalsIgnoreCase("lpbQuery", filename)) {

                List<Config> lpbTermsConfigs = null;
                List<Config> lpbQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        lpbTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        lpbQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    lpbTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "QueryTerms"), "query");
                    lpbQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "QueryTerms"), "button");
                }

                List<Config> lpbGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("lpbQueryTermsList", CommonUtil.convertMapBySize(lpbTermsConfigs));
                model.addAttribute("lpbQueryTermsButtonList", lpbQueryTermsButtonConfigs);
                model.addAttribute("lpbColumnsList", lpbGridConfigs);
            }

            // Cadastral-unit page, database-first for terms and buttons.
            if (StringUtils.equalsIgnoreCase("djsjBdcdyQuery", filename)) {

                List<Config> djsjBdcdyTermsConfigs = null;
                List<Config> djsjBdcdyQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        djsjBdcdyTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        djsjBdcdyQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    djsjBdcdyTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "QueryTerms"), "query");
                    djsjBdcdyQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "QueryTerms"), "button");
                }

                List<Config> djsjBdcdyGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("djsjBdcdyQueryTermsList", CommonUtil.convertMapBySize(djsjBdcdyTermsConfigs));
                model.addAttribute("djsjBdcdyQueryTermsButtonList", djsjBdcdyQueryTermsButtonConfigs);
                model.addAttribute("djsjBdcdyColumnsList", djsjBdcdyGridConfigs);
            }
            // Lock-query page. Toolbar buttons pass through the role filter after loading, whether
            // they came from the database or from XML.
            if (StringUtils.equalsIgnoreCase("bdcZsAndDyhSdQuery", filename)) {

                List<Config> bdcSdTermsConfigs = null;
                List<Config> bdcSdQueryTermsButtonConfigs = null;
                List<Config> bdcSdToolbarButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcSdTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcSdQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        bdcSdToolbarButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "toolBar");
                    }
                } else {
                    bdcSdTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "QueryTerms"), "query");
                    bdcSdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "QueryTerms"), "button");
                    bdcSdToolbarButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "QueryTerms"), "toolBar");
                }
                bdcSdToolbarButtonConfigs = removeConfigByRole(bdcSdToolbarButtonConfigs, roleMap);
                List<Config> bdcSdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("bdcSdQueryTermsList", CommonUtil.convertMapBySize(bdcSdTermsConfigs));
                model.addAttribute("bdcSdQueryTermsButtonList", bdcSdQueryTermsButtonConfigs);
                model.addAttribute("bdcSdToolbarButtonConfigs", bdcSdToolbarButtonConfigs);
                model.addAttribute("bdcSdColumnsList", bdcSdGridConfigs);
            }

            // Certificate-lock page. It also receives the deployment area code as areacode and has
            // no dialog flag.
            if (StringUtils.equalsIgnoreCase("bdcqzSdList", filename)) {

                List<Config> bdcqzSdTermsConfigs = null;
                List<Config> bdcqzSdQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcqzSdTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcqzSdQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    bdcqzSdTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "query");
                    bdcqzSdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "button");
                }

                List<Config> bdcqzSdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "Grid"), "grid");
                model.addAttribute("bdcqzSdQueryTermsList", CommonUtil.convertMapBySize(bdcqzSdTermsConfigs));
                model.addAttribute("bdcqzSdQueryTermsButtonList", bdcqzSdQueryTermsButtonConfigs);
                model.addAttribute("bdcqzSdColumnsList", bdcqzSdGridConfigs);
                model.addAttribute("areacode", Constants.PROPERTIES_AREAR_CODE);
            }

            // Cadastral-unit lock page, with terms, buttons and grid only.
            if (StringUtils.equalsIgnoreCase("djsjBdcdySdList", filename)) {

                List<Config> djsjBdcdySdTermsConfigs = null;
                List<Config> djsjBdcdySdQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        djsjBdcdySdTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        djsjBdcdySdQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    djsjBdcdySdTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdySd", "QueryTerms"), "query");
                    djsjBdcdySdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdySd", "QueryTerms"), "button");
                }

                List<Config> djsjBdcdySdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdySd", "Grid"), "grid");
                model.addAttribute("djsjBdcdySdQueryTermsList", CommonUtil.convertMapBySize(djsjBdcdySdTermsConfigs));
                model.addAttribute("djsjBdcdySdQueryTermsButtonList", djsjBdcdySdQueryTermsButtonConfigs);
                model.addAttribute("djsjBdcdySdColumnsList", djsjBdcdySdGridConfigs);
            }
            // Certificate list page. The archive link daUrlForTz is computed only for area code
            // 320612, so other areas get no daUrlForTz attribute.
            if (StringUtils.equalsIgnoreCase("bdcqzList", filename)) {
                if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320612")) {
                    String daUrlForTz = "";
                    List<Config> daUrlForTzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "daUrlForTz");
                    if (CollectionUtils.isNotEmpty(daUrlForTzList)) {
                        // Every entry named daUrlForTz overwrites the previous one, so the last
                        // match wins, and blank names are skipped.
                        for (Config config : daUrlForTzList) {
                            if (StringUtils.isNotBlank(config.getName()) && StringUtils.equals(config.getName(), "daUrlForTz")) {
                                daUrlForTz = config.getValue();
                            }

                        }
                    }
                    model.addAttribute("daUrlForTz", daUrlForTz);
                }
                List<Config> cqzcxQueryTermsConfigs = null;
                List<Config> cqzcxQueryTermsButtonConfigs = null;
                List<Config> cqzcxTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        cqzcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        cqzcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        cqzcxTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    cqzcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "QueryTerms"), "query");
                    cqzcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "QueryTerms"), "button");
                    cqzcxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "QueryTerms"), "checkBox");
                }

                List<Config> bdcqzcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Grid"), "grid");
                // Grid columns restricted to other roles are removed, in place.
                bdcqzcxGridConfigs = removeConfigByRole(bdcqzcxGridConfigs, roleMap);
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                String showZs = "";
                List<Config> showZsList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showZs");
                if (CollectionUtils.isNotEmpty(showZsList)) {
                    showZs = showZsList.get(0).getValue();
                }
                model.addAttribute("showZs", showZs);
                // sfcxfsss is "true" unless a sql entry with that name holds a value that
                // CommonUtil.equalsExcatFalseIgnoreCase judges false. When several entries match,
                // the last decides.
                String sfcxfsss = "true";
                List<Config> sfcxfssslList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "sql");
                if (CollectionUtils.isNotEmpty(sfcxfssslList)) {
                    for (Config conf : sfcxfssslList) {
                        if (StringUtils.equalsIgnoreCase("sfcxfsss", conf.getName())) {
                            sfcxfsss =String.valueOf(!CommonUtil.equalsExcatFalseIgnoreCase(conf.getValue()));
                        }
                    }
                }
                model.addAttribute("sfcxfsss", sfcxfsss);
                String showSjcl = "";
                List<Config> showSjclList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showSjcl");
                if (CollectionUtils.isNotEmpty(showSjclList)) {
                    showSjcl = showSjclList.get(0).getValue();
                }
                model.addAttribute("showSjcl", showSjcl);

                // The cqzcx Config must define showQlxx, showDw, showQllsgx, showWlsgx and
                // showZsCg. Each is read with get(0) without an emptiness check, so a missing item
                // throws inside the try and yields the 500 page.
                String showQlxx = "";
                List<Config> showQlxxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showQlxx");
                showQlxx = showQlxxList.get(0).getValue();
                model.addAttribute("showQlxx", showQlxx);

                List<Config> showDwList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showDw");
                String showDw = showDwList.get(0).getValue();
                model.addAttribute("showDw", showDw);

                List<Config> showQllsgxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showQllsgx");
                String showQllsgx = showQllsgxList.get(0).getValue();
                model.addAttribute("showQllsgx", showQllsgx);

                List<Config> showWlsgxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showWlsgx");
                String showWlsgx = showWlsgxList.get(0).getValue();
                model.addAttribute("showWlsgx", showWlsgx);
                String showCkDa;

                List<Config> showCkDaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showCkDa");

                // The archive-view switch is taken from config only for area code 320612 and
                // forced to "false" elsewhere. The list therefore only needs an entry in that
                // area.
                if (StringUtils.equals("320612", Constants.PROPERTIES_AREAR_CODE)) {
                    showCkDa = showCkDaList.get(0).getValue();
                } else {
                    showCkDa = "false";
                }

                model.addAttribute("showCkDa", showCkDa);


                // showCkDyDjb defaults to "" and is taken from the first entry when present.
                String showCkDyDjb = "";
                List<Config> showCkDyDjbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showCkDyDjb");
                if (CollectionUtils.isNotEmpty(showCkDyDjbList)) {
                    showCkDyDjb = showCkDyDjbList.get(0).getValue();
                }
                model.addAttribute("showCkDyDjb", showCkDyDjb);

                List<Config> showZsCgList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showZsCg");
                String showZsCg = showZsCgList.get(0).getValue();
                model.addAttribute("showZsCg", showZsCg);

                // queryRange entries named fw, td and dj become attributes of the same names. The
                // housing, land and registration ranges are each set only when configured.
                List<Config> queryRangeList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "queryRange");
                if (CollectionUtils.isNotEmpty(queryRangeList)) {
                    for (int i = 0; i < queryRangeList.size(); i++) {
                        if (StringUtils.equals(queryRangeList.get(i).getName(), "fw")) {
                            model.addAttribute("fw", queryRangeList.get(i).getValue());
                        } else if (StringUtils.equals(queryRangeList.get(i).getName(), "td")) {
                            model.addAttribute("td", queryRangeList.get(i).getValue());
                        } else if (StringUtils.equals(queryRangeList.get(i).getName(), "dj")) {
                            model.addAttribute("dj", queryRangeList.get(i).getValue());
                        }
                    }
                }
                model.addAttribute("showZsCg", showZsCg);
                // The raw TreeMap from convertMapBySize is held in map1 only so it can be added
                // under cqzcxQueryTermsList.
                TreeMap map1 = CommonUtil.convertMapBySize(cqzcxQueryTermsConfigs);
                model.addAttribute("cqzcxQueryTermsList", map1);
                model.addAttribute("cqzcxQueryTermsButtonList", cqzcxQueryTermsButtonConfigs);

                model.addAttribute("bdcqzcxColumnsList", bdcqzcxGridConfigs);
                model.addAttribute("cqzcxTermsCheckBoxList", cqzcxTermsCheckBoxConfigs);
            }
            // Certificate-of-proof page. showZmCg is required and read with get(0). isQueryHistory
            // takes the value of the last entry in its list, whatever that entry's name.
            if (StringUtils.equalsIgnoreCase("bdcqzmQuery", filename)) {
                String showZmCg = "";

                List<Config> zmcxQueryTermsConfigs = null;
                List<Config> zmcxQueryTermsButtonConfigs = null;
                List<Config> zmcxTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        zmcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        zmcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        zmcxTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    zmcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "QueryTerms"), "query");
                    zmcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "QueryTerms"), "button");
                    zmcxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "QueryTerms"), "checkBox");
                }

                List<Config> zmcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Grid"), "grid");
                zmcxGridConfigs = removeConfigByRole(zmcxGridConfigs, roleMap);
                List<Config> showzmCgList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "showZmCg");
                showZmCg = showzmCgList.get(0).getValue();

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                String isQueryHistory = "false";
                List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isQueryHistory");
                if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
                    for (int i = 0; i < isQueryHistoryList.size(); i++) {
                        isQueryHistory = isQueryHistoryList.get(i).getValue();
                    }
                }
                model.addAttribute("isQueryHistory", isQueryHistory);
                model.addAttribute("showZmCg", showZmCg);
                model.addAttribute("zmcxColumnsList", zmcxGridConfigs);
                model.addAttribute("zmcxQueryTermsList", CommonUtil.convertMapBySize(zmcxQueryTermsConfigs));
                model.addAttribute("zmcxQueryTermsButtonList", zmcxQueryTermsButtonConfigs);
                model.addAttribute("zmcxTermsCheckBoxList", zmcxTermsCheckBoxConfigs);
            }
            // Initial-registration certificate page, database-first, with a role-filtered grid.
            if (StringUtils.equalsIgnoreCase("bdcqzmdList", filename)) {

                List<Config> scdjzcxQueryTermsConfigs = null;
                List<Config> scdjcxQueryTermsButtonConfigs = null;
                List<Config> scdjzcxTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        scdjzcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        scdjcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        scdjzcxTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    scdjzcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "QueryTerms"), "query");
                    scdjcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "QueryTerms"), "button");
                    scdjzcxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "QueryTerms"), "checkBox");
                }
                List<Config> bdscdjzcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "Grid"), "grid");
                bdscdjzcxGridConfigs = removeConfigByRole(bdscdjzcxGridConfigs, roleMap);
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("scdjzcxQueryTermsList", CommonUtil.convertMapBySize(scdjzcxQueryTermsConfigs));
                model.addAttribute("scdjzcxQueryTermsButtonList", scdjcxQueryTermsButtonConfigs);
                model.addAttribute("bdscdjzcxColumnsList", bdscdjzcxGridConfigs);
                model.addAttribute("scdjzcxTermsCheckBoxList", scdjzcxTermsCheckBoxConfigs);
            }

            // Query-record page. Query and operation categories come straight from the xxcxjl
            // Config file.
            if (StringUtils.equalsIgnoreCase("bdcdjXxQueryJl", filename)) {

                List<Config> xxjlcxQueryTermsConfigs = null;
                List<Config> xxjlcxQueryTermsButtonConfigs = null;
                List<Config> xxjlcxQueryTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        xxjlcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        xxjlcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        xxjlcxQueryTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    xxjlcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "query");
                    xxjlcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "button");
                    xxjlcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "checkBox");
                }//查询类别
                List<Config> cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Config"), "cxlb");
                //操作类别
                List<Config> czlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Config"), "czlb");
                List<Config> xxjlcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Grid"), "grid");
                // isDisplaySfm is set from the last entry named isDisplaySfm and stays "" when
                // none exists.
                List<Config> isDisplaySfmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Config"), "isDisplaySfm");
                String isDisplaySfm = "";
                if (CollectionUtils.isNotEmpty(isDisplaySfmList)) {
                    for (Config c : isDisplaySfmList) {
                        if (c.getName().equals("isDisplaySfm")) {
                            isDisplaySfm = c.getValue();

                        }
                    }

                }
                model.addAttribute("isDisplaySfm", isDisplaySfm);
                model.addAttribute("xxjlcxColumnsList", xxjlcxGridConfigs);
                model.addAttribute("xxjlcxQueryTermsList", CommonUtil.convertMapBySize(xxjlcxQueryTermsConfigs));
                model.addAttribute("xxjlcxQueryTermsButtonList", xxjlcxQueryTermsButtonConfigs);
                model.addAttribute("xxjlcxQueryTermsCheckBoxList", xxjlcxQueryTermsCheckBoxConfigs);
                model.addAttribute("cxlbList", cxlbList);
                model.addAttribute("czlbList", czlbList);
            }
            // Declared outside the branch so it still exists at 1639. It stays null unless the
            // chartReport branch finds sfhj entries.
            String sfhj = null;
            // Statistics page. Each request-type list is turned into quoted, comma-separated name
            // and code strings for use inside SQL-style IN lists on the page.
            if (StringUtils.equalsIgnoreCase("chartReport", filename)) {
                List<Config> blbmMap = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "blbm");
                List<Config> sfhjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "sfhj");
                List<Config> plsqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "plsqlx");
                List<Config> scdjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "scdjSqlx");
                List<Config> pldjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "pldjSqlx");
                List<Config> isblbmjqList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "isblbmjq");
                // isblbmjq starts as "" and takes the first entry's value, concatenated onto the
                // empty string.
                String isblbmjq = "";

                if (CollectionUtils.isNotEmpty(isblbmjqList)) {
                    isblbmjq = isblbmjq + isblbmjqList.get(0).getValue();
                }

                // Example: plsqlx entries (A, 1) and (B, 2) give plsqlxMc "'A','B'," and plsqlxDm
                // "'1','2',". The trailing comma is cut when the value is added to the model.
                String plsqlxMc = "";
                if (CollectionUtils.isNotEmpty(plsqlxList)) {
                    for (int i = 0; i < plsqlxList.size(); i++) {
                        plsqlxMc = plsqlxMc + "'" + plsqlxList.get(i).getName() + "'" + ",";
                    }
                }
                String plsqlxDm = "";
                if (CollectionUtils.isNotEmpty(plsqlxList)) {
                    for (int i = 0; i < plsqlxList.size(); i++) {
                        plsqlxDm = plsqlxDm + "'" + plsqlxList.get(i).getValue() + "'" + ",";
                    }
                }
                String scdjSqlxMc = "";
                if (CollectionUtils.isNotEmpty(scdjSqlxList)) {
                    for (int i = 0; i < scdjSqlxList.size(); i++) {
                        scdjSqlxMc = scdjSqlxMc + "'" + scdjSqlxList.get(i).getName() + "'" + ",";
                    }
                }
                String scdjSqlxDm = "";
                if (CollectionUtils.isNotEmpty(scdjSqlxList)) {
                    for (int i = 0; i < scdjSqlxList.size(); i++) {
                        scdjSqlxDm = scdjSqlxDm + "'" + scdjSqlxList.get(i).getValue() + "'" + ",";
                    }
                }
                // plsqlx, scdjSqlx and pldjSqlx must each have at least one entry. With none the
                // string stays "", substring(0, -1) throws, and the outer catch returns the 500
                // page.
                model.addAttribute("scdjSqlxDm", scdjSqlxDm.substring(0, scdjSqlxDm.length() - 1));
                model.addAttribute("scdjSqlxMc", scdjSqlxMc.substring(0, scdjSqlxMc.length() - 1));
                String pldjSqlxMc = "";
                if (CollectionUtils.isNotEmpty(pldjSqlxList)) {
                    for (int i = 0; i < pldjSqlxList.size(); i++) {
                        pldjSqlxMc = pldjSqlxMc + "'" + pldjSqlxList.get(i).getName() + "'" + ",";
                    }
                }
                String pldjSqlxDm = "";
                if (CollectionUtils.isNotEmpty(pldjSqlxList)) {
                    for (int i = 0; i < pldjSqlxList.size(); i++) {
                        pldjSqlxDm = pldjSqlxDm + "'" + pldjSqlxList.get(i).getValue() + "'" + ",";
                    }
                }
                model.addAttribute("isblbmjq", isblbmjq);
                // The scdjSqlx pair is put again here with the same values as at 1586.
                model.addAttribute("scdjSqlxDm", scdjSqlxDm.substring(0, scdjSqlxDm.length() - 1));
                model.addAttribute("scdjSqlxMc", scdjSqlxMc.substring(0, scdjSqlxMc.length() - 1));
                model.addAttribute("pldjSqlxDm", pldjSqlxDm.substring(0, pldjSqlxDm.length() - 1));
                model.addAttribute("pldjSqlxMc", pldjSqlxMc.substring(0, pldjSqlxMc.length() - 1));

                List<Config> tjQueryTermsConfigs = null;
                List<Config> tjQueryTermsButtonConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        tjQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        tjQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    tjQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "QueryTerms"), "query");
                    tjQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "QueryTerms"), "button");
                }

                model.addAttribute("tjQueryTermsList", CommonUtil.convertMapBySize(tjQueryTermsConfigs));
                model.addAttribute("tjQueryTermsButtonList", tjQueryTermsButtonConfigs);
                model.addAttribute("plsqlxDm", plsqlxDm.substring(0, plsqlxDm.length() - 1));
                model.addAttribute("plsqlxMc", plsqlxMc.substring(0, plsqlxMc.length() - 1));
                model.addAttribute("blbmMap", blbmMap);
                // Each sfhj entry overwrites the variable and the attribute, so the last entry's
                // value is what the page sees, and 1639 repeats it.
                if (CollectionUtils.isNotEmpty(sfhjList)) {
                    for (int i = 0; i < sfhjList.size(); i++) {
                        sfhj = sfhjList.get(i).getValue();
                        model.addAttribute("sfhj", sfhj);
                    }
                }
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("xzqdm", Constants.PROPERTIES_AREAR_CODE);
                model.addAttribute("sfhj", sfhj);

            }

            // Project-completion statistics page. businessCode must have at least one entry,
            // because it is read with get(0).
            if (StringUtils.equalsIgnoreCase("qjbjtj", filename)) {
                List<Config> qjbjQueryTermsConfigs = null;
                List<Config> qjbjQueryTermsButtonConfigs = null;
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        qjbjQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        qjbjQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    qjbjQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("qjbj", "QueryTerms"), "query");
                    qjbjQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("qjbj", "QueryTerms"), "button");
                }
                List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("qjbj", "Config"), "dwdm");
                String dwdm = "";
                if (CollectionUtils.isNotEmpty(dwdmList)) {
                    for (Config config : dwdmList) {
                        if (config.getName().equals("dwdm")) {
                            dwdm = config.getValue();
                        }
                    }
                }
                // Only when the dwdm entry equals "true" does the page receive the user's area
                // code as dwdm, which restricts the page to that area.
                if (StringUtils.isNotBlank(dwdm) && StringUtils.equals(dwdm, "true")) {
                    model.addAttribute("dwdm", userDwdm);
                }
                List<Config> businessCode = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("qjbj", "Config"), "businessCode");

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("qjbj", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("qjbjQueryTermsList", CommonUtil.convertMapBySize(qjbjQueryTermsConfigs));
                model.addAttribute("qjbjQueryTermsButtonList", qjbjQueryTermsButtonConfigs);
                model.addAttribute("businessCode", businessCode.get(0).getValue());
            }
            // Project-information page, database-first for terms and buttons, with an unfiltered
            // grid.
            if (StringUtils.equalsIgnoreCase("bdcdjXmInfoQuery", filename)) {

                List<Config> bdcdjXmInfoTermsList = null;
                List<Config> bdcdjXmInfoTermsButtonList = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        bdcdjXmInfoTermsList = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        bdcdjXmInfoTermsButtonList = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                    }
                } else {
                    bdcdjXmInfoTermsList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjXmInfo", "QueryTerms"), "query");
                    bdcdjXmInfoTermsButtonList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjXmInfo", "QueryTerms"), "button");
                }

                List<Config> bdcdjXmInfoGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjXmInfo", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjXmInfo", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("bdcdjXmInfoTermsList", CommonUtil.convertMapBySize(bdcdjXmInfoTermsList));
                model.addAttribute("bdcdjXmInfoTermsButtonList", bdcdjXmInfoTermsButtonList);
                model.addAttribute("bdcdjXmInfoColumnsList", bdcdjXmInfoGridConfigs);
            }
            // Ownership registration page for housing. Terms, buttons, checkboxes and toolbar all
            // come from the database row when one exists.
            if (StringUtils.equalsIgnoreCase("bdcqsfcdj", filename)) {
                List<Config> fcqsQueryTermsConfigs = null;
                List<Config> fcqsQueryTermsButton = null;
                List<Config> fcqsTermsCheckBoxList = null;
                List<Config> toolbar = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        fcqsQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        fcqsQueryTermsButton = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        fcqsTermsCheckBoxList = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                        toolbar = CommonUtil.getBdcCxConfig(queryTermsJson, "toolBar");
                    }
                } else {
                    fcqsQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "query");
                    fcqsQueryTermsButton = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "button");
                    fcqsTermsCheckBoxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "checkBox");
                    toolbar = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "toolBar");
                }

                List<Config> fcqsGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Grid"), "grid");
                List<Config> zlcxwjgzmConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "zlcxwjgzm");
                //按角色过滤前的查询按钮数量
                int roleSize = fcqsQueryTermsButton.size();
                // removeConfigByRole removes entries from this very list, so the size taken just
                // before shows whether any button was hidden. Example: 5 buttons, one restricted
                // to a role the user lacks, leave 4, and cxEdit is not set.
                removeConfigByRole(fcqsQueryTermsButton, roleMap);
                //角色过滤后数量未变时允许编辑
                if (roleSize == fcqsQueryTermsButton.size()) {
                    model.addAttribute("cxEdit", String.valueOf(true));
                }
                // zlcxwjgzm and zlcxdjbzm each default to "false". The first entry with the
                // matching name supplies the value, and the loop stops there.
                model.addAttribute("zlcxwjgzm", String.valueOf(false));
                for (Config config : zlcxwjgzmConfig) {
                    if (StringUtils.equalsIgnoreCase(config.getName(), "zlcxwjgzm")) {
                        model.addAttribute("zlcxwjgzm", config.getValue());
                        break;
                    }
                }

                List<Config> zlcxdjbzmConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "zlcxdjbzm");
                model.addAttribute("zlcxdjbzm", String.valueOf(false));
                for (Config config : zlcxdjbzmConfig) {
                    if (StringUtils.equalsIgnoreCase(config.getName(), "zlcxdjbzm")) {
                        model.addAttribute("zlcxdjbzm", config.getValue());
                        break;
                    }
                }
                // The housing page's own sftsxtzl goes under bdcqsfcdjSftsxtzl, default "false",
                // first match.
                List<Config> bdcqsfcdjSftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "sftsxtzl");
                model.addAttribute("bdcqsfcdjSftsxtzl", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjSftsxtzlList)) {
                    for (int i = 0; i < bdcqsfcdjSftsxtzlList.size(); i++) {
                        if (bdcqsfcdjSftsxtzlList.get(i).getName().equals("sftsxtzl")) {
                            model.addAttribute("bdcqsfcdjSftsxtzl", bdcqsfcdjSftsxtzlList.get(i).getValue());
                            break;
                        }
                    }
                }

                // cfsxpx defaults to "" and printAllResult to "false". Each takes the first entry
                // with its name.
                List<Config> bdcqsfcdjCfsxpxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "cfsxpx");
                model.addAttribute("cfsxpx", "");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjCfsxpxList)) {
                    for (int i = 0; i < bdcqsfcdjCfsxpxList.size(); i++) {
                        if (bdcqsfcdjCfsxpxList.get(i).getName().equals("cfsxpx")) {
                            model.addAttribute("cfsxpx", bdcqsfcdjCfsxpxList.get(i).getValue());
                            break;
                        }
                    }
                }

                List<Config> bdcqsfcdjPrintAllResultList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "printAllResult");
                model.addAttribute("bdcqsfcdjPrintAllResult", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjPrintAllResultList)) {
                    for (int i = 0; i < bdcqsfcdjPrintAllResultList.size(); i++) {
                        if (bdcqsfcdjPrintAllResultList.get(i).getName().equals("printAllResult")) {
                            model.addAttribute("bdcqsfcdjPrintAllResult", bdcqsfcdjPrintAllResultList.get(i).getValue());
                            break;
                        }
                    }
                }

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                // symbol must be configured, because get(0) is called on the list directly.
                List<Config> sysmbolConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "symbol");
                String symbol = sysmbolConfig.get(0).getValue();
                model.addAttribute("symbol", symbol);

                model.addAttribute("areacode", Constants.PROPERTIES_AREAR_CODE);
                model.addAttribute("fcqsTermsCheckBoxList", fcqsTermsCheckBoxList);
                model.addAttribute("fcqscxColumnsList", fcqsGridConfigs);
                model.addAttribute("fcqsQueryTermsButtonList", fcqsQueryTermsButton);
                model.addAttribute("fcqsQueryTermsList", CommonUtil.convertMapBySize(fcqsQueryTermsConfigs));
                model.addAttribute("fcqsQueryTermsToolBarList", toolbar);
                model.addAttribute("showHistroy", String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
            }
            // Project-list page. It reuses the bdcqsfcdj config for cfsxpx and printAllResult, so
            // those two settings are shared with the housing registration page.
            if (StringUtils.equalsIgnoreCase("bdcdjxmlist", filename)) {
                List<Config> xmcxQueryTermsConfigs = null;
                List<Config> xmcxQueryTermsButton = null;
                List<Config> xmcxTermsCheckBoxList = null;
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        xmcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        xmcxQueryTermsButton = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        xmcxTermsCheckBoxList = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    xmcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "QueryTerms"), "query");
                    xmcxQueryTermsButton = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "QueryTerms"), "button");
                    xmcxTermsCheckBoxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "QueryTerms"), "checkBox");
                }
                List<Config> xmcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Grid"), "grid");
                // The source of the query term whose value is isFinished is passed on as the
                // option list for that select. With several such terms, the last wins.
                for (Config config : xmcxQueryTermsConfigs) {
                    if (StringUtils.equalsIgnoreCase(config.getValue(), "isFinished")) {
                        model.addAttribute("isFinishedList", config.getSource());
                    }
                }
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("xmcxTermsCheckBoxList", xmcxTermsCheckBoxList);
                model.addAttribute("xmcxColumnsList", xmcxGridConfigs);
                model.addAttribute("xmcxQueryTermsButtonList", xmcxQueryTermsButton);
                model.addAttribute("xmcxQueryTermsList", CommonUtil.convertMapBySize(xmcxQueryTermsConfigs));
                // showFwqs defaults to "false", and every entry with that name overwrites it, so
                // the last wins.
                List<Config> showFwqsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "showFwqs");
                model.addAttribute("showFwqs", String.valueOf(Boolean.FALSE));
                for (Config config : showFwqsConfigs) {
                    if (StringUtils.equalsIgnoreCase(config.getName(), "showFwqs")) {
                        model.addAttribute("showFwqs", config.getValue());
                    }
                }
                List<Config> bdcqsfcdjCfsxpxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "cfsxpx");
                model.addAttribute("cfsxpx", "");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjCfsxpxList)) {
                    for (int i = 0; i < bdcqsfcdjCfsxpxList.size(); i++) {
                        if (bdcqsfcdjCfsxpxList.get(i).getName().equals("cfsxpx")) {
                            model.addAttribute("cfsxpx", bdcqsfcdjCfsxpxList.get(i).getValue());
                            break;
                        }
                    }
                }

                List<Config> bdcqsfcdjPrintAllResultList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "printAllResult");
                model.addAttribute("bdcqsfcdjPrintAllResult", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjPrintAllResultList)) {
                    for (int i = 0; i < bdcqsfcdjPrintAllResultList.size(); i++) {
                        if (bdcqsfcdjPrintAllResultList.get(i).getName().equals("printAllResult")) {
                            model.addAttribute("bdcqsfcdjPrintAllResult", bdcqsfcdjPrintAllResultList.get(i).getValue());
                            break;
                        }
                    }
                }
            }
            // Page for editing the query-term configuration itself. It builds three select boxes
            // (role, query type and item type) from live role data and from each query type's
            // config file.
            if ("bdcCxQueryTermsConfig".equalsIgnoreCase(filename)) {
                List<Config> cxlxQueryTermsList = new ArrayList<Config>();
                // sysUserService.getRoleList() gives every role, not just the current user's, so
                // an editor can configure terms for any role.
                List<PfRoleVo> pfRoleVoList = sysUserService.getRoleList();
                JSONArray roles = new JSONArray();
                for (PfRoleVo pfRoleVo : pfRoleVoList) {
                    JSONObject data = new JSONObject();
                    data.put("dataName", pfRoleVo.getRoleName());
                    data.put("dataValue", pfRoleVo.getRoleId());
                    roles.add(data);
                }
                // Each option is a {dataName, dataValue} object and the whole array is stored as
                // the select's source string. Role name is the label and role id the value.
                Config role = new Config();
                role.setSource(roles.toString());
                role.setName("角色名称");
                role.setValue("role");
                role.setLength("col-xs-2");
                role.setLabelClass("col-xs-2");
                role.setType("select");
                role.setRenderer("none");
                cxlxQueryTermsList.add(role);
                // The same JSONArray is reused for the next select. toString already captured the
                // role options, so clearing it here keeps them out of the query-type options.
                roles.clear();

                JSONObject cxlxCxIteamTypeList = new JSONObject();
                for (BdcCxlxConfig bdcCxlxConfig : bdcCxlxList) {
                    JSONObject data = new JSONObject();
                    JSONArray cxIteamTypeOfCxlx = new JSONArray();
                    // Each query type's config file path gives a JSON object whose top-level keys
                    // are the item types present in it. CXITEMS supplies the label for each key.
                    JSONObject jsonConfig = ReadXmlProps.getJSONObject(bdcCxlxConfig.getPath());
                    Set<String> keySet = jsonConfig.keySet();
                    for (String key : keySet) {
                        JSONObject type = new JSONObject();
                        type.put("dataName", CXITEMS.get(key));
                        type.put("dataValue", key);
                        cxIteamTypeOfCxlx.add(type);
                    }
                    // cxlxCxIteamTypeList maps each query type id to the item types its file
                    // defines, so the page can narrow the item-type select after a query type is
                    // chosen.
                    cxlxCxIteamTypeList.put(bdcCxlxConfig.getId(), cxIteamTypeOfCxlx);

                    data.put("dataName", bdcCxlxConfig.getName());
                    data.put("dataValue", bdcCxlxConfig.getId());
                    roles.add(data);
                }
                Config cxlx = new Config();
                cxlx.setSource(roles.toString());
                cxlx.setName("查询类型");
                cxlx.setValue("cxlx");
                cxlx.setLength("col-xs-2");
                cxlx.setLabelClass("col-xs-2");
                cxlx.setType("select");
                // The query-type select calls the page's btnChange function with the chosen value,
                // while the other selects use the renderer none.
                cxlx.setRenderer("btnChange(this[selectedIndex].value)");
                cxlxQueryTermsList.add(cxlx);
                roles.clear();

                // The full list of five item types (query, button, checkBox, toolBar, toolChB) is
                // fixed here and is also passed separately as cxItemTypeList.
                JSONArray cxItemTypeList = JSONArray.parseArray("[{\"dataValue\":\"query\",\"dataName\":\"查询条件\"},{\"dataValue\":\"button\",\"dataName\":\"查询按钮\"},{\"dataValue\":\"checkBox\",\"dataName\":\"查询勾选框\"},{\"dataValue\":\"toolBar\",\"dataName\":\"工具栏按钮\"},{\"dataValue\":\"toolChB\",\"dataName\":\"工具栏勾选框\"}]");

                Config cxtype = new Config();
                cxtype.setSource(cxItemTypeList.toString());
                cxtype.setName("查询条件类型");
                cxtype.setValue("type");
                cxtype.setLength("col-xs-2");
                cxtype.setLabelClass("col-xs-2");
                cxtype.setType("select");
                cxtype.setRenderer("none");
                cxlxQueryTermsList.add(cxtype);

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdccxqueryterms", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }

                model.addAttribute("cxItemTypeList", cxItemTypeList.toString());
                model.addAttribute("cxlxQueryTermsList", cxlxQueryTermsList);
                model.addAttribute("cxlxCxIteamTypeList", cxlxCxIteamTypeList.toString());
            }

            // Project-ownership page, database-first for its three term lists.
            if ("bdcdjXmQuery".equalsIgnoreCase(filename)) {

                List<Config> xmcqcxQueryTermsConfigs = null;
                List<Config> xmcqcxQueryTermsButtonConfigs = null;
                List<Config> xmcqcxTermsCheckBoxConfigs = null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if (StringUtils.isNotBlank(queryTermsJson)) {
                        xmcqcxQueryTermsConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "query");
                        xmcqcxQueryTermsButtonConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "button");
                        xmcqcxTermsCheckBoxConfigs = CommonUtil.getBdcCxConfig(queryTermsJson, "checkBox");
                    }
                } else {
                    xmcqcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcqcx", "QueryTerms"), "query");
                    xmcqcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcqcx", "QueryTerms"), "button");
                    xmcqcxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcqcx", "QueryTerms"), "checkBox");
                }

                List<Config> xmcqcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcqcx", "Grid"), "grid");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcqcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("xmcqcxQueryTermsList", CommonUtil.convertMapBySize(xmcqcxQueryTermsConfigs));
                model.addAttribute("xmcqcxQueryTermsButtonList", xmcqcxQueryTermsButtonConfigs);
                model.addAttribute("xmcqcxColumnsList", xmcqcxGridConfigs);
                model.addAttribute("xmcqcxTermsCheckBoxList", xmcqcxTermsCheckBoxConfigs);
            }
            // The expired-query page needs only the dialog flag.
            if ("queryExpired".equalsIgnoreCase(filename)) {

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("queryexpired", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
            }


            // Common attributes for every filename follow. areaCode is the configured deployment
            // code, not the user's code.
            model.addAttribute("areaCode", Constants.PROPERTIES_AREAR_CODE);
            model.addAttribute("jbr", jbr);
            String platformUrl = Constants.PLATFORM_URL;

            // The request-type to registration-type relation is fetched twice, once for the JSON
            // string and once for the object list.
            model.addAttribute("sqlxDjlxRelList", JSONObject.toJSONString(bdcZdGlService.getSqlxDjlxRelListByDm(null)));
            model.addAttribute("sqlxDjlxRel", bdcZdGlService.getSqlxDjlxRelListByDm(null));

            model.addAttribute("serverName", platformUrl.split("//")[1].split(":")[0]);
            model.addAttribute("serverPort", platformUrl.split(":").length > 2 ? platformUrl.split(":")[2].split("/")[0] : "80");
            model.addAttribute("userDwdm", userDwdm);
            model.addAttribute("areaName", AppConfig.getProperty("areaName"));
            model.addAttribute("cityName", AppConfig.getProperty("cityName"));
            model.addAttribute("activityNameOrder", activityNameOrder);
            model.addAttribute("xmcxGjss", xmcxGjss);
            model.addAttribute("organList", organList);
            model.addAttribute("xmcxGjssOrderList", xmcxGjssOrderList);
            model.addAttribute("platformUrl", Constants.PLATFORM_URL);
            model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
            model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
            model.addAttribute("serverUrl", Constants.SERVER_URL);
            model.addAttribute("reportUrl", Constants.REPORT_URL);
            model.addAttribute("portalUrl", Constants.PORTAL_URL);
            model.addAttribute("formUrl", Constants.FORM_URL);
            model.addAttribute("sqlxList", sqlxList);
            model.addAttribute("djlxList", djlxList);
            model.addAttribute("qllxList", qllxList);
            model.addAttribute("sqlxList", sqlxList);
            model.addAttribute("qsztList", qsztList);
            model.addAttribute("fwytList", fwytList);
            model.addAttribute("bdcList", bdcList);
            model.addAttribute("bdcqzGjss", bdcqzGjss);
            model.addAttribute("bdcqzGjssOrderList", bdcqzGjssOrderList);
            model.addAttribute("qjbjtjGjssOrderList", qjbjtjGjssOrderList);
            model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
            model.addAttribute("fwytListJson", JSONObject.toJSONString(fwytList));
            model.addAttribute("sqlxListJson", JSONObject.toJSONString(sqlxList));
            model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
            model.addAttribute("bdcdjtjGjss", bdcdjtjGjss);
            model.addAttribute("bdcdjtjGjssOrderList", bdcdjtjGjssOrderList);
            model.addAttribute("bdccfqlGjss", bdccfqlGjss);
            model.addAttribute("bdccfqlGjssOrderList", bdccfqlGjssOrderList);
            model.addAttribute("jfDate", jfDate);
            model.addAttribute("sdztList", sdztList);
            model.addAttribute("bdcZsSqlxList", zsSqList);
            model.addAttribute("bdcCflxlist", cflxList);
            model.addAttribute("pfUserList", pfUserList);
            model.addAttribute("pfActivList", pfActivList);
            model.addAttribute("pltfUser", pltfUser);
            model.addAttribute("bdcUser", bdcUser);
            model.addAttribute("lpbQlStyle", lpbQlStyle);
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            // The filename is checked only after the model is filled. A segment that fails
            // isTemplateName renders the generic 500 view instead of a query page.
            if (!isTemplateName(filename)) {
                return "/common/500.ftl";
            }
            // Every page of this handler comes from the shared directory query/000000, not from
            // the area-code directory.
            return "query/000000/" + filename;

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            return "/common/500.ftl";
        }

    }

    /**
     * A view name is accepted only when it is non-blank and contains no slash, backslash or "..".
     * Example: "bdcsjd" passes, "a/b" and "x..y" are rejected, and the caller then returns the 500
     * view.
     */
    private boolean isTemplateName(String name) {
        return StringUtils.isNotBlank(name)
                && !StringUtils.containsAny(name, '/', '\\')
                && !name.contains("..");
    }

    @RequestMapping(value = "/bdcdjXxQueryJl", method = RequestMethod.GET)
    public String indexXxQueryJl(Model model) {
        //权属状态列表
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        // The ownership states go both as JSON and as objects. The template comes from the area
        // directory.
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjXxQueryJl";
    }

    /**
     * 不动产项目查询页面
     */
    @RequestMapping(value = "/bdcdjXmCx", method = RequestMethod.GET)
    public String indexXmCx(Model model) {
        //权属状态列表
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        //权利类型列表
        List<BdcZdQllx> qllxList=bdcZdGlService.getQllxList();
        // The project search order comes from xmcxGjss.order and is split with the same rule as
        // the other *.order properties: blank gives an empty list, and trailing empty fields are
        // dropped.
        String xmcxGjss=AppConfig.getProperty("xmcxGjss.order");
        List<String>xmcxGjssOrderList=new ArrayList<String>();
        if(StringUtils.isNotBlank(xmcxGjss)&&xmcxGjss.split(",").length>0){
            for(String bdcCfGjssZd:xmcxGjss.split(",")){
                xmcxGjssOrderList.add(bdcCfGjssZd);
            }
        }
        model.addAttribute("xmcxGjss",xmcxGjss);//自定义排序过得查询条件
        model.addAttribute("xmcxGjssOrderList",xmcxGjssOrderList);//自定义排序过得查询列表
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The rights types go to this page only as a JSON string under qlListJson.
        model.addAttribute("qlListJson", JSONObject.toJSONString(qllxList));
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("portalUrl", portalUrl);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjXmQuery";

    }

    /**
     * 不动产查封权利查询页面
     */
    @RequestMapping(value = "/bdcdjCfql", method = RequestMethod.GET)
    public String indexCfql(Model model) {
        // The seizure search order is split from bdccfqlGjss.order. The seizure types are then
        // passed under two keys, bdcCflxlist and cflxList.
        String bdccfqlGjss=AppConfig.getProperty("bdccfqlGjss.order");
        List<String>bdccfqlGjssOrderList=new ArrayList<String>();
        if(StringUtils.isNotBlank(bdccfqlGjss)&&bdccfqlGjss.split(",").length>0){
            for(String bdcCfGjssZd:bdccfqlGjss.split(",")){
                bdccfqlGjssOrderList.add(bdcCfGjssZd);
            }
        }
        List<Map<String, Object>> cflxList = bdcZdGlService.getCflxList();
        model.addAttribute("bdccfqlGjss", bdccfqlGjss);//自定义排序过得查询条件
        model.addAttribute("bdccfqlGjssOrderList", bdccfqlGjssOrderList);//自定义排序过得查询列表
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("bdcCflxlist",cflxList);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("cflxList",cflxList);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjCfqlQuery";
    }



    /**
     * 不动产权籍调查信息列表页面
     */
    @RequestMapping(value = "/bdcqjdcxx", method = RequestMethod.GET)
    public String indexBdcQjxx(Model model) {
        // Only the two service bases. The cadastral survey list loads its rows from those
        // services.
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcqjxxList";
    }


     /**
     * 不动产(新)权属登记查询页面入口
     */
    @RequestMapping(value = "/bdcdjQuery", method = RequestMethod.GET)
    public String indexBdcdjQuery(Model model) {
        // The attribute name here is the URL string itself, so the view finds the analysis base
        // under that key, not under analysisUrl.
        model.addAttribute(Constants.ANALYSIS_URL, Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjQuery";
    }

    /**
     * 不动产权利信息查询页面入口
     */
    @RequestMapping(value = "/bdcdjZhQuery", method = RequestMethod.GET)
    public String indexBdcdjQuery(Model model,
                                  @RequestParam(value = "proid", required = false) String proid,
                                  @RequestParam(value = "bdcdyid", required = true) String bdcdyid,
                                  @RequestParam(value = "qlid", required = false) String qlid,
                                  @RequestParam(value = "bdclx", required = false) String bdclx,
                                  @RequestParam(value = "cxType", required = false) String cxType) {
        // Works out the unit id to show. bdcdyid "0" means unknown, and the first row from
        // getBdcdyidList replaces it when bdclx is given. Any other id is kept when getBdcdyList
        // finds it. Otherwise, with bdclx, the same fallback lookup runs with the id also in the
        // map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
       // Whitespace is stripped from proid and qlid for the lookup map only. The model later
       // receives proid as sent.
       if (StringUtils.isNotBlank(proid)) {
            map.put("proid", StringUtils.deleteWhitespace(proid));//项目编号
        }
        if (StringUtils.isNotBlank(qlid)) {
            map.put("qlid", StringUtils.deleteWhitespace(qlid));//权利id
        }
        if (StringUtils.isNotBlank(bdcdyid) && StringUtils.equals(bdcdyid, "0")) {
            if (StringUtils.isNotBlank(bdclx)) {
                map.put("bdclx", bdclx);
                // With bdcdyid "0" and no bdclx, no lookup happens and "0" is passed to the page
                // as the unit id.
                List<Map<String, Object>> bdcdyidList = bdcqlxxService.getBdcdyidList(map);
                if (CollectionUtils.isNotEmpty(bdcdyidList)) {
                    Map mapTemp = bdcdyidList.get(0);
                    if (mapTemp.get("bdcdyid") != null) {
                        bdcdyid = mapTemp.get("bdcdyid").toString();//不动产单元id
                    }
                }
            }
        } else if (StringUtils.isNotBlank(bdcdyid) && !StringUtils.equals(bdcdyid, "0")) {
            map.put("bdcdyid", bdcdyid);
            List<Map<String, Object>> bdcdyList = bdcqlxxService.getBdcdyList(map);
            // The fallback runs only when the given id matches no unit and bdclx is present. The
            // map then carries bdcdyid, proid, qlid and bdclx together.
            if (CollectionUtils.isEmpty(bdcdyList) && StringUtils.isNotBlank(bdclx)) {
                map.put("bdclx", bdclx);
                List<Map<String, Object>> bdcdyidList = bdcqlxxService.getBdcdyidList(map);
                if (CollectionUtils.isNotEmpty(bdcdyidList)) {
                    Map mapTemp = bdcdyidList.get(0);
                    if (mapTemp.get("bdcdyid") != null) {
                        bdcdyid = mapTemp.get("bdcdyid").toString();//不动产单元id
                    }
                }
            }
        }
        // areaName is taken from the last areaVersion entry named areaName and stays "" otherwise.
        // It selects area-specific behaviour such as the archive link below.
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "areaVersion");
        if (CollectionUtils.isNotEmpty(areaList)) {
           for (int i = 0; i < areaList.size(); i++) {
                 if (StringUtils.equals(areaList.get(i).getName(), "areaName")) {
                   areaName = areaList.get(i).getValue();
               }
           }
        }
        //查询历史关联数据
        Boolean isQueryHistory=false;
        // isQueryHistory comes from the bdcdjbDjdy Config. The last entry named isQueryHistory
        // decides, compared to "true" ignoring case.
        List<Config>isQueryHistoryList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            for (int i=0;i<isQueryHistoryList.size();i++){
                if(isQueryHistoryList.get(i).getName().equals("isQueryHistory")){
                    isQueryHistory=StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }

        }
        //南通关联国土档案显示地址
        if(StringUtils.equals(areaName, "nantong")){
            // Only when areaName is nantong is the first tddjFileCenterUrl entry passed to the
            // page.
            List<Config> tddjFileCenterUrlList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "tddjFileCenterUrl");
            if (CollectionUtils.isNotEmpty(tddjFileCenterUrlList)) {
                String tddjFileCenterUrl=tddjFileCenterUrlList.get(0).getValue();
                model.addAttribute("tddjFileCenterUrl",tddjFileCenterUrl);
            }
        }
        // isSt is "true" only when sysVersion is exactly "hy".
        String sysVersion = AppConfig.getProperty("sysVersion");
        String isSt = "false";
        if (StringUtils.equals("hy",sysVersion)){
            isSt = "true";
        }
        model.addAttribute("isSt",isSt);
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));//是否查询历史关联数据
        model.addAttribute("areaCode", Constants.PROPERTIES_AREAR_CODE);
        // proid goes back unstripped, while bdcdyid may have been replaced by a looked-up id.
        model.addAttribute("proid", proid);
        model.addAttribute("bdcdyid", bdcdyid);
        model.addAttribute("areaName", areaName);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("cxType",cxType);//查询类型
        model.addAttribute("archiveUrl",Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("fileCenterUrl", Constants.FILECENTER_URL);
        model.addAttribute("bdclx",bdclx);

        return "query/000000/bdcqlxx";
    }

    /**
     * 不动产单元历史变更查询页面
     */
    @RequestMapping(value = "/lsBdcdyBgQuery", method = RequestMethod.GET)
    public String lsBdcdyBgQuery(Model model,@RequestParam(value = "bdcdyid", required = true) String bdcdyid) {
        // bdclx comes from the first row for the unit id and is "" when there are no rows or the
        // column is null.
        String bdclx="";
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", bdcdyid);
            List<Map<String, Object>> bdclxList=bdcdyLsBgService.getBdclxByBdcdyid(map);
            if (CollectionUtils.isNotEmpty(bdclxList)) {
                Map<String, Object> mapTemp =bdclxList.get(0);
                bdclx= mapTemp.get("bdclx")!=null?mapTemp.get("bdclx").toString():"";
            }
        }
        model.addAttribute("bdcdyid", bdcdyid);
        model.addAttribute("bdclx", bdclx);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("archiveUrl",Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl",Constants.ANALYSIS_URL);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/000000/bdcdyTDFWLsBg";
    }

    /**
     * 不动产证照信息查询入口
     */
    @RequestMapping(value = "/bdcdjZzQuery", method = RequestMethod.GET)
    public String indexBdcdjZzQuery(Model model) {
        // The licence-information entry page, with analysis, report and platform bases.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcdjZzQuery";
    }

    /**
     * 通过不动产单元号查询不动产权利综合信息
     */
    @RequestMapping(value = "/getBdcQlxxByBdcdyh", method = RequestMethod.GET)
    public String getBdcQlxxByBdcdyh(Model model,
                                     @RequestParam(value = "bdcdyh", required = true) String bdcdyh) {
        // Resolves a unit number to an id. The number is stripped of whitespace and looked up in
        // getBdcdyList first, then in getBdcdyidListByBdcdyh when the first lookup returns
        // nothing.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
        String bdcdyid = "";
        if(StringUtils.isNotBlank(bdcdyh)){
           map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));//不动产单元号
            List<Map<String, Object>> bdcBdcdyList=bdcqlxxService.getBdcdyList(map);
            if(CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                // When the first lookup returns a row whose bdcdyid is null, the id becomes "" and
                // the second lookup is not tried.
                bdcdyid=bdcBdcdyList.get(0).get("bdcdyid")!=null?bdcBdcdyList.get(0).get("bdcdyid").toString():"";
            }else{
                List<Map<String, Object>> bdcdyidList = bdcqlxxService.getBdcdyidListByBdcdyh(map);
                if(CollectionUtils.isNotEmpty(bdcdyidList)){
                    Map mapTemp=bdcdyidList.get(0);
                    if(mapTemp.get("bdcdyid")!=null){
                        bdcdyid=mapTemp.get("bdcdyid").toString();//不动产单元id
                    }
                }
            }
        }
        // Same areaName rule as indexBdcdjQuery: the last matching entry wins and the default is
        // "".
        List<Config> areaList= ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"),"areaVersion");
        if(CollectionUtils.isNotEmpty(areaList)){
            for(int i=0;i<areaList.size();i++){
                if(StringUtils.equals(areaList.get(i).getName(),"areaName")){
                    areaName=areaList.get(i).getValue();
                }
            }
        }
        model.addAttribute("areaName", areaName);
        model.addAttribute("bdcdyid", bdcdyid);
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        // Success is logged at info level with the fixed view name before it is returned.
        logger.info("--------调用成功!---------query/000000/bdcqlxx");
        return "query/000000/bdcqlxx";
    }

    /**
     * 通过档案归档查询不动产信息
     */
    @RequestMapping(value = "/getBdcQlxxForDa", method = RequestMethod.GET)
    public String getBdcQlxxForDa(Model model,
                                   @RequestParam(value = "daid", required = false) String daid,
                                   @RequestParam(value = "ywh", required = false) String ywh) {
        // Chooses the view by how many units match the archive id and business number. One row
        // gives the rights page, several give the unit list page, and none gives noDaxx.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
        String bdcdyid = "";
        String url="query/000000/bdcqlxx";
       if (StringUtils.isNotBlank(daid)) {
            map.put("daid", daid);//档案ID
        }
        if (StringUtils.isNotBlank(ywh)) {
            map.put("ywh", ywh);//档案业务号
        }
        // The map may be empty when neither parameter is given. The service is still called with
        // it.
        List<Map<String, Object>> bdcdyidList=bdcqlxxService.getBdcqlxxByMap(map);
        // Exactly one row: its bdcdyid, turned into a string by CommonUtil.ternaryOperator, is
        // shown on the rights page.
        if(CollectionUtils.isNotEmpty(bdcdyidList)&&bdcdyidList.size()==1){
            Map bdcdyidMap=bdcdyidList.get(0);
            bdcdyid=CommonUtil.ternaryOperator(bdcdyidMap.get("bdcdyid"));
        }else if(CollectionUtils.isNotEmpty(bdcdyidList)&&bdcdyidList.size()>1){
            Iterator iterator=bdcdyidList.iterator();
            while (iterator.hasNext()){
                Map map1=(Map)iterator.next();
                // Several rows: the ids are joined with commas, and the trailing comma is cut at
                // 2337. Example: ids a and b give "a,b,", then "a,b".
                bdcdyid=bdcdyid.concat(map1.get("bdcdyid").toString()).concat(",");
            }
            bdcdyid=bdcdyid.substring(0,bdcdyid.length()-1);
            url="query/000000/bdcdyInfo";//多条数据时展示不动产单元列表页面
        }else{
            // No rows: bdcdyid stays "" and the noDaxx page is shown.
            url="query/000000/noDaxx";
        }
        List<Config> areaList= ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"),"areaVersion");
        if(CollectionUtils.isNotEmpty(areaList)){
            for(int i=0;i<areaList.size();i++){
                if(StringUtils.equals(areaList.get(i).getName(),"areaName")){
                    areaName=areaList.get(i).getValue();
                }
            }
        }
        model.addAttribute("areaName", areaName);
        model.addAttribute("bdcdyid", bdcdyid);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        logger.info("--------调用成功!---------" + url);
        return url;
    }


    /**
     * 不动产登记统计页面
     */
    @RequestMapping(value = "/bdcdjtj", method = RequestMethod.GET)
    public String indexbdcdjtj(Model model) {
        // Statistics page. The platform user name filters the activity list, and the user's area
        // code goes to the page as dwdm.
        String bdcdjtjGjss=AppConfig.getProperty("bdcdjtjGjss.order");
        String pltfUser=AppConfig.getProperty("egov.db.username");
        HashMap map=new HashMap();
        if(StringUtils.isNoneBlank(pltfUser)){
            map.put("pltfUser",pltfUser);
        }
        String userDwdm =super.getWhereXzqdm();
        List<String>bdcdjtjGjssOrderList=new ArrayList<String>();
        if(StringUtils.isNotBlank(bdcdjtjGjss)&&bdcdjtjGjss.split(",").length>0){
            for(String bdcdjtjGjssZd:bdcdjtjGjss.split(",")){
                bdcdjtjGjssOrderList.add(bdcdjtjGjssZd);
            }
        }
        List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
        List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
        // Unlike the chart branch in pulicFtl, this page sends rights and registration types under
        // djList and qlList.
        List<Map<String, Object>> bdclxList = bdcZdGlService.getBdclxList();
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("dwdm",userDwdm);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("bdcdjtjGjss", bdcdjtjGjss);//自定义排序过得查询条件
        model.addAttribute("bdcdjtjGjssOrderList", bdcdjtjGjssOrderList);//自定义排序过得查询列表
        model.addAttribute("djList", djlxList);
        model.addAttribute("qlList", qllxList);
        model.addAttribute("pfActivList", pfActivList);
        model.addAttribute("bdclxList",bdclxList);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/chartReport";
    }

    /**
     * 跳转至不动产关联查询页面
     */
    @RequestMapping(value = "/bdcAndGdGkQuery", method = RequestMethod.GET)
    public String indexBdcAndGdGkQuery(Model model) {
        //权属状态列表
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // This page comes from the fixed directory query/320900 whatever the configured area code
        // is.
        return "query/320900/bdcAndGdGkQuery";
    }

    /**
     * Register page for one djbid. It decides whether the id belongs to the current registry (ly
     * "bdc") or to a historic record (ly "gd"), checks whether a zone drawing exists, and builds
     * the building menu from the single matching register row.
     */
    @RequestMapping(value = "/djb/{djbid}", method = RequestMethod.GET)
    public String djb(Model model, @PathVariable("djbid") String djbid) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String dwdm = super.getWhereXzqdm();
        map.put("djbid", djbid);
        // page=1 and rows=1 are passed to getBdcBdcdjbByDjbid together with isQueryHistory. The
        // result is used only when exactly one row comes back.
        map.put("page",1);
        map.put("rows",1);
        String zl = "";
        String zdtzm = "";
        String isHasZdt = "false";
        boolean isQueryHistory = false;
        String isDisplayDjqz = "";
        String ly = "";

        // isQueryHistory and isDisplayDjqz come from the bdcdjbZdzh Config. For each, the last
        // entry with the matching name wins.
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if (isQueryHistoryList.get(i).getName().equals("isQueryHistory")) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }
        map.put("isQueryHistory", isQueryHistory);
        List<Config> isDisplayDjqzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"),"isDisplayDjqz");
        if(CollectionUtils.isNotEmpty(isDisplayDjqzList)){
            for(int i=0;i<isDisplayDjqzList.size();i++){
                if(isDisplayDjqzList.get(i).getName().equals("isDisplayDjqz")){
                    isDisplayDjqz = isDisplayDjqzList.get(i).getValue();
                }
            }
        }
        model.addAttribute("isDisplayDjqz",isDisplayDjqz);
        if (StringUtils.isNotBlank(djbid)) {
            Example example = new Example(BdcBdcdjb.class);
            example.createCriteria().andEqualTo("djbid", djbid);
            List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
            if(CollectionUtils.isNotEmpty(bdcdjbList)){
                // Current-registry case: the zone drawing is looked up by the register's ZDZHH.
                ly = "bdc";
                BdcBdcdjb bdcBdcdjb = bdcdjbList.get(0);
                if (StringUtils.isNotBlank(bdcBdcdjb.getZdzhh())) {
                    HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                    mapTemp.put("djh", bdcBdcdjb.getZdzhh());
                    List<Map<String, Object>> djsjZdZdtList = bdcHsService.getDjsjZdZdt(mapTemp);
                    if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
                        Map<String, Object> result = djsjZdZdtList.get(0);
                        if (result.get("zdt") != null) {
                            isHasZdt = "true";
                        }
                    }
                }
            }else{
                // A djbid absent from BdcBdcdjb is treated as a historic record id and looked up
                // as djid in BdcGdDyhRel.
                ly = "gd";
                Example exampleTemp = new Example(BdcGdDyhRel.class);
                exampleTemp.createCriteria().andEqualTo("djid", djbid);
                List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(BdcGdDyhRel.class, exampleTemp);
                if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                    String bdcdyh = CommonUtil.ternaryOperator(gdDyhRelList.get(0).getBdcdyh());
                    if(StringUtils.isNotBlank(bdcdyh)){
                        // The parcel number is taken as the first 19 characters of the unit
                        // number, which therefore must be at least 19 characters long.
                        String zdzhh = bdcdyh.substring(0,19);
                        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                        mapTemp.put("djh", zdzhh);
                        List<Map<String, Object>> djsjZdZdtList = bdcHsService.getDjsjZdZdt(mapTemp);
                        if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
                            Map<String, Object> result = djsjZdZdtList.get(0);
                            // isHasZdt turns "true" only when the first drawing row has a non-null
                            // zdt column.
                            if (result.get("zdt") != null) {
                                isHasZdt = "true";
                            }
                        }
                    }
                }
            }
            List<Map<String, Object>> resultList = bdcdjbService.getBdcBdcdjbByDjbid(map);
            if (CollectionUtils.isNotEmpty(resultList) && CollectionUtils.size(resultList) == 1) {
                zl = resultList.get(0).get("ZL") != null ? resultList.get(0).get("ZL").toString() : "";
                // The building menu is built only when the single row has a non-blank ZDZHH. A
                // blank json from getLpbMenu leaves the list empty.
                if (StringUtils.isNotBlank(resultList.get(0).get("ZDZHH") != null ? resultList.get(0).get("ZDZHH").toString() : "")) {
                    String json = djsjLpbService.getLpbMenu(resultList.get(0).get("ZDZHH").toString());
                    if (StringUtils.isNotBlank(json)) {
                        list = bdcHsService.xmlToJson(json, djbid);
                    }
                    // zdtzm is the characters at index 12 and 13 of ZDZHH. StringUtils.substring
                    // returns a shorter or empty string instead of throwing when ZDZHH is short.
                    zdtzm = StringUtils.substring(resultList.get(0).get("ZDZHH").toString(), 12, 14);
                }
            }
        }
        String gqQLOrder = "";
        // gqQLOrder is taken from the last matching bdcdjbZdzh entry and is "" when none exists.
        List<Config> gqQLOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "gqQLOrder");
        if(CollectionUtils.isNotEmpty(gqQLOrderList)){
            for(int i=0;i<gqQLOrderList.size();i++){
                if(gqQLOrderList.get(i).getName().equals("gqQLOrder")){
                    gqQLOrder = gqQLOrderList.get(i).getValue();
                }
            }
        }
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));
        model.addAttribute("djbid", djbid);
        model.addAttribute("isHasZdt", isHasZdt);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("zdtzm", zdtzm);
        model.addAttribute("djbid", djbid);
        model.addAttribute("title", zl);
        model.addAttribute("list", list);
        model.addAttribute("ly",ly);
        model.addAttribute("dwdm", dwdm);
        model.addAttribute("gqQLOrder",gqQLOrder);
        return "query/000000/djbquery";
    }

    /**
     * Rights list for one register. ly is "bdc" when the djbid exists in BdcBdcdjb and "gd"
     * otherwise. All other values come from the bdcdjbZdzh Config.
     */
    @RequestMapping(value = "/bdcqldj/{djbid}", method = RequestMethod.GET)
    public String bdcqldjndex(Model model, @PathVariable("djbid") String djbid) {
        boolean isQueryHistory = false;
        String gqQLOrder = "";
        String isLhCfQx = "";
        String cfQlOrder = "";
        Example example = new Example(BdcBdcdjb.class);
        example.createCriteria().andEqualTo("djbid",djbid);
        // Only existence is tested. The found register row itself is not read.
        List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
        if(CollectionUtils.isNotEmpty(bdcdjbList)){
            model.addAttribute("ly", "bdc");
        }else{
            model.addAttribute("ly", "gd");
        }
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if (isQueryHistoryList.get(i).getName().equals("isQueryHistory")) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }
        List<Config> gqQLOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "gqQLOrder");
        if(CollectionUtils.isNotEmpty(gqQLOrderList)){
            for(int i=0;i<gqQLOrderList.size();i++){
                if(gqQLOrderList.get(i).getName().equals("gqQLOrder")){
                    gqQLOrder = gqQLOrderList.get(i).getValue();
                }
            }
        }
        // isLhCfQx and cfQlOrder take the first entry of their lists, whatever its name, while
        // gqQLOrder and isQueryHistory match names and keep the last match.
        List<Config> isLhCfQxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"),"isLhCfQx");
        if (CollectionUtils.isNotEmpty(isLhCfQxList)) {
            isLhCfQx = isLhCfQxList.get(0).getValue();
        }
        List<Config> cfQlOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"),"cfQlOrder");
        if (CollectionUtils.isNotEmpty(cfQlOrderList)) {
            cfQlOrder = cfQlOrderList.get(0).getValue();
        }
        List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
        model.addAttribute("qllxList", qllxList);
        model.addAttribute("djbid", djbid);
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));
        model.addAttribute("gqQLOrder",gqQLOrder);
        model.addAttribute("isLhCfQx",isLhCfQx);
        model.addAttribute("cfQlOrder",cfQlOrder);
        model.addAttribute("dwdm", Constants.PROPERTIES_AREAR_CODE);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/000000/bdcQldjList";
    }

    /**
     * Rights for one unit. Two code letters of the unit number select which rights types apply,
     * through the TZM_QLLX config. The unit's own rights come from creatBdcDjbService.
     */
    @RequestMapping(value = "/bdcqldjxx/{bdcdyh}/{djbid}", method = RequestMethod.GET)
    public String bdcqldjxxIndex(Model model, @PathVariable("bdcdyh") String bdcdyh, @PathVariable("djbid") String djbid) {
        String tpType = "";
        String firstFr = "";
        String isLhCfQx = "";
        String cfQlOrder = "";
        //不动产单元号总图编字
        String bdcdyZdtzm = StringUtils.substring(bdcdyh, 12, 14);
        //不动产单元号单元图编字
        String bdcdyDzwtzm = StringUtils.substring(bdcdyh, 19, 20);
        //是否显示全部权利
        List<Config> idDisplayAllQlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "idDisplayAllQl");
        // idDisplayAllQl takes the last entry named idDisplayAllQl. This loop has no emptiness
        // guard, unlike most reads in this method.
        String idDisplayAllQl = "";
        for(Config config :idDisplayAllQlList){
            if(config.getName().equals("idDisplayAllQl")){
                idDisplayAllQl = config.getValue();
            }
        }
        //总图编字与权利类型中文的对应关系
        List<Config> tszqllxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "TZM_QLLX");
        String zttzmValue = "";
        String tszqllx = "";
        // TZM_QLLX entries are named by the two-letter code. The value of the first match is a
        // JSON array of {name, value} objects, in which the name is the single-letter code and the
        // value is a nested JSON array string of {value: rights type}.
        for (Config config : tszqllxList) {
            if (StringUtils.equalsIgnoreCase(bdcdyZdtzm, config.getName())) {
                //总图编字与 dzw图编字 对应关系
                zttzmValue = config.getValue();
                break;
            }
        }
        // The array is parsed before the blank check, but it is used only inside the isNotBlank
        // block below.
        JSONArray jsonArray = JSONArray.parseArray(zttzmValue);
        String dzwtzm = null;
        JSONObject dzwtzmobj = null;
        String s = null;
        String dzwtzmvalue = null;
        if (StringUtils.isNotBlank(zttzmValue)) {
            //循环dzw图编字与权利类型中文的对应关系
            for (int i = 0; i < jsonArray.size(); i++) {
                s = jsonArray.get(i).toString();
                dzwtzmobj = JSONObject.parseObject(s);
                dzwtzm = dzwtzmobj.get("name").toString();
                if (StringUtils.equalsIgnoreCase(dzwtzm, bdcdyDzwtzm)) {
                    dzwtzmvalue = dzwtzmobj.get("value").toString();
                    break;
                }
            }
        }
        List<String> list = new ArrayList<String>();
        Map<String, Object> value =new HashMap<>();
        // Example: codes "AB" and "X" and an entry AB =
        // [{"name":"X","value":"[{\"value\":\"1\"},{\"value\":\"2\"}]"}] give list [1, 2]. With no
        // match the list stays empty and the rights-type query gets an empty qllx list.
        if (StringUtils.isNotBlank(dzwtzmvalue)) {
            jsonArray = JSONArray.parseArray(dzwtzmvalue);
            for (int i = 0; i < jsonArray.size(); i++) {
                s = jsonArray.get(i).toString();
                dzwtzmobj = JSONObject.parseObject(s);
                list.add(CommonUtil.ternaryOperator(dzwtzmobj.get("value")));
            }
        }
        Map<String, Object> param = new HashMap<>();
        param.put("qllx",list);
        //根据权利类型获取权利类型列表
        List<BdcZdQllx> qllxList = bdcZdGlService.getAllQllxList(param);
        //获取不动产单元的权利
        List<DjbQlPro> qllist = creatBdcDjbService.getQlByBdcdyForDjdy(bdcdyh);
        List<DjbQlPro> qlFrlist = new ArrayList<DjbQlPro>();
        // Table names are lower-cased so the page can match them. The first right's table name
        // becomes firstFr and picks the tab shown first.
        if (CollectionUtils.isNotEmpty(qllist)) {
            for (DjbQlPro qlPro : qllist) {
                if (StringUtils.isNotBlank(qlPro.getTableName())) {
                    qlPro.setTableName(StringUtils.lowerCase(qlPro.getTableName()));
                }
                qlFrlist.add(qlPro);
            }
        }
        if (CollectionUtils.isNotEmpty(qlFrlist)) {
            firstFr = qlFrlist.get(0).getTableName();
        }
        //单元图片类型取自不动产单元号第20位
        if (StringUtils.isNotBlank(bdcdyh)) {
            // Unlike the StringUtils calls above, String.substring(19, 20) needs the unit number
            // to be at least 20 characters long. It yields the same single character that
            // bdcdyDzwtzm holds.
            tpType = bdcdyh.substring(19, 20);
        }
        // The history, order and seizure settings here come from the bdcdjbDjdy Config, while
        // bdcqldjndex reads the same names from bdcdjbZdzh.
        Boolean isQueryHistory = false;
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if (isQueryHistoryList.get(i).getName().equals("isQueryHistory")) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }
        String gqQLOrder = "";
        List<Config> gqQLOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "gqQLOrder");
        if(CollectionUtils.isNotEmpty(gqQLOrderList)){
            for(int i=0;i<gqQLOrderList.size();i++){
                if(gqQLOrderList.get(i).getName().equals("gqQLOrder")){
                    gqQLOrder = gqQLOrderList.get(i).getValue();
                }
            }
        }
        List<Config> isLhCfQxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"),"isLhCfQx");
        if (CollectionUtils.isNotEmpty(isLhCfQxList)) {
            isLhCfQx = isLhCfQxList.get(0).getValue();
        }
        List<Config> cfQlOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"),"cfQlOrder");
        if (CollectionUtils.isNotEmpty(cfQlOrderList)) {
            cfQlOrder = cfQlOrderList.get(0).getValue();
        }
        model.addAttribute("tpType", tpType);
        model.addAttribute("qlFrlist", qlFrlist);
        model.addAttribute("firstFr", firstFr);
        model.addAttribute("qllxList", qllxList);
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("djbid", djbid);
        model.addAttribute("gqQLOrder",gqQLOrder);
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));
        // The value is sent under the key idDisplayAllQll, spelled with two trailing l's, and the
        // template reads that key.
        model.addAttribute("idDisplayAllQll", idDisplayAllQl);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("casUrl",Constants.CAS_URL);
        model.addAttribute("isLhCfQx",isLhCfQx);
        model.addAttribute("cfQlOrder",cfQlOrder);
        model.addAttribute("dwdm", Constants.PROPERTIES_AREAR_CODE);
        return "query/000000/bdcOnlyQLList";
    }

    @RequestMapping(value = "/bdcplcx", method = RequestMethod.GET)
    public String indexPlcx(Model model) {
        // Batch-query page, with only the service bases, from the area directory.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcplcx";
    }

    @RequestMapping(value = "/bdcyycx", method = RequestMethod.GET)
    public String indexBdcyy(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcyycx";
    }

    @RequestMapping(value = "/bdcJfdj", method = RequestMethod.GET)
    public String indexJfdj(Model model) {
        // jfDate.order is passed unchanged, as in pulicFtl.
        String jfDate = AppConfig.getProperty("jfDate.order");
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("jfDate",jfDate);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcjfdj";
    }

    @RequestMapping(value = "/bdcDycx", method = RequestMethod.GET)
    public String indexDycx(Model model) {
        // The mortgage page comes from the shared query/000000 directory. /yzbdcdyacx renders the
        // area-specific bdcDycx instead.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/000000/bdcDycx";
    }

    @RequestMapping(value = "/bdcSdQuery", method = RequestMethod.GET)
    public String indexBdcSdQuery(Model model) {
        // The lock states are passed as row maps for the page's state select.
        List<Map<String,Object>> sdztList = bdcZdGlService.getSdztList();
        model.addAttribute("sdztList",sdztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcSdQuery";
    }

    /**
     * History relations for a certificate. ly is normalised from its text: containing 房产 gives fc,
     * containing 土地 gives td, containing 不动产 with rows present asks the service for the source of
     * the first right. Blank gives bdc, and anything else stays as sent.
     */
    @RequestMapping({"/showlsgxpage"})
    public String showLsgxPage(Model model, String zsid, String ly) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("zsid", zsid);
        List<Map<String,Object>> qlList = null;
        qlList = bdcQldjService.getBdcQldjListByZsid(map);
        if (StringUtils.isNotBlank(ly)) {
            if (ly.contains("房产")) {
                ly = "fc";
            } else if (ly.contains("土地")) {
                ly = "td";
            } else if (ly.contains("不动产") && CollectionUtils.isNotEmpty(qlList)) {
                map.put("qlid",qlList.get(0).get("QLID"));
                ly = bdcQldjService.getBdcQldjLsxxByQlid(map);
            }
        } else {
            ly = "bdc";
        }
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        // qlid and proid are both set from the first row's QLID column.
        if (CollectionUtils.isNotEmpty(qlList)&&MapUtils.isNotEmpty(qlList.get(0))) {
            Map qlidMap = (Map) qlList.get(0);
            model.addAttribute("qlid", CommonUtil.ternaryOperator(qlidMap.get("QLID")));
            model.addAttribute("proid",CommonUtil.ternaryOperator(qlidMap.get("QLID")));
        }
        model.addAttribute("ly", ly);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdclsList";
    }

    /**
     * Same normalisation as showLsgxPage, but the rights are looked up by qlid and proid comes
     * from the PROID column. The template is fixed to query/321181.
     */
    @RequestMapping({"/showDanyanglsgxpage"})
    public String showDanyangLsgxPage(Model model, String qlid, String ly) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("qlid", qlid);
        List<Map<String,Object>> qlList = null;
        qlList = bdcQldjService.getBdcQldjListByQlid(map);
        if (StringUtils.isNotBlank(ly)) {
            if (ly.contains("房产")) {
                ly = "fc";
            } else if (ly.contains("土地")) {
                ly = "td";
            } else if (ly.contains("不动产") && CollectionUtils.isNotEmpty(qlList)) {
                Map qlidMap = (Map) qlList.get(0);
                map.put("qlid",CommonUtil.ternaryOperator(qlidMap.get("QLID")));
                ly = bdcQldjService.getBdcQldjLsxxByQlid(map);
            }
        } else {
            ly = "bdc";
        }
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        if (CollectionUtils.isNotEmpty(qlList)) {
            model.addAttribute("qlid", ((Map) qlList.get(0)).get("QLID"));
            model.addAttribute("proid", ((Map) qlList.get(0)).get("PROID"));
        }
        model.addAttribute("ly", ly);
        return "query/"+"321181"+ "/bdclsList";
    }

    @RequestMapping(value = "/corpTdxxQuery", method = RequestMethod.GET)
    public String corpTdxxQuery(Model model) {
        // Company land-information page, with the analysis base under both bdcdjUrl and
        // analysisUrl.
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/corpTdxxQuery";
    }

    @RequestMapping(value = "/bjtj", method = RequestMethod.GET)
    public String indexBjtj(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bjtj";
    }

    /**
     * Sends <exportFilePath>/<filePath>/<fileName> as an attachment. The file must resolve inside
     * the export directory and be a regular file, otherwise the status is 404 with no body. When
     * either path segment is blank the method returns null.
     */
    @ResponseBody
    @RequestMapping(value = "/downloadExcel/{fileName}/{filePath}")
    public Object downloadBdcXmPagesJson(@PathVariable("fileName") String fileName,@PathVariable("filePath") String filePath, HttpServletRequest request, HttpServletResponse response) {
        String filePathBefore = AppConfig.getProperty("exportFilePath");
        // The name used on disk is captured before fileName is re-encoded for the header, so the
        // lookup uses the name as received.
        String filePathAfter = fileName + "";
        if(StringUtils.isNotBlank(fileName) && StringUtils.isNotBlank(filePath) ){
            try {
                // Browsers whose User-Agent contains MSIE get a URL-encoded UTF-8 name. Others get
                // the UTF-8 bytes read back as ISO-8859-1, one char per byte, so a two-character
                // CJK name becomes six characters.
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName, "UTF-8");
                }else{
                    fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                }
            }catch (Exception e){
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            // reset clears anything already buffered or set on the raw response before the
            // disposition header is written.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body = null;
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            File file = new File(filePathBefore+File.separator+filePath+File.separator+filePathAfter);
            // only files inside the export directory are served
            boolean insideExportDir = false;
            try {
                // The export directory's canonical path gets a trailing separator before the
                // prefix test. Example: with /data/exp, /data/exp/sub/a.xls passes, while
                // /data/exports/a.xls and /data/a.xls fail.
                String exportDir = new File(filePathBefore + "").getCanonicalPath() + File.separator;
                insideExportDir = file.getCanonicalPath().startsWith(exportDir);
            }catch(Exception e){
                logger.error("msg",e);
            }
            // When the canonical check throws, insideExportDir stays false and the request gets
            // the 404 result.
            if (insideExportDir && file.exists() && file.isFile()) {
                try {
                    InputStream is = new FileInputStream(file);
                    // The buffer is sized from available() and filled by one read. readCount is
                    // checked only for -1, which is logged.
                    body = new byte[is.available()];
                    int readCount = is.read(body);
                    if (readCount == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();
                }catch(Exception e){
                    logger.info(e);
                    logger.error("msg",e);
                    throw new AppException(e);
                }
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                // Content-Length is the byte count actually allocated. Content-Disposition is set
                // both on the raw response and in the entity headers.
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            ResponseEntity entity;
            // In the 404 case the entity carries a null body and headers without a content type.
            entity = new ResponseEntity(body, headers, httpState);
            return entity;
        }else{
            // A blank file name or path segment returns null from this @ResponseBody method, which
            // writes no body.
            return null;
        }

    }

    @RequestMapping(value = "/danyangGkQuery", method = RequestMethod.GET)
    public String danyangDaQuery(Model model) {
        // Renders the same area bdcdjGkQuery template as /bdcdjGkQuery, with only the ownership
        // states and the two bases.
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjGkQuery";
    }

    @RequestMapping(value = "/standardFccx", method = RequestMethod.GET)
    public String standardFccx(Model model) {
        // Builds the query-purpose order from cxmd.order and moves 契税缴纳 to the end when it is
        // present.
        String scxmd = AppConfig.getProperty("cxmd.order");
        String rscxmd ="";
        List<String> cxmdOrder = new ArrayList<String>();
        if (StringUtils.isNoneBlank(scxmd)&&scxmd.split(",").length > 0) {
            if(scxmd.contains("契税缴纳")){
                // Example: "A,契税缴纳,B" becomes "A,B" and then [A, B, 契税缴纳]. "A,契税缴纳" has no
                // following comma, so the plain replace leaves "A,", which splits to [A] before
                // the entry is appended.
                if(scxmd.contains("契税缴纳,")){
                    rscxmd = scxmd.replaceAll("契税缴纳,","");
                }else{
                    rscxmd = scxmd.replaceAll("契税缴纳","");
                }
                String[] cxmd = rscxmd.split(",");
                for (String cxmdZd : cxmd) {
                    cxmdOrder.add(cxmdZd);
                }
                cxmdOrder.add("契税缴纳");
            }else {
                rscxmd = scxmd;
                String[] wcxmd = rscxmd.split(",");
                // isNoneBlank on the array requires every element to be non-blank. "A,,B" splits
                // to [A, "", B], so nothing is added and the order list stays empty.
                if(StringUtils.isNoneBlank(wcxmd)&&wcxmd.length>0){
                    for (String cxmdZd : wcxmd) {
                        cxmdOrder.add(cxmdZd);
                    }
                }
            }
        }
        model.addAttribute("cxmdOrder", cxmdOrder);
        model.addAttribute("areaName",AppConfig.getProperty("areaName"));
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/standardfccx";
    }

    @RequestMapping(value = "/yzbjtj", method = RequestMethod.GET)
    public String yzBjtj(Model model) {
        // Statistics page for the platform user. It gathers the same dictionaries as the
        // chartReport branch of pulicFtl, but returns the area template directly.
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
        HashMap<String,Object> map = new HashMap<>();
        if(StringUtils.isNoneBlank(pltfUser)){
            map.put("pltfUser",pltfUser);
        }
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        List<Map<String, Object>> bdcList = bdcZdGlService.getBdclxList();
        List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
        List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
        List<Map<String, Object>> pfUserList = bdcZdGlService.getPfUserList(map);
        List<Config> blbmMap = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "blbm");
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        String bdcdjtjGjss = AppConfig.getProperty("bdcdjtjGjss.order");
        List<String> bdcdjtjGjssOrderList = new ArrayList<String>();
        // The registration statistics search order is split from bdcdjtjGjss.order with the usual
        // rule.
        if (StringUtils.isNotBlank(bdcdjtjGjss)&&bdcdjtjGjss.split(",").length > 0) {
            for (String bdcdjtjGjssZd : bdcdjtjGjss.split(",")) {
                bdcdjtjGjssOrderList.add(bdcdjtjGjssZd);
            }
        }
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("portalUrl", Constants.PORTAL_URL);
        model.addAttribute("sqlxList", sqlxList);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("qllxList", qllxList);
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("bdcList", bdcList);
        model.addAttribute("pfUserList", pfUserList);
        model.addAttribute("pfActivList", pfActivList);
        model.addAttribute("blbmMap", blbmMap);
        model.addAttribute("bdcdjtjGjss", bdcdjtjGjss);
        model.addAttribute("pltfUser", pltfUser);
        model.addAttribute("bdcUser",bdcUser);
        model.addAttribute("bdcdjtjGjssOrderList", bdcdjtjGjssOrderList);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/chartReport";
    }

    @RequestMapping(value = "/bdcxxgkcx", method = RequestMethod.GET)
    public String bdcXxgkcx(Model model) {
        // Public-information page without the generic handler: grid, business types, areas and
        // their defaults come straight from the xxgkcx XML files.
        String jbr = getUserName();
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        //字段
        List<Config> gridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Grid"), "grid");
        //业务信息
        List<Config> qlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "qlInfoData");
        JSONArray qlInfoData = new JSONArray();
        JSONObject jsonObject=null;
        for (Config config : qlInfoDataConfigs) {
            jsonObject = new JSONObject();
            jsonObject.put(config.getName(), config.getValue());
            qlInfoData.add(jsonObject);
        }
        model.addAttribute("qlInfoData", qlInfoData.toString());
        //业务信息默认选中
        List<Config> defaultQlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultQlInfoData");
        List<String> defaultQlInfoData = new ArrayList<String>();
        // As in pulicFtl, the defaults are copied only when the corresponding option list has
        // entries.
        if(CollectionUtils.isNotEmpty(qlInfoDataConfigs)){
            for (Config config : defaultQlInfoDataConfigs) {
                defaultQlInfoData.add(config.getValue());
            }
        }
        model.addAttribute("defaultQlInfoData",JSONObject.toJSONString(defaultQlInfoData));
        // 地区展现 此为地区，不是区县
        List<Config> areaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "areaInfoData");
        JSONArray areaInfoData = new JSONArray();
        for (Config config : areaInfoDataConfigs) {
            jsonObject = new JSONObject();
            jsonObject.put(config.getName(), config.getValue());
            areaInfoData.add(jsonObject);
        }
        model.addAttribute("areaInfoData", areaInfoData.toString());
        model.addAttribute("areaSize",areaInfoData.size());
        //地区默认选中
        List<Config> defaultAreaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultAreaInfoData");
        List<String> defaultAreaInfoData = new ArrayList<String>();
        if(CollectionUtils.isNotEmpty(areaInfoDataConfigs)){
            for (Config config : defaultAreaInfoDataConfigs) {
                defaultAreaInfoData.add(config.getValue());
            }
        }
        model.addAttribute("defaultAreaInfoData",JSONObject.toJSONString(defaultAreaInfoData));
        model.addAttribute("jbr",jbr);
        model.addAttribute("bdcxxgkcxColumnsList",gridConfigs);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcXxgkcx";
    }

    @RequestMapping(value = "/yzBdcqzQuery/list", method = RequestMethod.GET)
    public String bdcqzQuery(Model model){
        // Certificate list page outside pulicFtl. It carries the same dictionaries and search
        // order as the bdcqzList case, minus the per-type grid and term configuration.
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
        HashMap map = new HashMap();
        if(StringUtils.isNoneBlank(pltfUser)){
            map.put("pltfUser",pltfUser);
        }
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwytList();
        List<Map<String,Object>> sdztList = bdcZdGlService.getSdztList();
        List<Map<String,Object>> bdcList = bdcZdGlService.getBdclxList();
        List<Map<String,Object>> cflxList = bdcZdGlService.getCflxList();
        List<Map<String,Object>> zsSqList = bdcZdGlService.getZsSqlxtList();
        List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
        List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
        List<Map<String,Object>> pfUserList = bdcZdGlService.getPfUserList(map);
        List<Map<String,Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        String bdcqzGjss = AppConfig.getProperty("bdcqzGjss.order");
        List<String> bdcqzGjssOrderList = new ArrayList<String>();
        if (StringUtils.isNotBlank(bdcqzGjss)&& bdcqzGjss.split(",").length > 0) {
            for (String bdcqzGjssZd : bdcqzGjss.split(",")) {
                bdcqzGjssOrderList.add(bdcqzGjssZd);
            }
        }
        model.addAttribute("areaName",AppConfig.getProperty("areaName"));
        model.addAttribute("cityName",AppConfig.getProperty("cityName"));
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("portalUrl", Constants.PORTAL_URL);
        model.addAttribute("sqlxList", sqlxList);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("qllxList", qllxList);
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("bdcList", bdcList);
        model.addAttribute("bdcqzGjss", bdcqzGjss);
        model.addAttribute("bdcqzGjssOrderList",bdcqzGjssOrderList);
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("fwytListJson", JSONObject.toJSONString(fwytList));
        model.addAttribute("sqlxListJson", JSONObject.toJSONString(sqlxList));
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("sdztList", sdztList);
        model.addAttribute("bdcZsSqlxList", zsSqList);
        model.addAttribute("bdcCflxlist", cflxList);
        model.addAttribute("pfUserList", pfUserList);
        model.addAttribute("pfActivList", pfActivList);
        model.addAttribute("pltfUser", pltfUser);
        model.addAttribute("bdcUser", bdcUser);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcqzList";
    }

    @RequestMapping(value = "/yzbdcdyacx", method = RequestMethod.GET)
    public String bdcdyaQuery(Model model) {
        // Mortgage page from the area directory, with the ownership states.
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcDycx";
    }

    @RequestMapping(value = "/bdcbacx", method = RequestMethod.GET)
    public String bdcbaQuery(Model model) {
        // Filing-query page, with the analysis base only.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcBacx";
    }

    @RequestMapping("/decryptQRCode")
    public String decryptQRCode(Model model) {
        // This mapping sets no HTTP method, so any method reaches it.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/decryptQRCode";
    }

    /**
     * 公共查询接口
     *
     * @param model    result
     * @param filename 入口
     * @param jlid     记录id
     */
    @RequestMapping(value = "/publicJgFtl/{filename}/list/{jlid}", method = RequestMethod.GET)
    public String publicJgFtl(Model model, @PathVariable String filename, @PathVariable String jlid) {
        // Loads the configuration of almost every list page at once. Grids come from the XML
        // files, and query terms, buttons and checkboxes are mostly empty placeholders, so a
        // template reached through a record id jlid renders without its search form. The same
        // isTemplateName rule guards the view name.
        List<String> roleIdList = new ArrayList<String>();
        List<PfRoleVo> roleList = getRoleListByUser(getUserId());
        String queryTermsJson = "";
        Map<String, Object> roleMap = new HashMap<>();
        for (PfRoleVo role : roleList) {
            roleMap.put(role.getRoleName(), role.getRoleName());
            roleIdList.add(role.getRoleId());
        }
        // Same configMap keys as in pulicFtl. It is used for the toolbar lookups below.
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        configMap.put("cxlx", filename);
        configMap.put("roleIdList", roleIdList);
        String jfDate = AppConfig.getProperty("jfDate.order"); //缴费时间
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
        String lpbQlStyle = "Y";
        String lpbInfoVisible = "false";
        String inputFj = "";
        // One empty list and its converted TreeMap are shared by every placeholder attribute. The
        // views read them but nothing in this method adds to them.
        List<Config> nullList = new ArrayList<Config>();
        TreeMap nullMap = CommonUtil.convertMapBySize(nullList);
        String sfsyxzb="";
        HashMap map = new HashMap<>();
        if (StringUtils.isNoneBlank(pltfUser)) {
            map.put("pltfUser", pltfUser);
        }
        // The card-reader settings are fixed to "" here instead of being read from the dkqgn
        // config.
        model.addAttribute("clsid", "");
        model.addAttribute("strReadResultStatus", "");
        model.addAttribute("showHistroy", String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
        model.addAttribute("dkqlx", "" );
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        List<Config> zfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Grid"), "grid");
        List<Config> sfsyxzbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfsyxzb");
        List<Config> sfInputFjConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfInputFj");
        // Names are matched differently from pulicFtl: inputFj, isReadonly and syxzb must be the
        // entry names. Each matching entry overwrites the previous one, and the attribute is
        // missing when none matches.
        if(CollectionUtils.isNotEmpty(sfInputFjConfigs)){
            for(int i=0; i < sfInputFjConfigs.size(); i++){
                if(sfInputFjConfigs.get(i).getName().equals("inputFj")){
                    inputFj = sfInputFjConfigs.get(i).getValue();
                    model.addAttribute("inputFj", inputFj);
                }
            }
        }
        String isReadonly = "";
        List<Config> isReadonlyList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isReadOnly");
        if(CollectionUtils.isNotEmpty(isReadonlyList)){
            for(int i=0; i <  isReadonlyList.size(); i++){
                if( isReadonlyList.get(i).getName().equals("isReadonly")){
                    isReadonly =  isReadonlyList.get(i).getValue();
                    model.addAttribute("isReadonly", isReadonly);
                }
            }
        }
        if(CollectionUtils.isNotEmpty( sfsyxzbList)){
            for(int i=0; i <  sfsyxzbList.size(); i++){
                if( sfsyxzbList.get(i).getName().equals("syxzb")){
                    sfsyxzb =  sfsyxzbList.get(i).getValue();
                    model.addAttribute("sfsyxzb", sfsyxzb);
                }
            }
        }
        // jbr is read here but added to the model only near the end.
        String jbr=getUserName();
        List<Config> messagecxGridConfigs;
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        List<Config> xxcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Grid"), "grid");
        List<Config> qlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "qlInfoData");
        JSONArray qlInfoData = new JSONArray();
        JSONObject jsonObject = null;
        for (Config config : qlInfoDataConfigs) {
            jsonObject = new JSONObject();
            jsonObject.put(config.getName(), config.getValue());
            qlInfoData.add(jsonObject);
        }
        model.addAttribute("qlInfoData", qlInfoData.toString());

        List<Config> defaultQlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultQlInfoData");
        List<String> defaultQlInfoData = new ArrayList<String>();
        // Defaults are gated on the option list, as in pulicFtl.
        if (CollectionUtils.isNotEmpty(qlInfoDataConfigs)) {
            for (Config config : defaultQlInfoDataConfigs) {
                defaultQlInfoData.add(config.getValue());
            }
        }
        model.addAttribute("defaultQlInfoData", JSONObject.toJSONString(defaultQlInfoData));
        List<Config> areaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "areaInfoData");
        JSONArray areaInfoData = new JSONArray();
        for (Config config : areaInfoDataConfigs) {
            jsonObject = new JSONObject();
            jsonObject.put(config.getName(), config.getValue());
            areaInfoData.add(jsonObject);
        }
        model.addAttribute("areaInfoData", areaInfoData.toString());
        model.addAttribute("areaSize", areaInfoData.size());
        List<Config> defaultAreaInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultAreaInfoData");
        List<String> defaultAreaInfoData = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(areaInfoDataConfigs)) {
            for (Config config : defaultAreaInfoDataConfigs) {
                defaultAreaInfoData.add(config.getValue());
            }
        }
        List<Config> xxgkcxSftsxtzlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sftsxtzl");
        model.addAttribute("xxgkcxSftsxtzl", "false");
        if(CollectionUtils.isNotEmpty(xxgkcxSftsxtzlConfigs)){
            for (int i=0;i< xxgkcxSftsxtzlConfigs.size();i++){
                if(xxgkcxSftsxtzlConfigs.get(i).getName().equals("sftsxtzl")){
                    model.addAttribute("xxgkcxSftsxtzl",xxgkcxSftsxtzlConfigs.get(i).getValue());
                    break;
                }
            }
        }
        List<Config> sqlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sql");
        String keyField = "BDCDYID";
        List<Config> toolChBConfigs = null;
        List<Config> toolBarConfigs = null;
        // Only the toolbar checkbox and toolbar lists follow the database-first rule here. Both
        // stay null when a row exists with blank pzmb.
        List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
        if(CollectionUtils.isNotEmpty(bdcCxConfigList)){
            Map<String, Object> mapTemp = bdcCxConfigList.get(0);
            queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
            if(StringUtils.isNotBlank(queryTermsJson)){
                toolChBConfigs = CommonUtil.getBdcCxConfig(queryTermsJson,"toolChB");
                toolBarConfigs = CommonUtil.getBdcCxConfig(queryTermsJson,"toolBar");
              }
            }else{
            toolChBConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolChB");
            toolBarConfigs  = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolBar");
            }
        // Same key-column scan as in pulicFtl, but the break sits inside the non-empty toolChB
        // check. With no toolbar checkboxes the scan continues, and a later bdcqlcx=true entry can
        // still switch keyField to QLID.
        if(CollectionUtils.isNotEmpty(sqlConfigs)){
            boolean sfcxls = false;
            Iterator<Config> iterator = sqlConfigs.iterator();
            while(iterator.hasNext()){
                Config config = iterator.next();
                if(config.getName().equals("bdcdycx") && config.getValue().equals("true")){
                    iterator.remove();
                    //处理不需要的chB
                    if(CollectionUtils.isNotEmpty(toolChBConfigs)){
                        for(int i=toolChBConfigs.size()-1;i>=0;i--){
                            if("ql".equalsIgnoreCase(toolChBConfigs.get(i).getType())){
                                toolChBConfigs.remove(i);
                            }
                        }
                        break;
                    }
                }else if(config.getName().equals("bdcqlcx") && config.getValue().equals("true")){
                    keyField = "QLID";
                    iterator.remove();
                    //处理不需要的chB
                    if(CollectionUtils.isNotEmpty(toolChBConfigs)){
                        for(int i=toolChBConfigs.size()-1;i>=0;i--){
                            if("bdc".equalsIgnoreCase(toolChBConfigs.get(i).getType())){
                                toolChBConfigs.remove(i);
                            }
                        }
                        break;
                    }
                }
            }
            // 在剩余的配置项中继续查找 sfcxls
            if(keyField.equals("QLID")){
                // The sfcxls scan resumes the same iterator after the matched entry. Its result is
                // not added to the model in this handler.
                while(iterator.hasNext()){
                    Config config = iterator.next();
                    if(config.getName().equals("sfcxls") && config.getValue().equalsIgnoreCase("true")){
                        sfcxls = true;
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        model.addAttribute("keyField",keyField);
        model.addAttribute("bdcxxgkQueryTermstoolChBConfig", toolChBConfigs);
        model.addAttribute("bdcxxgkQueryTermstoolBarConfig", toolBarConfigs);
        model.addAttribute("bdcxxgkcxColumnsList", xxcxGridConfigs);
        // The public-information page receives its grid, but its terms, buttons and checkboxes are
        // the shared empty placeholders.
        model.addAttribute("bdcxxgkQueryTermsList", nullMap);
        model.addAttribute("bdcxxgkQueryTermsButtonConfigs", nullList);
        model.addAttribute("bdcxxgkQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("sftsxtzl", "false");
        model.addAttribute("zfcxQueryTermsList", nullMap);
        model.addAttribute("zfcxQueryTermsButtonList", nullList);
        // showQlrjtgx is "true" only for area code 320900 here, instead of coming from the zfcx
        // config as in pulicFtl.
        model.addAttribute("showQlrjtgx", String.valueOf(StringUtils.equalsIgnoreCase("320900", Constants.PROPERTIES_AREAR_CODE)));
        List<Config> gbcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Grid"), "grid");
        model.addAttribute("gbcxQueryTermsList", nullMap);
        model.addAttribute("gbcxColumnsList", gbcxGridConfigs);
        model.addAttribute("gbcxQueryTermsButtonList", nullList);
        model.addAttribute("gbcxQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("cfcxQueryTermsList", nullMap);
        model.addAttribute("cfcxQueryTermsButtonList", nullList);
        List<Config> bdcdjbDjdyGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Grid"), "grid");
        model.addAttribute("bdcdjbDjdyQueryTermsList", nullMap);
        model.addAttribute("bdcdjbDjdyQueryTermsButtonList", nullList);
        List<Config> bdcdjbZdzhGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Grid"), "grid");
        model.addAttribute("bdcdjbZdzhQueryTermsList", nullMap);
        model.addAttribute("bdcdjbZdzhQueryTermsButtonList", nullList);
        List<Config> lpbGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Grid"), "grid");
        model.addAttribute("lpbQueryTermsList", nullMap);
        model.addAttribute("lpbQueryTermsButtonList", nullList);
        List<Config> djsjBdcdyGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "Grid"), "grid");
        model.addAttribute("djsjBdcdyQueryTermsList", nullMap);
        model.addAttribute("djsjBdcdyQueryTermsButtonList", nullList);
        List<Config> bdcSdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "Grid"), "grid");
        List<Config> bdcSdToolbarButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcSd", "QueryTerms"), "toolBar");
        // The lock toolbar is loaded and role-filtered, but the model receives the empty
        // placeholder under bdcSdToolbarButtonConfigs.
        bdcSdToolbarButtonConfigs = removeConfigByRole(bdcSdToolbarButtonConfigs, roleMap);
        model.addAttribute("bdcSdQueryTermsList", nullMap);
        model.addAttribute("bdcSdQueryTermsButtonList", nullList);
        model.addAttribute("bdcSdToolbarButtonConfigs", nullList);
        List<Config> bdcqzSdTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "query");
        List<Config> bdcqzSdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "button");
        List<Config> bdcqzSdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "Grid"), "grid");
        // The certificate-lock terms go to the view as plain lists, not converted with
        // convertMapBySize as in pulicFtl.
        model.addAttribute("bdcqzSdQueryTermsList", bdcqzSdTermsConfigs);
        model.addAttribute("bdcqzSdQueryTermsButtonList", bdcqzSdQueryTermsButtonConfigs);
        List<Config> djsjBdcdySdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdySd", "Grid"), "grid");
        model.addAttribute("djsjBdcdySdQueryTermsList", nullMap);
        model.addAttribute("djsjBdcdySdQueryTermsButtonList", nullList);
        List<Config> bdcqzcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Grid"), "grid");
        bdcqzcxGridConfigs = removeConfigByRole(bdcqzcxGridConfigs, roleMap);
        model.addAttribute("cqzcxQueryTermsList", nullMap);
        model.addAttribute("cqzcxQueryTermsButtonList", nullList);
        model.addAttribute("bdcqzcxColumnsList", bdcqzcxGridConfigs);
        model.addAttribute("cqzcxTermsCheckBoxList", nullList);
        List<Config> bdscdjzcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("scdjzcx", "Grid"), "grid");
        bdscdjzcxGridConfigs = removeConfigByRole(bdscdjzcxGridConfigs, roleMap);
        model.addAttribute("scdjzcxQueryTermsList", nullMap);
        model.addAttribute("scdjzcxQueryTermsButtonList", nullList);
        model.addAttribute("bdscdjzcxColumnsList", bdscdjzcxGridConfigs);
        model.addAttribute("scdjzcxTermsCheckBoxList", nullList);
        List<Config> zmcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Grid"), "grid");
        zmcxGridConfigs = removeConfigByRole(zmcxGridConfigs, roleMap);
        model.addAttribute("zmcxColumnsList", zmcxGridConfigs);
        model.addAttribute("zmcxQueryTermsList", nullMap);
        model.addAttribute("zmcxQueryTermsButtonList", nullList);
        model.addAttribute("zmcxTermsCheckBoxList", nullList);
        List<Config> bdcqsbGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsb", "Grid"), "grid");
        model.addAttribute("bdcqsbQueryTermsList", nullMap);
        model.addAttribute("bdcqsbColumnsList", bdcqsbGridConfigs);
        model.addAttribute("bdcqsbQueryTermsButtonList", nullList);
        List<Config> xmcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Grid"), "grid");
        model.addAttribute("xmcxTermsCheckBoxList", nullList);
        model.addAttribute("xmcxColumnsList", xmcxGridConfigs);
        model.addAttribute("xmcxQueryTermsButtonList", nullList);
        model.addAttribute("xmcxQueryTermsList", nullMap);
        List<Config> xxjlcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "query");
        List<Config> xxjlcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "button");
        List<Config> xxjlcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Grid"), "grid");
        model.addAttribute("xxjlcxColumnsList", xxjlcxGridConfigs);
        model.addAttribute("xxjlcxQueryTermsList", xxjlcxQueryTermsConfigs);
        model.addAttribute("xxjlcxQueryTermsButtonList", xxjlcxQueryTermsButtonConfigs);
        /**
         * 初始化 bdcqsfcdj 查询的工具条
         */
        List<Config> toolbar = null;
        // The database config is looked up a second time with the same configMap. The housing
        // toolbar comes from its pzmb when a row exists, otherwise from the bdcqsfcdj XML.
        bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
        if(CollectionUtils.isNotEmpty(bdcCxConfigList)){
            Map<String, Object> mapTemp = bdcCxConfigList.get(0);
            queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
            if(StringUtils.isNotBlank(queryTermsJson)){
                toolbar = CommonUtil.getBdcCxConfig(queryTermsJson,"toolBar");
            }
        }else{
            toolbar = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "toolBar");
        }
        List<Config> fcqsGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Grid"), "grid");
        List<Config> zlcxwjgzmConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "zlcxwjgzm");
        model.addAttribute("fcqsQueryTermsToolBarList", toolbar);
        // zlcxwjgzm defaults to "false" and takes the first matching entry's value.
        model.addAttribute("zlcxwjgzm", String.valueOf(false));
        for (Config config : zlcxwjgzmConfig) {
            if (StringUtils.equalsIgnoreCase(config.getName(), "zlcxwjgzm")) {
                model.addAttribute("zlcxwjgzm", config.getValue());
                break;
            }
        }
        List<Config> bdcqsfcdjSftsxtzlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "sftsxtzl");
        model.addAttribute("bdcqsfcdjSftsxtzl", "false");
        if(CollectionUtils.isNotEmpty(bdcqsfcdjSftsxtzlConfigs)){
            for (int i=0;i< bdcqsfcdjSftsxtzlConfigs.size();i++){
                if(bdcqsfcdjSftsxtzlConfigs.get(i).getName().equals("sftsxtzl")){
                    model.addAttribute("bdcqsfcdjSftsxtzl",bdcqsfcdjSftsxtzlConfigs.get(i).getValue());
                    break;
                }
            }
        }
        List<Config> bdcqsfcdjPrintAll = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "printAllResult");
        model.addAttribute("bdcqsfcdjPrintAllResult", "false");
        if(CollectionUtils.isNotEmpty(bdcqsfcdjPrintAll)){
            for (int i=0;i< bdcqsfcdjPrintAll.size();i++){
                if(bdcqsfcdjPrintAll.get(i).getName().equals("printAllResult")){
                    model.addAttribute("bdcqsfcdjPrintAllResult",bdcqsfcdjPrintAll.get(i).getValue());
                    break;
                }
            }
        }
        model.addAttribute("fcqsTermsCheckBoxList", nullList);
        model.addAttribute("fcqscxColumnsList", fcqsGridConfigs);
        model.addAttribute("fcqsQueryTermsButtonList", nullList);
        model.addAttribute("fcqsQueryTermsList", nullMap);
        List<Config> bdcsjdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "grid");
        // The default here is the Boolean FALSE object, while pulicFtl stores the string "false".
        // A configured value replaces it with a string.
        model.addAttribute("sfxyzsdysq", Boolean.FALSE);
        List<Config> sfxyzsdysqConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfxyzsdysq");
        if (CollectionUtils.isNotEmpty(sfxyzsdysqConfigs)) {
            model.addAttribute("sfxyzsdysq", sfxyzsdysqConfigs.get(0).getValue());
        }
        List<Config> fbpzlcConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "fbpzlc");
        boolean fbpzlc = false;
        // Same decision as in pulicFtl, written with continue: the first entry named fbpzlc
        // decides and the loop ends there. Here the fjxx maps are not loaded.
        for (Config config : fbpzlcConfigs) {
            if (!StringUtils.equalsIgnoreCase(config.getName(), "fbpzlc")) {
                continue;
            }
            if (StringUtils.equalsIgnoreCase(config.getValue(), String.valueOf(true))) {
                fbpzlc = true;
            }
            break;
        }
        model.addAttribute("fbpzlc", String.valueOf(fbpzlc));
        if (fbpzlc) {
            Map<String, String> sjdLcdyList = getSjdbdConfigList("bdcsjd", "Config", "sjdLcdy");
            Map<String, String> sqsLcdyList = getSjdbdConfigList("bdcsjd", "Config", "sqsLcdy");
            Map<String, String> spbLcdyList = getSjdbdConfigList("bdcsjd", "Config", "spbLcdy");
            Map<String, String> zsLcdyList = getSjdbdConfigList("bdcsjd", "Config", "zsLcdy");
            Map<String, String> zmsLcdyList = getSjdbdConfigList("bdcsjd", "Config", "zmsLcdy");
            Map<String, String> fzjlLcdyList = getSjdbdConfigList("bdcsjd", "Config", "fzjlLcdy");

            model.addAttribute("sjdLcdyList", JSONObject.toJSONString(sjdLcdyList));
            model.addAttribute("sqsLcdyList", JSONObject.toJSONString(sqsLcdyList));
            model.addAttribute("spbLcdyList", JSONObject.toJSONString(spbLcdyList));
            model.addAttribute("zsLcdyList", JSONObject.toJSONString(zsLcdyList));
            model.addAttribute("zmsLcdyList", JSONObject.toJSONString(zmsLcdyList));
            model.addAttribute("fzjlLcdyList", JSONObject.toJSONString(fzjlLcdyList));

            Map<String, String> sjdXmdyList = getSjdbdConfigList("bdcsjd", "Config", "sjdXmdy");
            Map<String, String> sqsXmdyList = getSjdbdConfigList("bdcsjd", "Config", "sqsXmdy");
            Map<String, String> spbXmdyList = getSjdbdConfigList("bdcsjd", "Config", "spbXmdy");
            Map<String, String> zsXmdyList = getSjdbdConfigList("bdcsjd", "Config", "zsXmdy");
            Map<String, String> zmsXmdyList = getSjdbdConfigList("bdcsjd", "Config", "zmsXmdy");
            Map<String, String> fzjlXmdyList = getSjdbdConfigList("bdcsjd", "Config", "fzjlXmdy");

            model.addAttribute("sjdXmdyList", JSONObject.toJSONString(sjdXmdyList));
            model.addAttribute("sqsXmdyList", JSONObject.toJSONString(sqsXmdyList));
            model.addAttribute("spbXmdyList", JSONObject.toJSONString(spbXmdyList));
            model.addAttribute("zsXmdyList", JSONObject.toJSONString(zsXmdyList));
            model.addAttribute("zmsXmdyList", JSONObject.toJSONString(zmsXmdyList));
            model.addAttribute("fzjlXmdyList", JSONObject.toJSONString(fzjlXmdyList));
        } else {
            Map<String, String> lcdyList = getSjdbdConfigList("bdcsjd", "Config", "lcdy");
            Map<String, String> xmdyList = getSjdbdConfigList("bdcsjd", "Config", "xmdy");
            model.addAttribute("lcdyList", JSONObject.toJSONString(lcdyList));
            model.addAttribute("xmdyList", JSONObject.toJSONString(xmdyList));
        }
        // mrgxdqy defaults to "false" and the last matching entry wins.
        model.addAttribute("mrgxdqy", "false");
        List<Config> configsTemp = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mrgxdqy");
        for (Config config : configsTemp) {
            if (StringUtils.equalsIgnoreCase("mrgxdqy", config.getName())) {
                model.addAttribute("mrgxdqy", config.getValue());
            }
        }
        List<String> mulList = new ArrayList<String>();
        for (Config config : ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mul")) {
            mulList.add(config.getValue());
        }
        List<Config> rowNumConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "rowNum");
        // rowNum defaults to the Integer 10 and the first configured string replaces it.
        model.addAttribute("rowNum", 10);
        for (Config config : rowNumConfigs) {
            if (StringUtils.equalsIgnoreCase("rowNum", config.getName())) {
                model.addAttribute("rowNum", config.getValue());
                break;
            }
        }
        // The bdcJfdj grid is role-filtered, like in the bdcJfdj branch of pulicFtl.
        List<Config> jfdjGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcjfdj", "Grid"), "grid");
        jfdjGridConfigs = removeConfigByRole(jfdjGridConfigs, roleMap);
        model.addAttribute("jfdjColumnsList", jfdjGridConfigs);
        model.addAttribute("bdcsjdColumnsList", bdcsjdGridConfigs);
        model.addAttribute("bdcsjdQueryTermsList", nullMap);
        model.addAttribute("bdcsjdQueryTermsButtonList", nullList);
        model.addAttribute("mulList", JSONObject.toJSONString(mulList));
        List<Config> yycxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "Grid"), "grid");
        List<Config> cfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Grid"), "grid");
        List<Config> dycxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "Grid"), "grid");
        List<Config> ygcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "Grid"), "grid");
        // Housing-specific areas, built like in the standardfccx branch, with their count and
        // defaults.
        List<Config> areaInfoDataConfigsForZf = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "areaInfoDataForZf");
        JSONArray areaInfoDataForZf = new JSONArray();
        for (Config config : areaInfoDataConfigsForZf) {
            JSONObject jsonObjectForZf = new JSONObject();
            jsonObjectForZf.put(config.getName(), config.getValue());
            areaInfoDataForZf.add(jsonObjectForZf);
        }
        model.addAttribute("areaInfoDataForZf", areaInfoDataForZf.toString());
        model.addAttribute("areaSizeForZf", areaInfoDataForZf.size());
        List<Config> defaultAreaInfoDataConfigsForZf = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "defaultAreaInfoDataForZf");
        List<String> defaultAreaInfoDataForZf = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(areaInfoDataConfigsForZf)) {
            for (Config config : defaultAreaInfoDataConfigsForZf) {
                defaultAreaInfoDataForZf.add(config.getValue());
            }
        }
        List<Config> noSelectedWfConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "noSelectedWf");
        String noSelectedWf = "";
        // noSelectedWf defaults to "", and each entry named noSelectedWf overwrites it.
        model.addAttribute("noSelectedWf", noSelectedWf);
        if(CollectionUtils.isNotEmpty(noSelectedWfConfigs)){
            for(int i=0; i < noSelectedWfConfigs.size(); i++){
                if(noSelectedWfConfigs.get(i).getName().equals("noSelectedWf")){
                    noSelectedWf = noSelectedWfConfigs.get(i).getValue();
                    model.addAttribute("noSelectedWf", noSelectedWf);
                }
            }
        }
        model.addAttribute("defaultAreaInfoData", JSONObject.toJSONString(defaultAreaInfoData));
        model.addAttribute("cxmdOrder", nullList);
        model.addAttribute("fwytzfcxList", nullList);
        model.addAttribute("defaultAreaInfoDataForZf", JSONObject.toJSONString(defaultAreaInfoDataForZf));
        model.addAttribute("jbr", jbr);
        // Only the message page gets its grid and placeholders here. Other filenames leave the
        // messagecx keys out.
        if (StringUtils.equalsIgnoreCase("bdcMessageQuery", filename)) {
            messagecxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("messagecx", "Grid"), "grid");
            model.addAttribute("messagecxTermsCheckBoxList", nullList);
            model.addAttribute("messagecxQueryTermsList", nullMap);
            model.addAttribute("messagecxColumnsList", messagecxGridConfigs);
            model.addAttribute("messagecxQueryTermsButtonList", nullList);
        }
        model.addAttribute("bdcxxgkcxColumnsList", xxcxGridConfigs);
        model.addAttribute("zfcxColumnsList", zfcxGridConfigs);
        model.addAttribute("bdcdjbDjdyColumnsList", bdcdjbDjdyGridConfigs);
        model.addAttribute("bdcdjbZdzhColumnsList", bdcdjbZdzhGridConfigs);
        model.addAttribute("lpbColumnsList", lpbGridConfigs);
        model.addAttribute("djsjBdcdyColumnsList", djsjBdcdyGridConfigs);
        model.addAttribute("bdcSdColumnsList", bdcSdGridConfigs);
        model.addAttribute("bdcqzSdColumnsList", bdcqzSdGridConfigs);
        model.addAttribute("djsjBdcdySdColumnsList", djsjBdcdySdGridConfigs);
        model.addAttribute("cfcxColumnsList", cfcxGridConfigs);
        model.addAttribute("dycxColumnsList", dycxGridConfigs);
        model.addAttribute("dycxQueryTermsList", nullMap);
        model.addAttribute("dycxQueryTermsButtonList", nullList);
        model.addAttribute("ygcxColumnsList", ygcxGridConfigs);
        model.addAttribute("ygcxQueryTermsList", nullMap);
        model.addAttribute("ygcxQueryTermsButtonList", nullList);
        model.addAttribute("yycxColumnsList", yycxGridConfigs);
        model.addAttribute("yycxQueryTermsList", nullMap);
        model.addAttribute("yycxQueryTermsButtonList", nullList);
        model.addAttribute("areaName", AppConfig.getProperty("areaName"));
        model.addAttribute("cityName", AppConfig.getProperty("cityName"));
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("portalUrl", Constants.PORTAL_URL);
        model.addAttribute("formUrl", Constants.FORM_URL);
        model.addAttribute("jfDate", jfDate);
        model.addAttribute("pltfUser", pltfUser);
        model.addAttribute("jlid", jlid);
        model.addAttribute("bdcUser", bdcUser);
        model.addAttribute("pfActivList", pfActivList);
        model.addAttribute("lpbQlStyle", lpbQlStyle);
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("bdcsjdQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("ygcxQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("yycxQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("cfcxQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("dycxQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("sqlxDjlxRelList", JSONObject.toJSONString(bdcZdGlService.getSqlxDjlxRelListByDm(null)));
        // The name is checked after the whole model is built. A rejected segment returns the 500
        // view.
        if (!isTemplateName(filename)) {
            return "/common/500.ftl";
        }
        return "query/000000/"+filename;
    }
    @RequestMapping(value = "/getJftz",method = RequestMethod.GET)
    public String getJftz(Model model) {
        // Fee-notice page. Everything comes from the bdcJftzCx XML files and the template is fixed
        // to query/321100.
        String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
        model.addAttribute("isNeedEllipsis", isNeedEllipsis);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        List<Config> bdcJftzCxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"), "checkBox");
        List<Config> bdcJftzCxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"),"query");
        List<Config> bdcJftzCxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"),"button");
        List<Config> bdcJftzCxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx", "Grid"), "grid");
        model.addAttribute("bdcJftzCxQueryTermsList", CommonUtil.convertMapBySize(bdcJftzCxQueryTermsConfigs));
        model.addAttribute("bdcJftzCxQueryTermsButtonList", bdcJftzCxQueryTermsButtonConfigs);
        model.addAttribute("bdcJftzCxColumnsList", bdcJftzCxGridConfigs);
        model.addAttribute("bdcJftzCxTermsCheckBoxList", bdcJftzCxTermsCheckBoxConfigs);
        return "query/321100/bdcjftz";
    }

    /**
     * 土地交易统计
     */
    @RequestMapping(value = "/tdjydjxx",method = RequestMethod.GET)
    public String tjTdjydjxx(Model model) {
        // Land-transaction statistics page from the area directory.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/tj_tdjydjxx";
    }

    private List<Config> removeConfigByRole(List<Config> list, Map<String, Object> roleMap) {
        // 是否匹配到角色(为false时删除该配置)
        boolean isRemove = true;
        // Edits the given list in place and returns the same list. An entry with a blank
        // roleController is kept. Otherwise it is kept only when at least one comma-separated role
        // name is a key in roleMap.
        Iterator<Config> ite = list.iterator();
        while (ite.hasNext()) {
            Config config = ite.next();
            // The flag is reset for each entry, so one entry's outcome never carries over to the
            // next.
            isRemove = true;
            if (StringUtils.isNotBlank(config.getRoleController())) {
                String[] role = config.getRoleController().split(",");
                // The first listed role that matches keeps the entry and stops the scan. Example:
                // roleController "A,B" with the user holding B keeps it, and "A,C" removes it.
                // Names are compared as split, so "A, B" yields " B", which does not match B.
                for (int i = 0; i < role.length; i++) {
                    if (null != roleMap.get(role[i])) {
                        isRemove = true;
                        break;
                    } else {
                        isRemove = false;
                    }
                }
            }
            // Removal goes through the iterator, the way that lets entries be deleted while the
            // list is being walked.
            if (!isRemove) {
                ite.remove();
            }
        }
        return list;
    }
    @RequestMapping(value="/getYwlsXx",method = RequestMethod.GET)
    public String indexYwlsXx(Model model,String bdcdyid,String qlid){
        // bdcdyid and qlid are added only when non-blank, so the page can tell which identifier it
        // was given.
        if(StringUtils.isNotBlank(bdcdyid))
            model.addAttribute("bdcdyid",bdcdyid);
        if(StringUtils.isNotBlank(qlid))
            model.addAttribute("qlid",qlid);
        model.addAttribute("analysisUrl",Constants.ANALYSIS_URL);
        model.addAttribute("portalUrl",Constants.PORTAL_URL);
        model.addAttribute("reportUrl",Constants.REPORT_URL);
        return "query/000000/queryYwlsInfo";
    }
    @RequestMapping(value = "/queryTdsyq",method = RequestMethod.GET)
    public String queryTdsyq(Model model,String djh){
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The parcel number is passed as sent to the land-use-right list page.
        model.addAttribute("djh",djh);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/tdsyqList";
    }

    /**
     * @description 不动产消息查询页面,加载发送消息的申请类型
     */
    @RequestMapping(value = "/bdcMessageQuery",method = RequestMethod.GET)
    public String bdcMessageQuery(Model model) {
        // The request types that send messages fill the type select of the message page.
        List<Map<String, Object>> sqlxList = bdcMessageService.getSendMessageSqlx();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("sqlxList", sqlxList);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcMessageQuery";
    }


    @RequestMapping(value = "/getMulFwInfo", method = RequestMethod.GET)
    public String getMulFwInfo(Model model, String qlid) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        // qlid is passed as sent. The multi-house page comes from the shared directory.
        model.addAttribute("qlid", qlid);
        return "query/000000/bdcMulFwQuery";
    }

    /**
     * @description 单据查询页面,加载登记类型、活动节点、用户及组织机构
     */
    @RequestMapping(value = "/bdcYjdQuery", method = RequestMethod.GET)
    public String bdcYjdQuery(Model model) {
        // Receipt query page. The platform user name filters the activity, user and organisation
        // lookups, and the current user name goes in as jbr.
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String jbr = getUserName();
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(StringUtils.isNoneBlank(pltfUser)) {
            map.put("pltfUser", pltfUser);
        }
        List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        List<Map<String, Object>> pfUserList = bdcZdGlService.getPfUserList(map);
        List<PfOrganVo> organList = bdcZdGlService.getOrganList(map);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        // The relation list is fetched twice, for the JSON string and for the object list.
        model.addAttribute("sqlxDjlxRelList", JSONObject.toJSONString(bdcZdGlService.getSqlxDjlxRelListByDm(null)));
        model.addAttribute("sqlxDjlxRel", bdcZdGlService.getSqlxDjlxRelListByDm(null));
        model.addAttribute("pfActivList", pfActivList);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("organList", organList);
        model.addAttribute("pfUserList", pfUserList);
        model.addAttribute("jbr",jbr);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcYjdQuery";
    }

    @RequestMapping(value = "/bdcYjdQuery/list", method = RequestMethod.GET)
    public String bdcYjd(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        // sfyc carries the raw yjdyccxsj property.
        model.addAttribute("sfyc", AppConfig.getProperty("yjdyccxsj"));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/yjdQuery";
    }

    @RequestMapping("/bdcZlcx")
    public String bdcZlcx(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        // djzxName starts with a fixed default centre name and is replaced by the wfcxdjzx JSON
        // entry keyed by the user's area code when one exists.
        String djzxName="扬州市不动产登记中心";
        try {
            // If parsing or the lookup throws, the exception is logged together with the raw
            // property and the default name stays.
            JSONObject obj = JSONObject.parseObject(AppConfig.getProperty("wfcxdjzx"));
            djzxName=obj.get(getWhereXzqdm())!=null?obj.get(getWhereXzqdm()).toString():"扬州市不动产登记中心";

        }catch (Exception e){
            logger.info("wfcxdjzx配置信息错误:"+AppConfig.getProperty("wfcxdjzx"));
            logger.info(e);
            logger.error("msg",e);
        }
        // zlcxCxmdYt is turned into a string by CommonUtil.ternaryOperator before it reaches the
        // page.
        model.addAttribute("zlcxCxmdYt", CommonUtil.ternaryOperator(AppConfig.getProperty("zlcxCxmdYt")));
        model.addAttribute("djzxName", djzxName);
        // "file" is true unless CommonUtil judges the configured value to be false. The model
        // receives the string form, "true" or "false".
        boolean zlcxWjsc = (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(AppConfig.getProperty("zlcxWjsc"))));
        model.addAttribute("file", String.valueOf(zlcxWjsc));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcZlcxList";
    }

    @RequestMapping("/bdcDjkcx")
    public String bdcDjkcx(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        // djkcxCxmdYt is turned into a string the same way. The file flag below applies the
        // zlcxWjsc rule to the djkcxWjsc property.
        model.addAttribute("djkcxCxmdYt", CommonUtil.ternaryOperator(AppConfig.getProperty("djkcxCxmdYt")));
        boolean djkcxWjsc = (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(AppConfig.getProperty("djkcxWjsc"))));
        model.addAttribute("file", String.valueOf(djkcxWjsc));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcDjkcxList";
    }
    @RequestMapping("/getDjsjBdcdy")
    public String getDjsjBdcdy(Model model, String djh) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // Whitespace is removed from the parcel number. The template lives under dataCenter, not
        // query.
        model.addAttribute("djh", StringUtils.deleteWhitespace(djh));
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        return "dataCenter/djsjBdcdy";
    }
    @RequestMapping("/bdcbjtj")
    public String getBdcbjtj(Model model) {
        // Completion statistics page, with the analysis base only.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcBjtj";
    }

    @RequestMapping("/cityXxlyQuery")
    public String cityXxlyQuery(Model model) {
        // The user name and area code go to the page as jbr and dwdm, as in bdcPostXmQuery and
        // bdcFycx below.
        String jbr = getUserName();
        String dwdm = super.getWhereXzqdm();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("jbr",jbr);
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/cityXxlyQuery";
    }

    @RequestMapping("/bdcPostXmQuery")
    public String bdcPostXmQuery(Model model) {
        String jbr = getUserName();
        // Same pair of user values as cityXxlyQuery, for the post-project list.
        String dwdm = super.getWhereXzqdm();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("jbr",jbr);
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcPostXmList";
    }


    @RequestMapping("/fycx")
    public String bdcFycx(Model model) {
        String jbr = getUserName();
        // Same pair again, for the fee-query page.
        String dwdm = super.getWhereXzqdm();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("jbr",jbr);
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcFycx";
    }

    /**
     * @description 获取抵押登记簿信息入口
     */
    @RequestMapping("/bdcDyDjbQuery")
    public String bdcDyDjbQuery(Model model) {
        // The mortgage register entry page needs only the analysis base.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcDyDjbQuery";
    }

    /**
     * @description 获取配置项数据,返回的结构为map(value -> source)
     * @param cxlx 查询类型(gnmkName)
     * @param configType 配置类型(Grid,QueryTerms...)
     * @param itemName 配置项名称
     */
    private Map<String, String> getSjdbdConfigList(String cxlx, String configType, String itemName) {
        // Reads one item of a query type's config file into a map from each entry's value to its
        // source.
        List<Config> configList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath(cxlx, configType), itemName);
        Map<String, String> configMap = new HashMap<>();
        // A null or empty list gives an empty map, so callers always serialise valid JSON.
        if (null != configList && configList.size() > 0) {
            for (Config config : configList) {
                // A duplicate value overwrites the earlier one, and the last entry wins.
                // String.valueOf turns a null source into the text "null". Example: (a, x) and (a,
                // y) give {a=y}.
                configMap.put(CommonUtil.ternaryOperator(config.getValue()), String.valueOf(config.getSource()));
            }
        }
        return configMap;
    }

    @RequestMapping("/bdcqsFwxxList/{wiid}")
    public String bdcqsFwxxList(Model model,@PathVariable String wiid) {
        // Housing list for one workflow instance wiid. It reuses the bdcqsfcdj configuration but
        // keeps only the batch-print button and the show-rights checkbox, with no search terms.
        String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
        model.addAttribute("isNeedEllipsis", isNeedEllipsis);
        String jbr = getUserName();
        String userDwdm = getWhereXzqdm();
        List<Config> sjList = new ArrayList<Config>();
        // The search-term map is built from an empty list, so the form renders no query fields.
        TreeMap map = CommonUtil.convertMapBySize(sjList);
        List<Config> fcqsQueryTermsButton = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "button");
        List<Config> fcqsTermsCheckBoxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "checkBox");
        List<Config> toolbar = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "toolBar");
        List<Config> fcqsGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Grid"),"grid");
        List<Config> bdcqsfcdjCfsxpxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"),"cfsxpx");
        model.addAttribute("cfsxpx", "");
        if (CollectionUtils.isNotEmpty(bdcqsfcdjCfsxpxList)) {
            for (int i=0; i<bdcqsfcdjCfsxpxList.size(); i++) {
                if (bdcqsfcdjCfsxpxList.get(i).getName().equals("cfsxpx")) {
                    model.addAttribute("cfsxpx", bdcqsfcdjCfsxpxList.get(i).getValue());
                    break;
                }
            }
        }
        List<Config> bdcqsfcdjPrintAllResultList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"),"printAllResult");
        model.addAttribute("bdcqsfcdjPrintAllResult", "false");
        if (CollectionUtils.isNotEmpty(bdcqsfcdjPrintAllResultList)) {
            for (int i=0; i<bdcqsfcdjPrintAllResultList.size(); i++) {
                if (bdcqsfcdjPrintAllResultList.get(i).getName().equals("printAllResult")) {
                    model.addAttribute("bdcqsfcdjPrintAllResult", bdcqsfcdjPrintAllResultList.get(i).getValue());
                    break;
                }
            }
        }
        List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"),"isDisplayDialog");
        if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
            String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
            model.addAttribute("isDisplayDialog", isDisplayDialog);

        }
        // Every button whose id is not button_pulprint is removed through the iterator, leaving at
        // most the batch-print buttons.
        Iterator<Config> ite = fcqsQueryTermsButton.iterator();
        while (ite.hasNext()){
            String id = ite.next().getId();
            if(!StringUtils.equalsIgnoreCase(id,"button_pulprint")){
                ite.remove();
            }
        }
        // Likewise every checkbox except checkBox_showQl is removed.
        ite = fcqsTermsCheckBoxList.iterator();
        while (ite.hasNext()) {
            String id = ite.next().getId();
            if (!StringUtils.equalsIgnoreCase(id, "checkBox_showQl")) {
                ite.remove();
            }
        }

        model.addAttribute("areacode", Constants.PROPERTIES_AREAR_CODE);
        model.addAttribute("fcqsTermsCheckBoxList", fcqsTermsCheckBoxList);
        model.addAttribute("fcqscxColumnsList", fcqsGridConfigs);
        model.addAttribute("fcqsQueryTermsButtonList", fcqsQueryTermsButton);
        model.addAttribute("fcqsQueryTermsList", map);
        model.addAttribute("fcqsQueryTermsToolBarList", toolbar);
        model.addAttribute("fwqsWiid", wiid);
        model.addAttribute("areaCode",Constants.PROPERTIES_AREAR_CODE);
        model.addAttribute("jbr",jbr);
        String platformUrl = Constants.PLATFORM_URL;
        model.addAttribute("sqlxDjlxRelList", JSONObject.toJSONString(bdcZdGlService.getSqlxDjlxRelListByDm(null)));
        model.addAttribute("sqlxDjlxRel", bdcZdGlService.getSqlxDjlxRelListByDm(null));
        // Host and port are derived from PLATFORM_URL exactly as in pulicFtl.
        model.addAttribute("serverName", platformUrl.split("//")[1].split(":")[0]);
        model.addAttribute("serverPort", platformUrl.split(":").length>2?platformUrl.split(":")[2].split("/")[0]:"80");
        model.addAttribute("userDwdm",userDwdm);
        model.addAttribute("areaName",AppConfig.getProperty("areaName"));
        model.addAttribute("cityName",AppConfig.getProperty("cityName"));
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("portalUrl", Constants.PORTAL_URL);
        model.addAttribute("formUrl", Constants.FORM_URL);
        return "query/000000//bdcqsfcdj";
    }

    @RequestMapping(value="/zjgcCx", method = RequestMethod.GET)
    public String indexZjgcCx(Model model){
        // Engineering query page from the area directory.
        model.addAttribute("analysisUrl",Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl",Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/zjgcCx";
    }

    /**
     * 跳转 查询记录页面
     * @param model
     * @return
     */
    @RequestMapping(value = "/yzXxQueryJl", method = RequestMethod.GET)
    public String indexYzCxjl(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        List<Config> xxjlcxQueryTermsButtonConfigs = new ArrayList<>();
        List<Config> xxjlcxQueryTermsCheckBoxConfigs = new ArrayList<>();
        // All record-query configuration comes from XML. isDisplaySfm is fixed to "true" here
        // instead of being read from config.
        List<Config> xxjlcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "query");
        xxjlcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "button");
        xxjlcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "checkBox");
        List<Config> xxjlcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Grid"), "grid");

        model.addAttribute("isDisplaySfm", "true");
        model.addAttribute("xxjlcxColumnsList", xxjlcxGridConfigs);
        model.addAttribute("xxjlcxQueryTermsList", CommonUtil.convertMapBySize(xxjlcxQueryTermsConfigs));
        model.addAttribute("xxjlcxQueryTermsButtonList", xxjlcxQueryTermsButtonConfigs);
        model.addAttribute("xxjlcxQueryTermsCheckBoxList", xxjlcxQueryTermsCheckBoxConfigs);
        // query categories: display name and the quoted, comma-separated values it covers
        List<Map<String, Object>> cxlbList = new ArrayList<>();
        // Each category's dataValue is an already quoted, comma-separated list of log names, ready
        // for an IN clause on the page.
        Map<String, Object> selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "窗口查询");
        selectResourceMap.put("dataValue", "'查询申请书日志'");
        cxlbList.add(selectResourceMap);
        selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "自助查询机查询");
        // The self-service category covers three kiosk log names, and the housing category covers
        // three others.
        selectResourceMap.put("dataValue", "'查询机查询-多房查询', '查询机查询-有房查询', '查询机查询-无房查询'");
        cxlbList.add(selectResourceMap);
        selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "房屋（住房）信息查询");
        selectResourceMap.put("dataValue", "'无房查询', '有房查询', '多房查询'");
        cxlbList.add(selectResourceMap);
        model.addAttribute("cxlbList", JSONArray.toJSONString(cxlbList));
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjYzXcQueryJl";
    }

    /**
     * 跳转 教育信息查询页面
     * @param model
     * @return
     */
    @RequestMapping(value = "/educationQuery", method = RequestMethod.GET)
    public String educationQuery(Model model) {
        // Education query page, with the analysis base only.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/educationQuery";
    }

    @RequestMapping(value = "/quantifyLandQuery", method = RequestMethod.GET)
    public String quantifyLandQuery(Model model, @RequestParam(value = "djh", required = false) String djh) {
        // djh is optional here and passed as sent, possibly null.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("djh", djh);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/quantifyLandQuery";
    }


    /**
     * 跳转到 建设用地自然幢信息页面
     *
     * @param model
     * @param djh   登记号
     * @return
     */
    @RequestMapping(value = "/djsjJsydZrzXx/{djh}", method = RequestMethod.GET)
    public String djsjJsydZrzXx(Model model, @PathVariable String djh) {
        String lpbInfoVisible = "false";
        String lpbQlStyle = "Y";
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("djh", djh);
        // The first row for the parcel number becomes jsydsyb. get(0) requires at least one row,
        // and an empty result throws instead of rendering.
        List<Map<String, Object>> list = bdcQuantifyLandQueryService.getQuantifyLandByDjh(param);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("djh", djh);
        model.addAttribute("jsydsyb", list.get(0));
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("lpbQlStyle", lpbQlStyle);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/djsjJsydlhxx";
    }

    /**
     * 跳转 统一信息查询
     *
     * @param model
     * @return
     */
    @RequestMapping(value = "/tyxxcx", method = RequestMethod.GET)
    public String tyxxcx(Model model) {
        // Unified query page. It sends the request types and the same fixed building-table style
        // values as pulicFtl.
        String lpbQlStyle = "Y";
        String lpbInfoVisible = "false";
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        model.addAttribute("sqlxList", sqlxList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("lpbQlStyle", lpbQlStyle);
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/tyxxcx";
    }
}
