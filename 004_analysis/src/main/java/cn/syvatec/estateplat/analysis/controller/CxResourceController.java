/*
 * Serves the query pages of the analysis module and a redirect to a report template. filterAccount
 * checks the query type with isPlainViewName, then gathers the user's roles and optional project
 * and query-record data. It then layers per-type page settings into the Model: database
 * configuration matched by type, area code and role ids takes precedence, with XML files read
 * through ReadXmlProps as the fallback. Shared settings and the view name query/000000/<type> are
 * added last. removeConfigByRole trims button configs in place against the role-name map built at
 * the start of filterAccount, and filterCpt only redirects.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcCxConfigService;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 查询资源配置
 *
 */
@Controller
@RequestMapping("/cxResource")
public class CxResourceController extends BaseController {
    @Autowired
    BdcdyService bdcdyService;
    /**
     * Supplies rights-holder rows for a project id; only the first row's name and ID number reach
     * the page.
     */
    @Autowired
    BdcQlrService bdcQlrService;
    /**
     * Used for primary-key lookups of the project record and of saved query records.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Returns stored page configuration per area code, query type and role ids; when a row exists,
     * its pzmb JSON replaces the XML files for that page.
     */
    @Autowired
    private BdcCxConfigService bdcCxConfigService;

    private static final Logger log = Logger.getLogger(CxResourceController.class);

    /**
     * 跳转到报表模板
     * @param cptName
     * @param proid
     * @param response
     * @return
     */
    @RequestMapping(value = "/filterCpt/{cptName}", method = RequestMethod.GET)
    public String filterCpt(@PathVariable("cptName") String cptName, @RequestParam(value = "proid", required = false) String proid, HttpServletResponse response) {
        // The target stays empty when cptName is blank. cptName is only tested: every non-blank
        // value redirects to the same reportlet with proid appended, e.g. proid P1 ends the URL
        // with proid=P1, and a missing proid is appended as the text null.
        String url = "";
        if (StringUtils.isNotBlank(cptName)) {
            url = Constants.REPORT_URL + "/ReportServer?reportlet=edit%2Fbdc_cx_sjd.cpt&op=write&proid=" + proid;
        }
        // Redirect failures are logged and swallowed, and the method returns null either way.
        try {
            response.sendRedirect(url);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
        }
        return null;
    }

    /**
     * 按查询类型加载查询页面配置
     *
     * @param account 查询类型
     * @param proid   项目ID
     * @param model
     * @return
     */
    @RequestMapping(value = "/filterAccount/{account}", method = RequestMethod.GET)
    public String filterAccount(@PathVariable("account") String account, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid, HttpServletResponse response, Model model) {
        try {
            // account is concatenated into the returned view name, so a value failing
            // isPlainViewName gets the error page before any lookup.
            if (!isPlainViewName(account)) {
                return "/common/500.ftl";
            }
            String qlrmc = "";
            String qlrzjh = "";
            String zl = "";
            String bh = "";

            // Project state defaults to "0"; only the value "1", taken from the project record
            // below, selects the wjbutton sets in the XML fallbacks.
            String xmzt="0";
            List<String> roleIdList = new ArrayList<String>();
            // Role names key roleMap for button filtering, while role ids go into configMap to
            // select database page configuration.
            List<PfRoleVo> roleList = getRoleListByUser(getUserId());
            String userDwdm = super.getWhereXzqdm();
            Map<String,Object> roleMap = new HashMap<String, Object>();
            for(PfRoleVo role:roleList){
                roleMap.put(role.getRoleName(), role.getRoleName());
                roleIdList.add(role.getRoleId());
            }
            // The same map drives both database lookups of page configuration, by area code, query
            // type and role ids.
            Map<String ,Object> configMap = new HashMap<String, Object>();
            configMap.put("areacode", Constants.PROPERTIES_AREAR_CODE);
            configMap.put("cxlx", account);
            configMap.put("roleIdList",roleIdList);
            // Without proid, the name, ID number, location and number stay empty and xmzt stays
            // "0".
            if(StringUtils.isNotBlank(proid)){
                Map<String ,Object> map = new HashMap<String, Object>();
                map.put("proid",proid);
                List<Map<String,Object>> qlrList=bdcQlrService.getQlrxxByProid(map);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    // Only the first rights-holder row is used, however many the project has.
                    qlrmc=CommonUtil.ternaryOperator(qlrList.get(0).get("qlrmc"));
                    qlrzjh=CommonUtil.ternaryOperator(qlrList.get(0).get("qlrzjh"));
                }
                // A missing project keeps the defaults above.
                BdcXm bdcxm = entityMapper.selectByPrimaryKey(BdcXm.class,proid);
                if (bdcxm != null) {
                    zl = bdcxm.getZl();
                    bh = bdcxm.getBh();
                    xmzt=bdcxm.getXmzt();
                }
            }
            // Becomes "true" only when a saved query record is found under the key derived from
            // wiid for the current query type.
            String ywjl = "false";//是否是业务记录
            // Only the literal text "null" skips the lookup; for standardfccx the record key is
            // wiid itself, and it is sent back as jlid.
            if(!StringUtils.equals("null",wiid) && StringUtils.equalsIgnoreCase("standardfccx",account)){
                BdcXxcxjl bdcXxcxjl = entityMapper.selectByPrimaryKey(BdcXxcxjl.class, wiid);
                if(bdcXxcxjl != null){
                    ywjl = "true";
                    model.addAttribute("jlid", wiid);
                }
            }
            if(!StringUtils.equals("null",wiid) && StringUtils.equalsIgnoreCase("bdcqsfcdj",account)){
                // For this type the key is wiid with "2" appended, e.g. wiid W7 looks up W72, and
                // that key becomes jlid.
                BdcXxcxjl bdcXxcxjl = entityMapper.selectByPrimaryKey(BdcXxcxjl.class, wiid + "2");
                if(bdcXxcxjl != null){
                    ywjl = "true";
                    model.addAttribute("jlid", wiid + "2");
                }
            }
            if(!StringUtils.equals("null",wiid) && StringUtils.equalsIgnoreCase("bdcDaQuery",account)){
                // Here the suffix is "abc"; the record's cxrmc text is parsed into a map to
                // prefill the three certificate numbers, and no jlid is set.
                BdcXxcxjl bdcXxcxjl = entityMapper.selectByPrimaryKey(BdcXxcxjl.class, wiid + "abc");
                if(bdcXxcxjl != null){
                    ywjl = "true";
                    String cxrmc = bdcXxcxjl.getCxrmc();
                    Map<String, Object> ps = CommonUtil.turnStrToMap(cxrmc);
                    String bdcqzh= CommonUtil.ternaryOperator(ps.get("bdcqzh"));
                    String fczh= CommonUtil.ternaryOperator(ps.get("fczh"));
                    String tdzh= CommonUtil.ternaryOperator(ps.get("tdzh"));
                    model.addAttribute("bdcqzh", bdcqzh);
                    model.addAttribute("fczh", fczh);
                    model.addAttribute("tdzh", tdzh);
                }
            }
            // Housing query page: flags and lists come from the zfcx XML files, and each
            // single-valued flag takes the first entry's value and is added only when its list has
            // entries.
            if(StringUtils.equalsIgnoreCase("standardfccx", account)) {
                // 房屋查询家庭关系所需配置
                List<Config> familyRelList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"familyRel");
                model.addAttribute("familyRelList", familyRelList);
                // The cxmd and fwyt lists go to the page as read; the grid list is filtered below
                // first.
                List<Config> cxmdList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"cxmd");
                List<Config> fwytzfcxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"fwyt");
                List<Config> zfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Grid"),"grid");
                List<Config> isDisplayDialogConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"isDisplayDialog");
                if(CollectionUtils.isNotEmpty(isDisplayDialogConfigs)){
                    String isDisplayDialog=isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog",isDisplayDialog);
                }
                // Outside area code 320900, every grid column whose value is "ck" is dropped, e.g.
                // columns ck, bh, zl become bh, zl; with no columns the list becomes empty.
                if (!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"320900")) {
                    List<Config> zfcxGridConfigTemps = new ArrayList<Config>();
                    if (CollectionUtils.isNotEmpty(zfcxGridConfigs)) {
                        for (Config config :zfcxGridConfigs) {
                            if (!StringUtils.equals("ck",config.getValue())) {
                                zfcxGridConfigTemps.add(config);
                            }
                        }
                    }
                    zfcxGridConfigs = zfcxGridConfigTemps;
                }
                List<Config> sfsyxzbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "sfsyxzb");//是否使用限制表
                List<Config> sfInputFjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "sfInputFj");
                List<Config> isReadonlyList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "isReadOnly");
                List<Config> noSelectedWfList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "noSelectedWf");//流程是否可选
                List<Config> sftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "sftsxtzl");
                // Preset so the page always gets a value; the first configured entry overrides it
                // below.
                model.addAttribute("sftsxtzl", "false");
                List<Config> showQlrjtgxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "showQlrjtgx");// 表格权利人展示是否需要关系
                String showQlrjtgx = "";
                if (CollectionUtils.isNotEmpty(showQlrjtgxList)) {
                    showQlrjtgx = showQlrjtgxList.get(0).getValue();
                }
                model.addAttribute("showQlrjtgx", showQlrjtgx);
                if(CollectionUtils.isNotEmpty(sftsxtzlList)){
                    model.addAttribute("sftsxtzl", sftsxtzlList.get(0).getValue());
                }
                if(CollectionUtils.isNotEmpty(sfInputFjList)){
                    String inputFj=sfInputFjList.get(0).getValue();
                    model.addAttribute("inputFj",inputFj);
                }
                if(CollectionUtils.isNotEmpty(isReadonlyList)){
                    String isReadonly=isReadonlyList.get(0).getValue();
                    model.addAttribute("isReadonly",isReadonly);
                }
                if(CollectionUtils.isNotEmpty(sfsyxzbList)){
                    String sfsyxzb=sfsyxzbList.get(0).getValue();
                    model.addAttribute("sfsyxzb",sfsyxzb);
                }
                if(CollectionUtils.isNotEmpty(noSelectedWfList)){
                    String noSelectedWf=noSelectedWfList.get(0).getValue();
                    model.addAttribute("noSelectedWf",noSelectedWf);
                }
                List<Config> zfcxQueryTermsButtonConfigs=null;
                List<Config> zfcxQueryTermsConfigs=null;
                // A database row wins over XML, but only its button set is taken from pzmb, so the
                // query-term list stays null in that case and also when pzmb is blank.
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if(CollectionUtils.isNotEmpty(bdcCxConfigList)){
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if(StringUtils.isNotBlank(queryTermsJson)){
                        zfcxQueryTermsButtonConfigs=CommonUtil.getBdcCxConfig(queryTermsJson,"button");
                    }
                }else {
                    // XML fallback: project state "1" reads only the wjbutton set and leaves query
                    // terms null; any other state reads both the query and button sets.
                    if(StringUtils.equals("1",xmzt)){
                        zfcxQueryTermsButtonConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","QueryTerms"),"wjbutton");
                    }else{
                        zfcxQueryTermsConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","QueryTerms"),"query");
                        zfcxQueryTermsButtonConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "QueryTerms"),"button");
                    }
                }
                // Query terms pass through convertMapBySize before reaching the page; buttons go
                // as read.
                model.addAttribute("zfcxQueryTermsList", CommonUtil.convertMapBySize(zfcxQueryTermsConfigs));
                model.addAttribute("zfcxQueryTermsButtonList",zfcxQueryTermsButtonConfigs);
                List<Config> areaInfoDataConfigsForZf=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"areaInfoDataForZf");
                // Each entry becomes a one-key object, e.g. entries (a,1),(b,2) give
                // [{"a":"1"},{"b":"2"}] with size 2.
                JSONArray areaInfoDataForZf=new JSONArray();
                for(Config config:areaInfoDataConfigsForZf){
                    JSONObject jsonObjectForZf=new JSONObject();
                    jsonObjectForZf.put(config.getName(),config.getValue());
                    areaInfoDataForZf.add(jsonObjectForZf);
                }
                model.addAttribute("areaInfoDataForZf",areaInfoDataForZf.toString());
                model.addAttribute("areaSizeForZf",areaInfoDataForZf.size());

                List<Config> defaultAreaInfoDataConfigsForZf=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"defaultAreaInfoDataForZf");
                List<String> defaultAreaInfoDataForZf=new ArrayList<String>();
                // Default values are gathered only when the area entry list above has entries,
                // then sent as a JSON array of strings.
                if(CollectionUtils.isNotEmpty(areaInfoDataConfigsForZf)){
                    for(Config config:defaultAreaInfoDataConfigsForZf){
                        defaultAreaInfoDataForZf.add(config.getValue());
                    }
                }
                model.addAttribute("displaySelectAll", "true");
                model.addAttribute("zfcxColumnsList",zfcxGridConfigs);
                model.addAttribute("cxmdOrder",cxmdList);
                model.addAttribute("fwytzfcxList",fwytzfcxList);
                model.addAttribute("defaultAreaInfoDataForZf",JSONObject.toJSONString(defaultAreaInfoDataForZf));
            }

            // Property inquiry page: same database-over-XML order, but here a database row
            // supplies query terms, buttons, checkboxes and toolbar from pzmb.
            if(StringUtils.equalsIgnoreCase("bdcqsfcdj",account)){
                List<Config> fcqsQueryTermsConfigs=null;
                List<Config> fcqsQueryTermsButton=new ArrayList<Config>();
                List<Config> fcqsTermsCheckBoxList=null;
                List<Config> toolbar=null;

                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if(CollectionUtils.isNotEmpty(bdcCxConfigList)){
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
                    String queryTermsJson = CommonUtil.ternaryOperator(mapTemp.get("pzmb"));
                    if(StringUtils.isNotBlank(queryTermsJson)){
                        fcqsQueryTermsConfigs=CommonUtil.getBdcCxConfig(queryTermsJson,"query");
                        fcqsQueryTermsButton=CommonUtil.getBdcCxConfig(queryTermsJson,"button");
                        fcqsTermsCheckBoxList=CommonUtil.getBdcCxConfig(queryTermsJson,"checkBox");
                        toolbar=CommonUtil.getBdcCxConfig(queryTermsJson,"toolBar");
                    }
                }else{
                    // This read with an empty key is kept as the query terms only in the xmzt "1"
                    // branch, which also reads checkboxes with the empty key; the other branch
                    // replaces it with the query set.
                    fcqsQueryTermsConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"");
                    if(StringUtils.equals("1",xmzt)){
                        fcqsQueryTermsButton=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"wjbutton");
                        fcqsTermsCheckBoxList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"");
                        toolbar=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"toolBar");
                    } else{
                        fcqsQueryTermsConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"query");
                        fcqsQueryTermsButton=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"button");
                        fcqsTermsCheckBoxList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"checkBox");
                        toolbar=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","QueryTerms"),"toolBar");
                    }
                }
                List<Config> fcqsGridConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Grid"),"grid");
                List<Config> zlcxwjgzmConfig=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"),"zlcxwjgzm");
                // fcqsQueryTermsButton must be non-null here. An empty pzmb from the database
                // leaves it as the initial empty list, so no buttons are shown.
                int roleSize=fcqsQueryTermsButton.size();
                // The button count is compared before and after role filtering, and cxEdit is set
                // to "true" only when no button was removed. For example, 4 buttons with one
                // restricted to a role the user lacks leaves 3, and cxEdit is not set at all.
                removeConfigByRole(fcqsQueryTermsButton, roleMap);
                if(roleSize==fcqsQueryTermsButton.size()){
                    model.addAttribute("cxEdit", String.valueOf(true));
                }

                // Default "false"; the first entry named zlcxwjgzm, compared ignoring case,
                // overrides it.
                model.addAttribute("zlcxwjgzm", String.valueOf(false));
                for (Config config : zlcxwjgzmConfig) {
                    if (StringUtils.equalsIgnoreCase(config.getName(), "zlcxwjgzm")) {
                        model.addAttribute("zlcxwjgzm", config.getValue());
                        break;
                    }
                }

                List<Config> bdcqsfcdjSftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"), "sftsxtzl");
                // This and the next two settings follow one pattern: a preset default, then the
                // value of the first entry whose name matches exactly.
                model.addAttribute("bdcqsfcdjSftsxtzl", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjSftsxtzlList)) {
                    for (int i = 0; i < bdcqsfcdjSftsxtzlList.size(); i++) {
                        if (bdcqsfcdjSftsxtzlList.get(i).getName().equals("sftsxtzl")) {
                            model.addAttribute("bdcqsfcdjSftsxtzl", bdcqsfcdjSftsxtzlList.get(i).getValue());
                            break;
                        }
                    }
                }

                List<Config> bdcqsfcdjCfsxpxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"), "cfsxpx");
                model.addAttribute("cfsxpx", "");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjCfsxpxList)) {
                    for (int i = 0; i < bdcqsfcdjCfsxpxList.size(); i++) {
                        if (bdcqsfcdjCfsxpxList.get(i).getName().equals("cfsxpx")) {
                            model.addAttribute("cfsxpx", bdcqsfcdjCfsxpxList.get(i).getValue());
                            break;
                        }
                    }
                }

                // 是否打印整个结果集
                List<Config> bdcqsfcdjPrintAllResultList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"), "printAllResult");
                model.addAttribute("bdcqsfcdjPrintAllResult", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjPrintAllResultList)) {
                    for (int i = 0; i < bdcqsfcdjPrintAllResultList.size(); i++) {
                        if (bdcqsfcdjPrintAllResultList.get(i).getName().equals("printAllResult")) {
                            model.addAttribute("bdcqsfcdjPrintAllResult", bdcqsfcdjPrintAllResultList.get(i).getValue());
                            break;
                        }
                    }
                }

                List<Config> isDisplayDialogConfigs=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"),"isDisplayDialog");
                if(CollectionUtils.isNotEmpty(isDisplayDialogConfigs)){
                    String isDisplayDialog=isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog",isDisplayDialog);
                }

                // Added for this page alongside the shared areaCode attribute set below.
                model.addAttribute("areacode",Constants.PROPERTIES_AREAR_CODE);
                model.addAttribute("fcqsTermsCheckBoxList",fcqsTermsCheckBoxList);
                model.addAttribute("fcqscxColumnsList",fcqsGridConfigs);
                model.addAttribute("fcqsQueryTermsButtonList",fcqsQueryTermsButton);
                model.addAttribute("fcqsQueryTermsList",CommonUtil.convertMapBySize(fcqsQueryTermsConfigs));
                model.addAttribute("fcqsQueryTermsToolBarList",toolbar);
                // showHistroy is "true" only when the area code equals 320900 ignoring case.
                model.addAttribute("showHistroy",String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
            }
            // 读卡器控件参数配置
            List<Config> dkqgnList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"),"dkqgn");
            // Card reader settings apply to every query type; entries are scanned without
            // stopping, so a repeated name leaves its last value.
            if (CollectionUtils.isNotEmpty(dkqgnList)) {
                for (int i = 0; i <dkqgnList.size() ; i++) {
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
            // 免流程查询配置
            List<Config> isCxLcList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cxlcResource","Config"),"isCxLc");
            // Only the first isCxLc entry is used, read from the cxlcResource config for every
            // query type.
            if (CollectionUtils.isNotEmpty(isCxLcList)) {
                String isCxLc = CommonUtil.ternaryOperator(isCxLcList.get(0).getValue());
                model.addAttribute("isCxLc", isCxLc);
            }
            // Attributes from here on are added for every query type, including the values
            // gathered from proid and wiid earlier.
            String jbr=getUserName();
            model.addAttribute("jbr",jbr);
            String isNeedEllipsis= Constants.IS_NEED_ELLIPSIS;
            model.addAttribute("isNeedEllipsis",isNeedEllipsis);
            model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
            model.addAttribute("reportUrl", Constants.REPORT_URL);
            model.addAttribute("areaName", AppConfig.getProperty("areaName"));
            model.addAttribute("cityName", AppConfig.getProperty("cityName"));
            model.addAttribute("dwdm", userDwdm);
            model.addAttribute("areaCode", Constants.PROPERTIES_AREAR_CODE);
            model.addAttribute("qlrmc", qlrmc);
            model.addAttribute("qlrzjh", qlrzjh);
            model.addAttribute("zl",zl);
            model.addAttribute("bh",bh);
            model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);

            model.addAttribute("wiid",wiid);
            model.addAttribute("ywjl",ywjl);
            model.addAttribute("account",account);
            // The view path is a fixed prefix plus the checked type, e.g. standardfccx gives
            // query/000000/standardfccx.
            return "query/000000/" + account;
        } catch (Exception e) {
            // Any failure while building the model returns the generic error page instead of the
            // query view.
            log.info(e);
            log.error("msg", e);
            return "/common/500.ftl";
        }
    }
    /**
     * Accepts a name only if it is non-blank, free of '/', '\\', ':' and NUL, and without "..".
     * For example, standardfccx passes while ../x or a/b fail, so the name cannot change the
     * directory part of the view path.
     */
    private static boolean isPlainViewName(String name) {
        return StringUtils.isNotBlank(name)
                && !StringUtils.containsAny(name, '/', '\\', ':', '\0')
                && !StringUtils.contains(name, "..");
    }

    /**
     * Filters the list in place through its iterator and returns the same list; the caller ignores
     * the return value and relies on the removal.
     */
    private  List<Config> removeConfigByRole(List<Config> list,Map<String,Object> roleMap){
        Iterator<Config> configIterator=list.iterator();
        while(configIterator.hasNext()){
            Config config=configIterator.next();
            boolean roleMatched=true;
            // A blank roleController keeps the entry for every user.
            if(StringUtils.isNotBlank(config.getRoleController())){
                // Names are comma separated and matched exactly against roleMap keys without
                // trimming, and the entry stays if any listed role is held. For example,
                // "admin,cx" with role cx is kept and "admin" alone is removed; with no roles,
                // every restricted entry is removed.
                String[] role=config.getRoleController().split(",");
                for(int i=0;i<role.length;i++){
                    if(null!=roleMap.get(role[i])){
                        roleMatched=true;
                        break;
                    }else{
                        roleMatched=false;
                    }
                }
            }
            if(!roleMatched){
                configIterator.remove();
            }
        }
     return list;
    }
}
