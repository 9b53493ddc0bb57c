package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcHsService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.service.BdcdjbService;
import cn.syvatec.estateplat.analysis.service.CreateBdcDjbService;
import cn.syvatec.estateplat.analysis.service.DjsjLpbService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private BdcdjbService bdcdjbService;

    @Autowired
    private DjsjLpbService djsjLpbService;

    @Autowired
    private BdcHsService bdcHsService;

    @Autowired
    private CreateBdcDjbService creatBdcDjbService;

    @Autowired
    private EntityMapper entityMapper;

    @RequestMapping(value = "/djb/{djbid}", method = RequestMethod.GET)
    public String djb(Model model, @PathVariable("djbid") String djbid) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String dwdm = super.getWhereXzqdm();
        map.put("djbid", djbid);
        map.put("page",1);
        map.put("rows",1);
        String zl = "";
        String zdtzm = "";
        String isHasZdt = "false";
        boolean isQueryHistory = false;
        String isDisplayDjqz = "";
        String ly = "";

        // When several entries named isQueryHistory exist, the last one wins. Any value other than
        // "true" (ignoring case) leaves the flag false.
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if (CollectionUtils.isNotEmpty(isQueryHistoryList)) {
            for (int i = 0; i < isQueryHistoryList.size(); i++) {
                if (isQueryHistoryList.get(i).getName().equals("isQueryHistory")) {
                    isQueryHistory = StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }
        }
        // Stored in the query map as a Boolean for the registry query. It is exposed to the view
        // separately as a String.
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
        // A blank djbid skips all lookups, so the view gets empty title, list and zdtzm, an ly of
        // "", and isHasZdt "false".
        if (StringUtils.isNotBlank(djbid)) {
            Example example = new Example(BdcBdcdjb.class);
            example.createCriteria().andEqualTo("djbid", djbid);
            // A djbid found in BdcBdcdjb marks the source as "bdc". Otherwise it is looked up as a
            // djid in BdcGdDyhRel and marked "gd", even when that lookup also finds nothing.
            List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
            if(CollectionUtils.isNotEmpty(bdcdjbList)){
                ly = "bdc";
                BdcBdcdjb bdcBdcdjb = bdcdjbList.get(0);
                if (StringUtils.isNotBlank(bdcBdcdjb.getZdzhh())) {
                    HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                    mapTemp.put("djh", bdcBdcdjb.getZdzhh());
                    List<Map<String, Object>> djsjZdZdtList = bdcHsService.getDjsjZdZdt(mapTemp);
                    // isHasZdt becomes "true" only when the first returned row has a non-null zdt
                    // column.
                    if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
                        Map<String, Object> result = djsjZdZdtList.get(0);
                        if (result.get("zdt") != null) {
                            isHasZdt = "true";
                        }
                    }
                }
            }else{
                ly = "gd";
                Example exampleTemp = new Example(BdcGdDyhRel.class);
                exampleTemp.createCriteria().andEqualTo("djid", djbid);
                List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(BdcGdDyhRel.class, exampleTemp);
                if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                    String bdcdyh = CommonUtil.ternaryOperator(gdDyhRelList.get(0).getBdcdyh());
                    if(StringUtils.isNotBlank(bdcdyh)){
                        // Assumes an old-record unit number of at least 19 characters. The first
                        // 19 characters are used as the parcel key (djh) for the parcel-map
                        // lookup; a shorter non-blank value makes substring throw
                        // StringIndexOutOfBoundsException.
                        String zdzhh = bdcdyh.substring(0,19);
                        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                        mapTemp.put("djh", zdzhh);
                        List<Map<String, Object>> djsjZdZdtList = bdcHsService.getDjsjZdZdt(mapTemp);
                        if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
                            Map<String, Object> result = djsjZdZdtList.get(0);
                            if (result.get("zdt") != null) {
                                isHasZdt = "true";
                            }
                        }
                    }
                }
            }
            // The query map limits the result to page 1 with 1 row. Title, menu and map code are
            // filled only when exactly one row comes back.
            List<Map<String, Object>> resultList = bdcdjbService.getBdcBdcdjbByDjbid(map);
            if (CollectionUtils.isNotEmpty(resultList) && CollectionUtils.size(resultList) == 1) {
                zl = resultList.get(0).get("ZL") != null ? resultList.get(0).get("ZL").toString() : "";
                if (StringUtils.isNotBlank(resultList.get(0).get("ZDZHH") != null ? resultList.get(0).get("ZDZHH").toString() : "")) {
                    // The building menu arrives as XML text and is converted to JSON rows for
                    // djbid. A blank response leaves the list empty.
                    String json = djsjLpbService.getLpbMenu(resultList.get(0).get("ZDZHH").toString());
                    if (StringUtils.isNotBlank(json)) {
                        list = bdcHsService.xmlToJson(json, djbid);
                    }
                    // Characters 12 and 13 of ZDZHH (end index 14 is exclusive).
                    // StringUtils.substring yields an empty string rather than throwing when the
                    // code is shorter.
                    zdtzm = StringUtils.substring(resultList.get(0).get("ZDZHH").toString(), 12, 14);
                }
            }
        }
        String gqQLOrder = "";
        List<Config> gqQLOrderList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "gqQLOrder");
        if(CollectionUtils.isNotEmpty(gqQLOrderList)){
            for(int i=0;i<gqQLOrderList.size();i++){
                if(gqQLOrderList.get(i).getName().equals("gqQLOrder")){
                    gqQLOrder = gqQLOrderList.get(i).getValue();
                }
            }
        }
        // Overwrites nothing earlier; the view receives the flag as "true" or "false".
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));
        model.addAttribute("djbid", djbid);
        model.addAttribute("isHasZdt", isHasZdt);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("zdtzm", zdtzm);
        // Repeats the djbid attribute set above with the same value.
        model.addAttribute("djbid", djbid);
        model.addAttribute("title", zl);
        model.addAttribute("list", list);
        model.addAttribute("ly",ly);
        model.addAttribute("dwdm", dwdm);
        model.addAttribute("gqQLOrder",gqQLOrder);
        return "query/000000/djbquery";
    }

    @RequestMapping(value = "/bdcqldj/{djbid}", method = RequestMethod.GET)
    public String bdcqldjndex(Model model, @PathVariable("djbid") String djbid) {
        boolean isQueryHistory = false;
        String gqQLOrder = "";
        String isLhCfQx = "";
        String cfQlOrder = "";
        Example example = new Example(BdcBdcdjb.class);
        example.createCriteria().andEqualTo("djbid",djbid);
        List<BdcBdcdjb> bdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class, example);
        if(CollectionUtils.isNotEmpty(bdcdjbList)){
            // "bdc" or "gd" marks whether djbid exists in BdcBdcdjb. This is the same test that
            // djb uses.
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
        List<Config> isLhCfQxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"),"isLhCfQx");
        if (CollectionUtils.isNotEmpty(isLhCfQxList)) {
            // Only the first isLhCfQx entry's value is taken and its name is not checked, unlike
            // the name-matching loops used for the other keys.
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
        String idDisplayAllQl = "";
        // Unlike the other config reads, this list is not checked with isNotEmpty, so the loop
        // relies on getConfig never returning null.
        for(Config config :idDisplayAllQlList){
            if(config.getName().equals("idDisplayAllQl")){
                idDisplayAllQl = config.getValue();
            }
        }
        //总图编字与权利类型中文的对应关系
        List<Config> tszqllxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "TZM_QLLX");
        String zttzmValue = "";
        String tszqllx = "";
        // Only the first TZM_QLLX entry whose name equals the total-map code, ignoring case, is
        // used. Later duplicates with the same name are ignored because of the break.
        for (Config config : tszqllxList) {
            if (StringUtils.equalsIgnoreCase(bdcdyZdtzm, config.getName())) {
                //总图编字与 dzw图编字 对应关系
                zttzmValue = config.getValue();
                break;
            }
        }
        // Parsed before the blank check below. When no TZM_QLLX entry matches, zttzmValue stays ""
        // and the array is not used, because the loop is guarded by isNotBlank.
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
        // Ends up holding the right-type codes mapped from this unit's code pair. If nothing
        // matched, the list is empty and the right-type query receives an empty qllx list.
        List<String> list = new ArrayList<String>();
        Map<String, Object> value =new HashMap<>();
        // Each element of dzwtzmvalue is an object whose "value" is collected as one right-type
        // code, passed through ternaryOperator.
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
        if (CollectionUtils.isNotEmpty(qllist)) {
            for (DjbQlPro qlPro : qllist) {
                // Table names are lowercased before reaching the view, so the template can match
                // them in one case. Blank names are left as they are and kept in the list.
                if (StringUtils.isNotBlank(qlPro.getTableName())) {
                    qlPro.setTableName(StringUtils.lowerCase(qlPro.getTableName()));
                }
                qlFrlist.add(qlPro);
            }
        }
        // firstFr is the table of the first returned right, which the page can select initially.
        // It stays "" when the unit has no rights.
        if (CollectionUtils.isNotEmpty(qlFrlist)) {
            firstFr = qlFrlist.get(0).getTableName();
        }
        //单元图片类型取自不动产单元号第20位
        if (StringUtils.isNotBlank(bdcdyh)) {
            // Assumes bdcdyh has at least 20 characters; a shorter non-blank value throws here.
            // The StringUtils.substring call above gives "" instead of throwing.
            tpType = bdcdyh.substring(19, 20);
        }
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
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // The view path depends on the configured area code, so each area needs its own template
        // directory.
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
        // Passed as read. It may be null when the property is absent.
        String jfDate = AppConfig.getProperty("jfDate.order");
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("jfDate",jfDate);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcjfdj";
    }

    @RequestMapping(value = "/bdcDycx", method = RequestMethod.GET)
    public String indexDycx(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/000000/bdcDycx";
    }

    @RequestMapping(value = "/bdcSdQuery", method = RequestMethod.GET)
    public String indexBdcSdQuery(Model model) {
        List<Map<String,Object>> sdztList = bdcZdGlService.getSdztList();
        model.addAttribute("sdztList",sdztList);
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcSdQuery";
    }
}
