package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcCxConfigService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {

    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcCxConfigService bdcCxConfigService;

    /**
     * 公共查询接口
     *
     * @param model    result
     * @param filename 入口
     * @param jlid     记录id
     */
    @RequestMapping(value = "/publicJgFtl/{filename}/list/{jlid}", method = RequestMethod.GET)
    public String publicJgFtl(Model model, @PathVariable String filename, @PathVariable String jlid) {
        List<String> roleIdList = new ArrayList<String>();
        List<PfRoleVo> roleList = getRoleListByUser(getUserId());
        String queryTermsJson = "";
        Map<String, Object> roleMap = new HashMap<>();
        for (PfRoleVo role : roleList) {
            roleMap.put(role.getRoleName(), role.getRoleName());
            roleIdList.add(role.getRoleId());
        }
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
        List<Config> nullList = new ArrayList<Config>();
        TreeMap nullMap = CommonUtil.convertMapBySize(nullList);
        String sfsyxzb="";
        HashMap map = new HashMap<>();
        if (StringUtils.isNoneBlank(pltfUser)) {
            map.put("pltfUser", pltfUser);
        }
        model.addAttribute("clsid", "");
        model.addAttribute("strReadResultStatus", "");
        model.addAttribute("showHistroy", String.valueOf("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)));
        model.addAttribute("dkqlx", "" );
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        List<Config> zfcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Grid"), "grid");
        List<Config> sfsyxzbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfsyxzb");
        List<Config> sfInputFjConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "sfInputFj");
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
        model.addAttribute("bdcxxgkQueryTermsList", nullMap);
        model.addAttribute("bdcxxgkQueryTermsButtonConfigs", nullList);
        model.addAttribute("bdcxxgkQueryTermsCheckBoxConfigs", nullList);
        model.addAttribute("sftsxtzl", "false");
        model.addAttribute("zfcxQueryTermsList", nullMap);
        model.addAttribute("zfcxQueryTermsButtonList", nullList);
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
        bdcSdToolbarButtonConfigs = removeConfigByRole(bdcSdToolbarButtonConfigs, roleMap);
        model.addAttribute("bdcSdQueryTermsList", nullMap);
        model.addAttribute("bdcSdQueryTermsButtonList", nullList);
        model.addAttribute("bdcSdToolbarButtonConfigs", nullList);
        List<Config> bdcqzSdTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "query");
        List<Config> bdcqzSdQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "QueryTerms"), "button");
        List<Config> bdcqzSdGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqzSd", "Grid"), "grid");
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
        model.addAttribute("sfxyzsdysq", Boolean.FALSE);
        List<Config> sfxyzsdysqConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfxyzsdysq");
        if (CollectionUtils.isNotEmpty(sfxyzsdysqConfigs)) {
            model.addAttribute("sfxyzsdysq", sfxyzsdysqConfigs.get(0).getValue());
        }
        List<Config> fbpzlcConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "fbpzlc");
        boolean fbpzlc = false;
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
        model.addAttribute("rowNum", 10);
        for (Config config : rowNumConfigs) {
            if (StringUtils.equalsIgnoreCase("rowNum", config.getName())) {
                model.addAttribute("rowNum", config.getValue());
                break;
            }
        }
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
        return "query/000000/"+filename;
    }

}
