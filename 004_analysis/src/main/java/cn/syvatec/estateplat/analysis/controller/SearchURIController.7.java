package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcMessageService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfOrganVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/cxURI")
public class SearchURIController extends BaseController{
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcMessageService bdcMessageService;
    @RequestMapping(value = "/getJftz",method = RequestMethod.GET)
    public String getJftz(Model model) {
        String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
        model.addAttribute("isNeedEllipsis", isNeedEllipsis);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        // The same QueryTerms file is read once per item type: checkBox, query and button.
        List<Config> bdcJftzCxTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"), "checkBox");
        List<Config> bdcJftzCxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"),"query");
        List<Config> bdcJftzCxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx","QueryTerms"),"button");
        List<Config> bdcJftzCxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcJftzCx", "Grid"), "grid");
        // Only the query terms are regrouped through convertMapBySize. The other lists go to the
        // view as read.
        model.addAttribute("bdcJftzCxQueryTermsList", CommonUtil.convertMapBySize(bdcJftzCxQueryTermsConfigs));
        model.addAttribute("bdcJftzCxQueryTermsButtonList", bdcJftzCxQueryTermsButtonConfigs);
        model.addAttribute("bdcJftzCxColumnsList", bdcJftzCxGridConfigs);
        model.addAttribute("bdcJftzCxTermsCheckBoxList", bdcJftzCxTermsCheckBoxConfigs);
        // This view path is fixed and does not follow PROPERTIES_AREAR_CODE like most pages here.
        return "query/321100/bdcjftz";
    }

    /**
     * 土地交易统计
     */
    @RequestMapping(value = "/tdjydjxx",method = RequestMethod.GET)
    public String tjTdjydjxx(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/tj_tdjydjxx";
    }

    /**
     * Filters the list in place and returns the same instance. A config stays when it names no
     * roles, or when at least one comma-separated role is a key with a non-null value in roleMap.
     * For example, "a,b" with roleMap {b=x} stays, and "a,b" with roleMap {c=x} is removed. Role
     * names are not trimmed, so "a, b" looks up " b".
     */
    private List<Config> removeConfigByRole(List<Config> list, Map<String, Object> roleMap) {
        // 是否匹配到角色(为false时删除该配置)
        boolean isRemove = true;
        Iterator<Config> ite = list.iterator();
        while (ite.hasNext()) {
            Config config = ite.next();
            // Reset for each item, so a config with a blank roleController is always kept whatever
            // the previous item decided.
            isRemove = true;
            if (StringUtils.isNotBlank(config.getRoleController())) {
                String[] role = config.getRoleController().split(",");
                for (int i = 0; i < role.length; i++) {
                    // The first matching role ends the scan. Only when every role misses does
                    // isRemove end up false.
                    if (null != roleMap.get(role[i])) {
                        isRemove = true;
                        break;
                    } else {
                        isRemove = false;
                    }
                }
            }
            if (!isRemove) {
                // Removes through the iterator, so the list can be changed while it is being
                // walked.
                ite.remove();
            }
        }
        return list;
    }
    @RequestMapping(value="/getYwlsXx",method = RequestMethod.GET)
    public String indexYwlsXx(Model model,String bdcdyid,String qlid){
        // These attributes are added only when the parameters are non-blank, so the view must cope
        // with their absence.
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
        model.addAttribute("djh",djh);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/tdsyqList";
    }

    /**
     * @description 不动产消息查询页面,加载发送消息的申请类型
     */
    @RequestMapping(value = "/bdcMessageQuery",method = RequestMethod.GET)
    public String bdcMessageQuery(Model model) {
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
        model.addAttribute("qlid", qlid);
        return "query/000000/bdcMulFwQuery";
    }

    /**
     * @description 单据查询页面,加载登记类型、活动节点、用户及组织机构
     */
    @RequestMapping(value = "/bdcYjdQuery", method = RequestMethod.GET)
    public String bdcYjdQuery(Model model) {
        String pltfUser = AppConfig.getProperty("egov.db.username");
        // jbr is the logged-in user's name. It is passed to the view as the default handler.
        String jbr = getUserName();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // pltfUser is put into the map only when non-blank. Otherwise the service lookups below
        // receive an empty map.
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
        // The same relation list is exposed twice: as a JSON string for script use, and as the
        // object itself on the next line. Each call queries the service again.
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
        // Passed through unchanged. It is null when "yjdyccxsj" is not configured.
        model.addAttribute("sfyc", AppConfig.getProperty("yjdyccxsj"));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/yjdQuery";
    }

    @RequestMapping("/bdcZlcx")
    public String bdcZlcx(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        model.addAttribute("serverUrl", Constants.SERVER_URL);
        String djzxName="扬州市不动产登记中心";
        try {
            JSONObject obj = JSONObject.parseObject(AppConfig.getProperty("wfcxdjzx"));
            // The "wfcxdjzx" property is a JSON object keyed by the caller's xzqdm. A missing key
            // keeps the default centre name.
            djzxName=obj.get(getWhereXzqdm())!=null?obj.get(getWhereXzqdm()).toString():"扬州市不动产登记中心";

        }catch (Exception e){
            // A missing or malformed property lands here, and djzxName keeps its default, so the
            // page still renders.
            logger.info("wfcxdjzx配置信息错误:"+AppConfig.getProperty("wfcxdjzx"));
            logger.info(e);
            logger.error("msg",e);
        }
        model.addAttribute("zlcxCxmdYt", CommonUtil.ternaryOperator(AppConfig.getProperty("zlcxCxmdYt")));
        model.addAttribute("djzxName", djzxName);
        // "file" is true unless the helper judges the configured value to be false. The model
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
        model.addAttribute("djkcxCxmdYt", CommonUtil.ternaryOperator(AppConfig.getProperty("djkcxCxmdYt")));
        // Same rule as zlcxWjsc, but read from the "djkcxWjsc" property.
        boolean djkcxWjsc = (!CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(AppConfig.getProperty("djkcxWjsc"))));
        model.addAttribute("file", String.valueOf(djkcxWjsc));
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcDjkcxList";
    }
    @RequestMapping("/getDjsjBdcdy")
    public String getDjsjBdcdy(Model model, String djh) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // All whitespace is stripped from djh before it reaches the view. A null djh stays null.
        model.addAttribute("djh", StringUtils.deleteWhitespace(djh));
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        return "dataCenter/djsjBdcdy";
    }
    @RequestMapping("/bdcbjtj")
    public String getBdcbjtj(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcBjtj";
    }

    @RequestMapping("/cityXxlyQuery")
    public String cityXxlyQuery(Model model) {
        String jbr = getUserName();
        // dwdm is the caller's region code from the base controller. The page uses it to scope its
        // queries.
        String dwdm = super.getWhereXzqdm();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("jbr",jbr);
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/cityXxlyQuery";
    }

    @RequestMapping("/bdcPostXmQuery")
    public String bdcPostXmQuery(Model model) {
        String jbr = getUserName();
        String dwdm = super.getWhereXzqdm();

        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("jbr",jbr);
        model.addAttribute("dwdm", dwdm);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/bdcPostXmList";
    }


    @RequestMapping("/fycx")
    public String bdcFycx(Model model) {
        String jbr = getUserName();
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
        // A null or empty config list yields an empty map. Entries sharing the same value
        // overwrite earlier ones, so the last source wins. A null source becomes the string
        // "null".
        List<Config> configList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath(cxlx, configType), itemName);
        Map<String, String> configMap = new HashMap<>();
        if (null != configList && configList.size() > 0) {
            for (Config config : configList) {
                configMap.put(CommonUtil.ternaryOperator(config.getValue()), String.valueOf(config.getSource()));
            }
        }
        return configMap;
    }

    @RequestMapping("/bdcqsFwxxList/{wiid}")
    public String bdcqsFwxxList(Model model,@PathVariable String wiid) {
        String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
        model.addAttribute("isNeedEllipsis", isNeedEllipsis);
        String jbr = getUserName();
        String userDwdm = getWhereXzqdm();
        List<Config> sjList = new ArrayList<Config>();
        // Built from an empty list, so the page gets the query-terms map with no configured query
        // fields.
        TreeMap map = CommonUtil.convertMapBySize(sjList);
        List<Config> fcqsQueryTermsButton = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "button");
        List<Config> fcqsTermsCheckBoxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "checkBox");
        List<Config> toolbar = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "QueryTerms"), "toolBar");
        List<Config> fcqsGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Grid"),"grid");
        List<Config> bdcqsfcdjCfsxpxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"),"cfsxpx");
        // Defaults to an empty string so the view always has the attribute. Of the entries named
        // "cfsxpx", only the first one's value is used.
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
        // Defaults to "false" when no "printAllResult" entry exists. Otherwise the first such
        // entry's value replaces it.
        model.addAttribute("bdcqsfcdjPrintAllResult", "false");
        if (CollectionUtils.isNotEmpty(bdcqsfcdjPrintAllResultList)) {
            for (int i=0; i<bdcqsfcdjPrintAllResultList.size(); i++) {
                if (bdcqsfcdjPrintAllResultList.get(i).getName().equals("printAllResult")) {
                    model.addAttribute("bdcqsfcdjPrintAllResult", bdcqsfcdjPrintAllResultList.get(i).getValue());
                    break;
                }
            }
        }
        // Only the first entry's value is used. When the list is empty, "isDisplayDialog" is never
        // added to the model.
        List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"),"isDisplayDialog");
        if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
            String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
            model.addAttribute("isDisplayDialog", isDisplayDialog);

        }
        // Keeps only the button whose id is "button_pulprint", compared ignoring case. Every other
        // configured button is dropped from the page.
        Iterator<Config> ite = fcqsQueryTermsButton.iterator();
        while (ite.hasNext()){
            String id = ite.next().getId();
            if(!StringUtils.equalsIgnoreCase(id,"button_pulprint")){
                ite.remove();
            }
        }
        // Likewise keeps only the "checkBox_showQl" checkbox, compared ignoring case.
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
        model.addAttribute("analysisUrl",Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl",Constants.REPORT_URL);
        return "query/"+Constants.PROPERTIES_AREAR_CODE+"/zjgcCx";
    }
}
