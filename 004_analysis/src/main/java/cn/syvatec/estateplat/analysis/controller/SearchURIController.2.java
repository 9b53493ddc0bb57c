package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.BdcCxlxConfig;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcCxConfigService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfRoleVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

/**
 * Serves the query pages under /cxURI, turning configuration into model attributes for the
 * FreeMarker templates in query/000000.
 */
@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcCxConfigService bdcCxConfigService;

    /**
     * Builds the model for the query page named by filename. Shared dictionaries, platform URLs
     * and search-order lists are added for every page. Each page name then adds its own grid,
     * query terms, buttons and switches, read from a stored template or from the XML config files.
     */
    @RequestMapping(value = "/publicFtl/{filename}/list", method = RequestMethod.GET)
    public String pulicFtl(Model model, @PathVariable String filename, String bdcqzh, String user) {
        //权限配置项
        List<String> roleIdList = new ArrayList<String>();
        // roleMap holds each role name mapped to itself and is what removeConfigByRole is given.
        // roleIdList feeds the template lookup. A user with no roles yields both empty.
        List<PfRoleVo> roleList = getRoleListByUser(getUserId());
        Map<String, Object> roleMap = new HashMap<String, Object>();
        for (PfRoleVo role : roleList) {
            roleMap.put(role.getRoleName(), role.getRoleName());
            roleIdList.add(role.getRoleId());
        }
        // These three keys form the lookup criteria for stored query templates in every branch
        // that calls getBdcCxCnfigList. cxlx is the raw path variable, so the stored value must
        // match its spelling.
        Map<String, Object> configMap = new HashMap<String, Object>();
        configMap.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        configMap.put("cxlx", filename);
        configMap.put("roleIdList", roleIdList);


        try {
            String isNeedEllipsis = Constants.IS_NEED_ELLIPSIS;
            model.addAttribute("isNeedEllipsis", isNeedEllipsis);
            String jfDate = AppConfig.getProperty("jfDate.order");
            String pltfUser = AppConfig.getProperty("egov.db.username");
            String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
            String lpbQlStyle = "Y";
            String lpbInfoVisible = "false";

            // The raw map carries pltfUser only when that property is set. The three platform
            // lookups below receive an empty map otherwise.
            HashMap map = new HashMap();
            if (StringUtils.isNoneBlank(pltfUser)) {
                map.put("pltfUser", pltfUser);
            }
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
            String xmcxGjss = AppConfig.getProperty("xmcxGjss.order");
            List<String> xmcxGjssOrderList = new ArrayList<String>();
            // split keeps every piece as written, with no trimming. For example, "a, b" gives "a"
            // and " b", so the order lists must be written without spaces. Empty pieces between
            // commas are kept, while trailing ones are dropped.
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
            // The user's region code is read once and reused by the qjbj branch and the shared
            // attributes.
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
            String activityName = AppConfig.getProperty("activityName.order");
            List<String> activityNameOrder = new ArrayList<String>();
            String[] activityNameList = null;
            // A blank property leaves the array null, so activityNameOrder stays empty.
            if (StringUtils.isNotBlank(activityName)) {
                activityNameList = activityName.split(",");
            }
            if (activityNameList != null && activityNameList.length > 0) {
                for (String acName : activityNameList) {
                    activityNameOrder.add(acName);
                }
            }

            String jbr = getUserName();

            List<Config> dkqgnList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "dkqgn");

            // All dkqgn entries are scanned. When a name repeats, the later entry overwrites
            // clsid, strReadResultStatus or dkqlx.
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
            // The branches are independent ifs that compare filename ignoring case. At most one
            // matches a given name, and unmatched names get only the shared attributes below.
            if (StringUtils.equalsIgnoreCase("totalQuery", filename)) {
                List<Config> totalQueryGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "Grid"), "grid");
                // Grid columns are trimmed to what the user's role names allow before they reach
                // the model.
                totalQueryGridConfigs = removeConfigByRole(totalQueryGridConfigs, roleMap);
                List<Config> totalQueryQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "query");
                List<Config> totalQueryQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "button");
                List<Config> totalQueryQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "QueryTerms"), "checkBox");
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("totalQuery", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                model.addAttribute("totalQueryGridConfigs", totalQueryGridConfigs);
                model.addAttribute("totalQueryQueryTermsList", CommonUtil.convertMapBySize(totalQueryQueryTermsConfigs));
                model.addAttribute("totalQueryQueryTermsButtonList", totalQueryQueryTermsButtonConfigs);
                model.addAttribute("totalQueryQueryTermsCheckBoxConfigs", totalQueryQueryTermsCheckBoxConfigs);
            }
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
            if (StringUtils.equalsIgnoreCase("decryptQRCode", filename)) {
                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("decryptQRCode", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
            }
            if (StringUtils.equalsIgnoreCase("bdcsjd", filename)) {
                List<Config> bdcsjdQueryTermsConfigs = null;
                List<Config> bdcsjdQueryTermsButtonConfigs = null;
                List<Config> bdcsjdQueryTermsCheckBoxConfigs = null;

                // This pattern repeats across the branches. A stored template row, matched on area
                // code, this filename and the user's role ids, takes precedence over the XML
                // files, and only the first row is used. If a row exists but its pzmb is blank,
                // the lists stay null and there is no fallback to XML.
                List<Map<String, Object>> bdcCxConfigList = bdcCxConfigService.getBdcCxCnfigList(configMap);
                if (CollectionUtils.isNotEmpty(bdcCxConfigList)) {
                    Map<String, Object> mapTemp = bdcCxConfigList.get(0);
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
                List<Config> bdcsjdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "grid");
                // This is a default written before the config is read, so a missing sfxyzsdysq
                // entry still gives the page "false".
                model.addAttribute("sfxyzsdysq", String.valueOf(Boolean.FALSE));
                List<Config> sfxyzsdysqConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfxyzsdysq");
                if (CollectionUtils.isNotEmpty(sfxyzsdysqConfigs)) {
                    model.addAttribute("sfxyzsdysq", sfxyzsdysqConfigs.get(0).getValue());
                }
                List<Config> wxGzhConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "wxGzh");
                if(CollectionUtils.isNotEmpty(wxGzhConfigs)){
                    String wxGzh=wxGzhConfigs.get(0).getValue();
                    model.addAttribute("wxGzh", wxGzh);
                }
                List<Config> fbpzlcConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "fbpzlc");
                boolean fbpzlc = false;
                // Only the first entry named "fbpzlc" decides the flag; later entries are ignored.
                // Any value other than "true" (ignoring case) leaves it false.
                for (Config config : fbpzlcConfigs){
                    if(StringUtils.equalsIgnoreCase(config.getName(), "fbpzlc")){
                        if(StringUtils.equalsIgnoreCase(config.getValue(), String.valueOf(true))){
                            fbpzlc = true;
                        }
                        break;
                    }
                }
                model.addAttribute("fbpzlc", String.valueOf(fbpzlc));
                // With fbpzlc on, each document kind gets its own process and project maps
                // serialized as JSON. With it off, only the single lcdy/xmdy pair is sent, so the
                // template must handle both attribute sets.
                if(fbpzlc){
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
                    Map<String, String> lcdyList = getSjdbdConfigList("bdcsjd", "Config" , "lcdy");
                    Map<String, String> xmdyList = getSjdbdConfigList("bdcsjd", "Config" , "xmdy");
                    model.addAttribute("lcdyList",JSONObject.toJSONString(lcdyList));
                    model.addAttribute("xmdyList",JSONObject.toJSONString(xmdyList));
                }

                // Defaults to "false". Every later entry named mrgxdqy overwrites it, so the last
                // one wins.
                model.addAttribute("mrgxdqy", "false");

                for (Config config : ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mrgxdqy")) {
                    if (StringUtils.equalsIgnoreCase("mrgxdqy", config.getName())) {
                        model.addAttribute("mrgxdqy", config.getValue());
                    }
                }

                // Collects every "mul" value regardless of entry name, in XML order, and sends
                // them as a JSON array.
                List<String> mulList = new ArrayList<String>();
                for (Config config : ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "mul")) {
                    mulList.add(config.getValue());
                }
                List<Config> rowNumConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Grid"), "rowNum");
                // The default is the integer 10, while a configured value arrives as a string. The
                // template must accept either type. Only the first "rowNum" entry is used.
                model.addAttribute("rowNum", 10);
                for (Config config : rowNumConfigs) {
                    if (StringUtils.equalsIgnoreCase("rowNum", config.getName())) {
                        model.addAttribute("rowNum", config.getValue());
                        break;
                    }
                }
                // When a stored template has a blank pzmb, the three query lists passed here are
                // null.
                model.addAttribute("bdcsjdColumnsList", bdcsjdGridConfigs);
                model.addAttribute("bdcsjdQueryTermsList", CommonUtil.convertMapBySize(bdcsjdQueryTermsConfigs));
                model.addAttribute("bdcsjdQueryTermsButtonList", bdcsjdQueryTermsButtonConfigs);
                model.addAttribute("bdcsjdQueryTermsCheckBoxConfigs", bdcsjdQueryTermsCheckBoxConfigs);
                model.addAttribute("mulList", JSONObject.toJSONString(mulList));
            }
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
                        // These fixed area codes are the only ones for which the cxtype handling
                        // below runs, and only when a stored template supplied the checkboxes.
                        String[] xzqArray = {"320500", "320507", "320506", "320582", "320509"};
                        if (CommonUtil.indexOfStrs(xzqArray, Constants.PROPERTIES_AREAR_CODE)) {
                            // Any checkbox whose value is "type" sets the flag, and cxtype is then
                            // not added to the model at all.
                            for (Config config : bdcxxgkQueryTermsCheckBoxConfigs) {
                                if ("type".equals(config.getValue())) {
                                    flag = "yes";
                                }
                            }
                            if (StringUtils.isBlank(flag)) {
                                List<Config> checkBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "checkBox");
                                // The loop ends at the first XML checkbox that has value "type"
                                // and is checked, giving "sure". Every other entry visited sets
                                // "like". An empty list leaves type as "", so the model gets an
                                // empty cxtype.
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
                    bdcxxgkQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "query");
                    bdcxxgkQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "button");
                    bdcxxgkQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "checkBox");
                    toolChBConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolChB");
                    toolBarConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "QueryTerms"), "toolBar");
                }

                //非320900地区去掉清单打印按钮和产权证号查询条件
                if (!"320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                    // Only the first button with this id is removed. The break is required because
                    // removing from a list inside its for-each loop would otherwise fail on the
                    // next step.
                    for (Config button : bdcxxgkQueryTermsButtonConfigs) {
                        if (StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(button.getId()), "button_listprint")) {
                            bdcxxgkQueryTermsButtonConfigs.remove(button);
                            break;
                        }
                    }
                    // As above, only the first "query_cqzh" condition is dropped, and the break
                    // ends the loop before the modified list is iterated again.
                    for (Config query : bdcxxgkQueryTermsConfigs) {
                        if (StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(query.getId()), "query_cqzh")) {
                            bdcxxgkQueryTermsConfigs.remove(query);
                            break;
                        }
                    }
                }

                List<Config> gridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Grid"), "grid");

                List<Config> qlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "qlInfoData");
                JSONArray qlInfoData = new JSONArray();
                boolean sfymgxcxls = false;
                for (Config config : qlInfoDataConfigs) {
                    // Each config becomes a one-key JSON object, so the front end receives an
                    // array. For example, name "a" and value "1" gives [{"a":"1"}]. Order follows
                    // the XML.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(config.getName(), config.getValue());
                    qlInfoData.add(jsonObject);
                }
                List<Config> sfYcQlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sfYcQl");
                if (CollectionUtils.isNotEmpty(sfYcQlList)) {
                    // Every matching entry is written to the model in turn, so the last "sfYcQl"
                    // entry wins. A config with a null name throws here.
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
                // Default rights are filled only when qlInfoData itself has entries. An empty
                // qlInfoData list yields "[]" even if defaults are configured.
                if (CollectionUtils.isNotEmpty(qlInfoDataConfigs)) {
                    for (Config config : defaultQlInfoDataConfigs) {
                        defaultQlInfoData.add(config.getValue());
                    }
                }
                model.addAttribute("defaultQlInfoData", JSONObject.toJSONString(defaultQlInfoData));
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
                // Default areas are included only when areaInfoData has entries, the same gating
                // as for the rights list above.
                if (CollectionUtils.isNotEmpty(areaInfoDataConfigs)) {
                    for (Config config : defaultAreaInfoDataConfigs) {
                        defaultAreaInfoData.add(config.getValue());
                    }
                }
                List<Config> sqlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sql");
                String keyField = "BDCDYID";
                if (CollectionUtils.isNotEmpty(sqlConfigs)) {
                    // A single iterator walks the sql entries across all three loops below. Each
                    // later loop resumes just after the entry where the previous one stopped and
                    // never rewinds. So "sfcxls" only counts when it follows the "bdcqlcx" entry,
                    // and "sfymgxcxls" only counts when it follows "sfcxls". Reordering the XML
                    // entries silently changes the result.
                    Iterator<Config> iterator = sqlConfigs.iterator();
                    while (iterator.hasNext()) {
                        Config config = iterator.next();
                        // The first entry that is "bdcdycx" or "bdcqlcx" with value "true" wins,
                        // and the loop stops there. The key field stays BDCDYID unless "bdcqlcx"
                        // comes first.
                        if (config.getName().equals("bdcdycx") && config.getValue().equals("true")) {
                            iterator.remove();
                            // Walking the index backwards lets remove(i) drop entries without
                            // shifting any unvisited ones. For example, with types [ql, ql, bdc],
                            // removing index 1 and then index 0 leaves [bdc]. Forward indexing
                            // would skip the second ql.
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

                    // The history flags are read only in QLID (right-based) mode. In BDCDYID mode
                    // sfymgxcxls stays false, and the history checkbox below is always removed.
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
                        while (iterator.hasNext()) {
                            Config config = iterator.next();
                            if (config.getName().equals("sfymgxcxls") && config.getValue().equalsIgnoreCase("true")) {
                                // sfymgxcxls becomes true only when "sfcxls" was already found
                                // true earlier in the same pass. The entry is removed either way.
                                if (sfcxls) {
                                    sfymgxcxls = true;
                                }
                                iterator.remove();
                                break;
                            }
                        }

                    }
                }
                // Unless both history flags were enabled in QLID mode, every checkbox whose value
                // is "sfcxls" is dropped. Using the iterator's remove keeps the loop valid while
                // deleting.
                if (!sfymgxcxls) {
                    // The checkbox list can be null when the database template has a blank pzmb.
                    // In that case this line throws and the request ends on the error page.
                    Iterator<Config> iterator = bdcxxgkQueryTermsCheckBoxConfigs.iterator();
                    while (iterator.hasNext()) {
                        Config config = iterator.next();
                        if (StringUtils.equalsIgnoreCase("sfcxls", config.getValue())) {
                            iterator.remove();
                        }
                    }
                }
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

                // A non-blank user parameter switches the view to errorUser unless it equals the
                // name of one of the configured "user" entries. Only then does filename go back to
                // bdcXxGkcx. bdcqzh and user are passed to the model in both cases.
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
                model.addAttribute("keyField", keyField);

                model.addAttribute("bdcxxgkQueryTermstoolChBConfig", toolChBConfigs);
                model.addAttribute("bdcxxgkQueryTermstoolBarConfig", toolBarConfigs);
                model.addAttribute("defaultAreaInfoData", JSONObject.toJSONString(defaultAreaInfoData));
                model.addAttribute("bdcxxgkcxColumnsList", gridConfigs);
                model.addAttribute("bdcxxgkQueryTermsList", CommonUtil.convertMapBySize(bdcxxgkQueryTermsConfigs));
                model.addAttribute("bdcxxgkQueryTermsButtonConfigs", bdcxxgkQueryTermsButtonConfigs);
                model.addAttribute("bdcxxgkQueryTermsCheckBoxConfigs", bdcxxgkQueryTermsCheckBoxConfigs);
                // History display is enabled only for this one area code, and is sent as the
                // string "true" or "false".
                model.addAttribute("showHistroy", String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
            }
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
                // Outside this area code, grid columns whose value is "ck" are dropped. Building a
                // new list avoids changing the one returned by the config reader.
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

                // The default "false" is written first and replaced by entry 0 when sftsxtzl is
                // configured.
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
                model.addAttribute("xzqdm", super.getWhereXzqdm());
                model.addAttribute("displaySelectAll", "true");
                model.addAttribute("zfcxColumnsList", zfcxGridConfigs);
                model.addAttribute("cxmdOrder", cxmdList);
                model.addAttribute("fwytzfcxList", fwytzfcxList);
                model.addAttribute("defaultAreaInfoDataForZf", JSONObject.toJSONString(defaultAreaInfoDataForZf));
            }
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
                List<Config> printXscfRed = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Config"), "printXscfRed");
                for (Config config : printXscfRed) {
                    if (StringUtils.equalsIgnoreCase("printXscfRed", CommonUtil.ternaryOperator(config.getName()))) {
                        // The flag is sent as "true" only for a value equal to "true" ignoring
                        // case, and only the first printXscfRed entry is used. Without an entry
                        // the attribute is absent.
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
                // The toolbar, not the grid, is filtered by role in this branch. Query terms and
                // query buttons pass through unchanged.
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
            if (StringUtils.equalsIgnoreCase("bdcqzList", filename)) {
                // daUrlForTz is only sent for this area code. Otherwise the attribute is absent,
                // not empty. The last entry named daUrlForTz wins.
                if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320612")) {
                    String daUrlForTz = "";
                    List<Config> daUrlForTzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "daUrlForTz");
                    if (CollectionUtils.isNotEmpty(daUrlForTzList)) {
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
                // Grid columns are filtered by the user's role names before display. Query terms
                // and buttons are not filtered here.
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
                String sfcxfsss = "true";
                List<Config> sfcxfssslList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "sql");
                if (CollectionUtils.isNotEmpty(sfcxfssslList)) {
                    for (Config conf : sfcxfssslList) {
                        if (StringUtils.equalsIgnoreCase("sfcxfsss", conf.getName())) {
                            // sfcxfsss starts as "true" and turns "false" only when
                            // CommonUtil.equalsExcatFalseIgnoreCase accepts the value. If several
                            // "sfcxfsss" entries exist, the last one decides.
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

                String showQlxx = "";
                List<Config> showQlxxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showQlxx");
                // Unlike the guarded reads around them, showQlxx, showDw, showQllsgx, showWlsgx
                // and showZsCg read entry 0 directly. The cqzcx config must define them, or an
                // empty list throws and the error page is shown.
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

                // showCkDa is read from config only for this area code. Everywhere else it is
                // forced to "false" whatever the XML says, and there the list is not indexed.
                if (StringUtils.equals("320612", Constants.PROPERTIES_AREAR_CODE)) {
                    showCkDa = showCkDaList.get(0).getValue();
                } else {
                    showCkDa = "false";
                }

                model.addAttribute("showCkDa", showCkDa);


                String showCkDyDjb = "";
                List<Config> showCkDyDjbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showCkDyDjb");
                if (CollectionUtils.isNotEmpty(showCkDyDjbList)) {
                    showCkDyDjb = showCkDyDjbList.get(0).getValue();
                }
                model.addAttribute("showCkDyDjb", showCkDyDjb);

                List<Config> showZsCgList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "showZsCg");
                String showZsCg = showZsCgList.get(0).getValue();
                model.addAttribute("showZsCg", showZsCg);

                List<Config> queryRangeList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "queryRange");
                if (CollectionUtils.isNotEmpty(queryRangeList)) {
                    for (int i = 0; i < queryRangeList.size(); i++) {
                        // Only entries named fw, td or dj become attributes. Other names are
                        // ignored, and a missing name leaves its attribute unset.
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
                TreeMap map1 = CommonUtil.convertMapBySize(cqzcxQueryTermsConfigs);
                model.addAttribute("cqzcxQueryTermsList", map1);
                model.addAttribute("cqzcxQueryTermsButtonList", cqzcxQueryTermsButtonConfigs);

                model.addAttribute("bdcqzcxColumnsList", bdcqzcxGridConfigs);
                model.addAttribute("cqzcxTermsCheckBoxList", cqzcxTermsCheckBoxConfigs);
            }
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
                // The zmcx config must contain showZmCg, because entry 0 is read without a size
                // check.
                showZmCg = showzmCgList.get(0).getValue();

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                String isQueryHistory = "false";
                List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zmcx", "Config"), "isQueryHistory");
                if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
                    // Every entry overwrites the previous one, so only the last isQueryHistory
                    // value counts. The default is "false".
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
            // sfhj is declared outside the branch, so it is null when chartReport is not
            // requested. Inside the branch, the last sfhj entry wins.
            String sfhj = null;
            if (StringUtils.equalsIgnoreCase("chartReport", filename)) {
                List<Config> blbmMap = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "blbm");
                List<Config> sfhjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "sfhj");
                List<Config> plsqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "plsqlx");
                List<Config> scdjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "scdjSqlx");
                List<Config> pldjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "pldjSqlx");
                List<Config> isblbmjqList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "isblbmjq");
                String isblbmjq = "";

                if (CollectionUtils.isNotEmpty(isblbmjqList)) {
                    // Only the first isblbmjq entry is used. The empty-string prefix makes a null
                    // value become the text "null".
                    isblbmjq = isblbmjq + isblbmjqList.get(0).getValue();
                }

                // Each name is wrapped in single quotes and followed by a comma. For example,
                // names A and B give "'A','B',". The trailing comma is cut off when the value is
                // added to the model.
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
                // substring drops the final comma: "'A','B'," becomes "'A','B'". With an empty
                // list the string is "", so substring(0, -1) throws, and the page falls to the
                // error view. Each of these four lists therefore needs at least one entry.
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
                // These two attributes are written again with the same values already set above,
                // so the outcome is unchanged.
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
                // When the qjbj config has dwdm set to exactly "true", the current user's region
                // code is exposed as dwdm. Otherwise the attribute is absent.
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
                // businessCode must have at least one entry, because entry 0 is read without a
                // check.
                model.addAttribute("businessCode", businessCode.get(0).getValue());
            }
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
                // When the database template has a blank pzmb, fcqsQueryTermsButton is still null
                // at this point. The size() call above then throws, and the request ends on the
                // error page.
                removeConfigByRole(fcqsQueryTermsButton, roleMap);
                //角色过滤后数量未变时允许编辑
                if (roleSize == fcqsQueryTermsButton.size()) {
                    model.addAttribute("cxEdit", String.valueOf(true));
                }
                // The default "false" is replaced by the first entry named zlcxwjgzm. The same
                // pattern applies to zlcxdjbzm below.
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
                List<Config> bdcqsfcdjSftsxtzlList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "sftsxtzl");
                // Defaults are written first, so a missing entry still gives the template a value.
                // The first entry whose name matches wins, because of the break.
                model.addAttribute("bdcqsfcdjSftsxtzl", "false");
                if (CollectionUtils.isNotEmpty(bdcqsfcdjSftsxtzlList)) {
                    for (int i = 0; i < bdcqsfcdjSftsxtzlList.size(); i++) {
                        if (bdcqsfcdjSftsxtzlList.get(i).getName().equals("sftsxtzl")) {
                            model.addAttribute("bdcqsfcdjSftsxtzl", bdcqsfcdjSftsxtzlList.get(i).getValue());
                            break;
                        }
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

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
                List<Config> sysmbolConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "symbol");
                // The bdcqsfcdj config must define symbol, because entry 0 is read directly.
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
                // This loop needs a non-null query list, so a stored template with a blank pzmb
                // makes it throw. Every query term whose value is isFinished overwrites
                // isFinishedList, so the last one wins.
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
                List<Config> showFwqsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "showFwqs");
                model.addAttribute("showFwqs", String.valueOf(Boolean.FALSE));
                // Without a break, the last entry named showFwqs decides.
                for (Config config : showFwqsConfigs) {
                    if (StringUtils.equalsIgnoreCase(config.getName(), "showFwqs")) {
                        model.addAttribute("showFwqs", config.getValue());
                    }
                }
                // The project list reuses the bdcqsfcdj settings for cfsxpx and printAllResult, so
                // changing that file affects both pages.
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
            if ("bdcCxQueryTermsConfig".equalsIgnoreCase(filename)) {
                List<Config> cxlxQueryTermsList = new ArrayList<Config>();
                List<PfRoleVo> pfRoleVoList = sysUserService.getRoleList();
                // The same roles array is reused as a buffer. Each Config stores a snapshot
                // through toString() before clear() empties it, so role, cxlx and later options do
                // not mix.
                JSONArray roles = new JSONArray();
                for (PfRoleVo pfRoleVo : pfRoleVoList) {
                    JSONObject data = new JSONObject();
                    data.put("dataName", pfRoleVo.getRoleName());
                    data.put("dataValue", pfRoleVo.getRoleId());
                    roles.add(data);
                }
                Config role = new Config();
                role.setSource(roles.toString());
                role.setName("角色名称");
                role.setValue("role");
                role.setLength("col-xs-2");
                role.setLabelClass("col-xs-2");
                role.setType("select");
                role.setRenderer("none");
                cxlxQueryTermsList.add(role);
                roles.clear();

                JSONObject cxlxCxIteamTypeList = new JSONObject();
                // For each query type, the top-level keys of its JSON config become selectable
                // item types. The label comes from CXITEMS and is null for an unknown key. The map
                // is keyed by query type id for the btnChange handler in the renderer.
                for (BdcCxlxConfig bdcCxlxConfig : bdcCxlxList) {
                    JSONObject data = new JSONObject();
                    JSONArray cxIteamTypeOfCxlx = new JSONArray();
                    JSONObject jsonConfig = ReadXmlProps.getJSONObject(bdcCxlxConfig.getPath());
                    Set<String> keySet = jsonConfig.keySet();
                    for (String key : keySet) {
                        JSONObject type = new JSONObject();
                        type.put("dataName", CXITEMS.get(key));
                        type.put("dataValue", key);
                        cxIteamTypeOfCxlx.add(type);
                    }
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
                cxlx.setRenderer("btnChange(this[selectedIndex].value)");
                cxlxQueryTermsList.add(cxlx);
                roles.clear();

                // These five values match the section keys read by CommonUtil.getBdcCxConfig in
                // the branches above: query, button, checkBox, toolBar, toolChB.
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
            if ("queryExpired".equalsIgnoreCase(filename)) {

                List<Config> isDisplayDialogConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("queryexpired", "Config"), "isDisplayDialog");
                if (CollectionUtils.isNotEmpty(isDisplayDialogConfigs)) {
                    String isDisplayDialog = isDisplayDialogConfigs.get(0).getValue();
                    model.addAttribute("isDisplayDialog", isDisplayDialog);
                }
            }


            model.addAttribute("areaCode", Constants.PROPERTIES_AREAR_CODE);
            model.addAttribute("jbr", jbr);
            String platformUrl = Constants.PLATFORM_URL;

            // The relation list is fetched twice, once serialized to JSON for scripts and once as
            // objects for the template.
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
            // The template-name check runs only after every branch has filled the model. A refused
            // name still costs all the dictionary and config reads above, then renders the error
            // page instead of a template.
            if (!isTemplateName(filename)) {
                return "/common/500.ftl";
            }
            // The view path uses filename exactly as received or as rewritten in the bdcXxGkcx
            // branch. Branch selection ignores case but this path does not, so "BDCSJD" runs the
            // bdcsjd branch and then asks for a template with that exact spelling.
            return "query/000000/" + filename;

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            return "/common/500.ftl";
        }

    }

    /**
     * Accepts only a non-blank name with no '/' or '\\' and no "..", so the view name built from
     * the path variable cannot leave the query/000000/ template folder. A name like "a/b" or "..x"
     * is refused even if such a template exists.
     */
    private boolean isTemplateName(String name) {
        // A null or blank name fails here first, so the later contains calls never see null.
        return StringUtils.isNotBlank(name)
                && !StringUtils.containsAny(name, '/', '\\')
                && !name.contains("..");
    }

}
