package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcQlxxService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.service.BdcdyLsBgService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {

    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcQlxxService bdcqlxxService;

    @Autowired
    private BdcdyLsBgService bdcdyLsBgService;

    /**
     * Read once when the controller is created, so a later change to portal.url is not picked up
     * until a restart.
     */
    private String portalUrl = AppConfig.getProperty("portal.url");

    @RequestMapping(value = "/bdcdjXxQueryJl", method = RequestMethod.GET)
    public String indexXxQueryJl(Model model) {
        //权属状态列表
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        // The list is passed twice: as a JSON string for page scripts and as a plain list for
        // server-side rendering.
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
        String xmcxGjss=AppConfig.getProperty("xmcxGjss.order");
        List<String>xmcxGjssOrderList=new ArrayList<String>();
        // split(",") keeps the order from the config, and that order is the display order of the
        // advanced search fields; a blank property gives an empty list.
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
        String bdccfqlGjss=AppConfig.getProperty("bdccfqlGjss.order");
        List<String>bdccfqlGjssOrderList=new ArrayList<String>();
        // Same order rule as the project query: the fields appear in the order listed in
        // bdccfqlGjss.order.
        if(StringUtils.isNotBlank(bdccfqlGjss)&&bdccfqlGjss.split(",").length>0){
            for(String bdcCfGjssZd:bdccfqlGjss.split(",")){
                bdccfqlGjssOrderList.add(bdcCfGjssZd);
            }
        }
        List<Map<String, Object>> cflxList = bdcZdGlService.getCflxList();
        model.addAttribute("bdccfqlGjss", bdccfqlGjss);//自定义排序过得查询条件
        model.addAttribute("bdccfqlGjssOrderList", bdccfqlGjssOrderList);//自定义排序过得查询列表
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        // The same seizure-type list is exposed under two names, bdcCflxlist and cflxList, so
        // pages reading either name keep working.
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
        model.addAttribute("bdcdjUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcqjxxList";
    }


     /**
     * 不动产(新)权属登记查询页面入口
     */
    @RequestMapping(value = "/bdcdjQuery", method = RequestMethod.GET)
    public String indexBdcdjQuery(Model model) {
        // The key here is the value of Constants.ANALYSIS_URL, not the name "analysisUrl", so the
        // page must read it under that value.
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
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
       if (StringUtils.isNotBlank(proid)) {
            map.put("proid", StringUtils.deleteWhitespace(proid));//项目编号
        }
        if (StringUtils.isNotBlank(qlid)) {
            map.put("qlid", StringUtils.deleteWhitespace(qlid));//权利id
        }
        // A bdcdyid of "0" is treated as a placeholder: the real unit id is looked up by project,
        // right and bdclx, and without bdclx the "0" is passed to the page unchanged.
        if (StringUtils.isNotBlank(bdcdyid) && StringUtils.equals(bdcdyid, "0")) {
            if (StringUtils.isNotBlank(bdclx)) {
                map.put("bdclx", bdclx);
                List<Map<String, Object>> bdcdyidList = bdcqlxxService.getBdcdyidList(map);
                if (CollectionUtils.isNotEmpty(bdcdyidList)) {
                    // Only the first row is used; any further matches are ignored, and a row
                    // without bdcdyid leaves the previous value in place.
                    Map mapTemp = bdcdyidList.get(0);
                    if (mapTemp.get("bdcdyid") != null) {
                        bdcdyid = mapTemp.get("bdcdyid").toString();//不动产单元id
                    }
                }
            }
        } else if (StringUtils.isNotBlank(bdcdyid) && !StringUtils.equals(bdcdyid, "0")) {
            map.put("bdcdyid", bdcdyid);
            List<Map<String, Object>> bdcdyList = bdcqlxxService.getBdcdyList(map);
            // The bdclx-based lookup only runs when the direct lookup by bdcdyid finds nothing; a
            // hit keeps the bdcdyid the caller sent.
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
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "areaVersion");
        if (CollectionUtils.isNotEmpty(areaList)) {
           for (int i = 0; i < areaList.size(); i++) {
                 // The last entry named areaName wins if the config lists it more than once; with
                 // no match areaName stays "", so the nantong branch below is skipped.
                 if (StringUtils.equals(areaList.get(i).getName(), "areaName")) {
                   areaName = areaList.get(i).getValue();
               }
           }
        }
        //查询历史关联数据
        Boolean isQueryHistory=false;
        List<Config>isQueryHistoryList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            for (int i=0;i<isQueryHistoryList.size();i++){
                // Only the literal "true", in any case, turns history lookup on; any other value,
                // including a missing one, leaves it false.
                if(isQueryHistoryList.get(i).getName().equals("isQueryHistory")){
                    isQueryHistory=StringUtils.equalsIgnoreCase("true", isQueryHistoryList.get(i).getValue());
                }
            }

        }
        //南通关联国土档案显示地址
        if(StringUtils.equals(areaName, "nantong")){
            // Only the first configured value is used, and it is only set for the nantong area.
            List<Config> tddjFileCenterUrlList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "tddjFileCenterUrl");
            if (CollectionUtils.isNotEmpty(tddjFileCenterUrlList)) {
                String tddjFileCenterUrl=tddjFileCenterUrlList.get(0).getValue();
                model.addAttribute("tddjFileCenterUrl",tddjFileCenterUrl);
            }
        }
        String sysVersion = AppConfig.getProperty("sysVersion");
        String isSt = "false";
        // isSt is passed as the string "true" or "false" so the page can compare it directly, and
        // it is "true" only when sysVersion is exactly "hy".
        if (StringUtils.equals("hy",sysVersion)){
            isSt = "true";
        }
        model.addAttribute("isSt",isSt);
        model.addAttribute("isQueryHistory", String.valueOf(isQueryHistory));//是否查询历史关联数据
        model.addAttribute("areaCode", Constants.PROPERTIES_AREAR_CODE);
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

        // The view path is fixed to the shared 000000 directory rather than built from the area
        // code, so every area renders the same rights-information page.
        return "query/000000/bdcqlxx";
    }

    /**
     * 不动产单元历史变更查询页面
     */
    @RequestMapping(value = "/lsBdcdyBgQuery", method = RequestMethod.GET)
    public String lsBdcdyBgQuery(Model model,@RequestParam(value = "bdcdyid", required = true) String bdcdyid) {
        String bdclx="";
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", bdcdyid);
            List<Map<String, Object>> bdclxList=bdcdyLsBgService.getBdclxByBdcdyid(map);
            if (CollectionUtils.isNotEmpty(bdclxList)) {
                Map<String, Object> mapTemp =bdclxList.get(0);
                // Only the first row's bdclx is used; an empty result or a null value gives "".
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
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
        String bdcdyid = "";
        if(StringUtils.isNotBlank(bdcdyh)){
           // Whitespace is removed before the lookup, but the model below gets the unit number
           // exactly as sent.
           map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));//不动产单元号
            List<Map<String, Object>> bdcBdcdyList=bdcqlxxService.getBdcdyList(map);
            if(CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                // The first unit found by number is used; a row without bdcdyid gives "" rather
                // than falling through to the second lookup.
                bdcdyid=bdcBdcdyList.get(0).get("bdcdyid")!=null?bdcBdcdyList.get(0).get("bdcdyid").toString():"";
            }else{
                // The second lookup runs only when the unit number matches no current unit.
                List<Map<String, Object>> bdcdyidList = bdcqlxxService.getBdcdyidListByBdcdyh(map);
                if(CollectionUtils.isNotEmpty(bdcdyidList)){
                    Map mapTemp=bdcdyidList.get(0);
                    if(mapTemp.get("bdcdyid")!=null){
                        bdcdyid=mapTemp.get("bdcdyid").toString();//不动产单元id
                    }
                }
            }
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
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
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
        HashMap<String, Object> map = new HashMap<String, Object>();
        String areaName="";//当前区域名称
        String bdcdyid = "";
        String url="query/000000/bdcqlxx";
       // If neither daid nor ywh is given, the service is called with an empty map.
       if (StringUtils.isNotBlank(daid)) {
            map.put("daid", daid);//档案ID
        }
        if (StringUtils.isNotBlank(ywh)) {
            map.put("ywh", ywh);//档案业务号
        }
        List<Map<String, Object>> bdcdyidList=bdcqlxxService.getBdcqlxxByMap(map);
        // The number of matches decides the page: exactly one shows the rights page, several show
        // a unit list, and none shows the no-archive page.
        if(CollectionUtils.isNotEmpty(bdcdyidList)&&bdcdyidList.size()==1){
            Map bdcdyidMap=bdcdyidList.get(0);
            bdcdyid=CommonUtil.ternaryOperator(bdcdyidMap.get("bdcdyid"));
        }else if(CollectionUtils.isNotEmpty(bdcdyidList)&&bdcdyidList.size()>1){
            Iterator iterator=bdcdyidList.iterator();
            while (iterator.hasNext()){
                Map map1=(Map)iterator.next();
                // Each id is followed by a comma, so the trailing one is cut below; for ids a and
                // b this builds "a,b,", which becomes "a,b". A row without bdcdyid throws here.
                bdcdyid=bdcdyid.concat(map1.get("bdcdyid").toString()).concat(",");
            }
            bdcdyid=bdcdyid.substring(0,bdcdyid.length()-1);
            url="query/000000/bdcdyInfo";//多条数据时展示不动产单元列表页面
        }else{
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
        String bdcdjtjGjss=AppConfig.getProperty("bdcdjtjGjss.order");
        String pltfUser=AppConfig.getProperty("egov.db.username");
        HashMap map=new HashMap();
        // pltfUser is only put in the map when the property has text; otherwise getPfActivList
        // gets an empty map.
        if(StringUtils.isNoneBlank(pltfUser)){
            map.put("pltfUser",pltfUser);
        }
        String userDwdm =super.getWhereXzqdm();
        List<String>bdcdjtjGjssOrderList=new ArrayList<String>();
        // Same order rule as the other search pages: the fields appear in the order listed in
        // bdcdjtjGjss.order.
        if(StringUtils.isNotBlank(bdcdjtjGjss)&&bdcdjtjGjss.split(",").length>0){
            for(String bdcdjtjGjssZd:bdcdjtjGjss.split(",")){
                bdcdjtjGjssOrderList.add(bdcdjtjGjssZd);
            }
        }
        List<BdcZdDjlx> djlxList = bdcZdGlService.getDjlxList();
        List<BdcZdQllx> qllxList = bdcZdGlService.getQllxList();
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
        // This page is always served from the 320900 directory, whatever the configured area code.
        return "query/320900/bdcAndGdGkQuery";
    }
}
