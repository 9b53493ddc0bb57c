/*
 * Spring MVC controller under /bdcDjb that serves register queries: a paged JSON list of
 * registers, an Excel export of the same filters, a view listing the rights of one unit with
 * report URLs, and JSON lists of rights for display and printing. List and export filters are
 * stripped of whitespace and passed to BdcdjbService, the list as a JSON string and the export as
 * a map. Two flags read from the bdcdjbZdzh XML config decide whether the list query adds a region
 * code and whether it searches history. Rights come from CreateBdcDjbService.getQlByBdcdy, and
 * each endpoint reshapes them by building report URLs, lowercasing table names or attaching
 * cumulative page offsets. The injected services and the logger are the only instance state, so
 * requests share nothing else.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcDjsjService;
import cn.syvatec.estateplat.analysis.service.BdcQldjService;
import cn.syvatec.estateplat.analysis.service.BdcdjbService;
import cn.syvatec.estateplat.analysis.service.CreateBdcDjbService;
import cn.syvatec.estateplat.analysis.service.DjsjFwService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PlatformUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcDjb")
public class BdcDjbController extends BaseController{
    @Autowired
    private BdcdjbService bdcdjbService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private CreateBdcDjbService creatBdcDjbService;
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private BdcDjsjService bdcDjsjService;

    @Autowired
    private BdcQldjService bdcQldjService;

    private  Logger log = Logger.getLogger(this.getClass());

    /**
     * 不动产登记簿查询返回登记簿列表
     */
    @ResponseBody
    @RequestMapping(value = "/getbdcDjbPagesJsonace",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public ResponseEntity getbdcDjb(@RequestBody Map<String,Object> params) {
        // zdzhh stays null when the key is absent, so the isNoneBlank check below leaves it out of
        // the query.
        String zdzhh=params.get("zdzhh")!=null?StringUtils.deleteWhitespace(params.get("zdzhh").toString()):null;

        // Parsing with Integer.valueOf and converting back normalises the value, so "03" becomes
        // "3", and a missing page defaults to "1". A non-numeric value throws
        // NumberFormatException here, outside the try block, so it escapes the method.
        String page = Integer.valueOf(params.get("page")!=null?params.get("page").toString():"1").toString();
        // Page size defaults to "10" when "rows" is absent and is checked the same way as page.
        String pageSize = Integer.valueOf(params.get("rows")!=null?params.get("rows").toString():"10").toString();

        //获取登记簿列表高级查询条件参数
        String zl = params.get("zl")!=null?StringUtils.deleteWhitespace(params.get("zl").toString()):null;
        String dbr = params.get("dbr")!=null?StringUtils.deleteWhitespace(params.get("dbr").toString()):null;
        // cztype is not stripped here, but it is stripped when it is stored in queryParam below.
        String cztype = params.get("cztype")!=null?(params.get("cztype").toString()):null;
        String cxtype= CommonUtil.ternaryOperator(params.get("cxtype"));
        Map queryParam = new HashMap();
        ResponseEntity r = new ResponseEntity();
        queryParam.put("page", page);
        queryParam.put("rows", pageSize);
        // Only non-blank filters go into the query, and each value is re-read from params with
        // whitespace deleted.
        if(StringUtils.isNoneBlank(zl)){
            queryParam.put("zl",StringUtils.deleteWhitespace(params.get("zl").toString()));
        }
        if(StringUtils.isNoneBlank(cztype)){
            queryParam.put("cztype",StringUtils.deleteWhitespace(params.get("cztype").toString()));
        }
        if(StringUtils.isNoneBlank(cxtype)){
            queryParam.put("cxtype",StringUtils.deleteWhitespace(params.get("cxtype").toString()));
        }
        if(StringUtils.isNoneBlank(zdzhh)){
            queryParam.put("zdzhh",StringUtils.deleteWhitespace(params.get("zdzhh").toString()));
        }
        if(StringUtils.isNoneBlank(dbr)){
            queryParam.put("dbr",StringUtils.deleteWhitespace(params.get("dbr").toString()));
        }

        // Both flags stay false unless a matching config entry has the value "true", compared
        // ignoring case.
        boolean userDwdm=false;
        boolean isQueryHistory=false;
        // If several entries are named userDwdm, the last one read decides the flag.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "userDwdm");
        if(CollectionUtils.isNotEmpty(dwdmList)) {
            for (Config dwdm : dwdmList) {
                if (StringUtils.equals(dwdm.getName(), "userDwdm")) {
                    userDwdm = StringUtils.equalsIgnoreCase("true",dwdm.getValue()) ? true:false;
                }
            }
        }
        // The region code comes from the inherited getWhereXzqdm and is added only when the config
        // flag is on.
        if(userDwdm){
            queryParam.put("xzqdm",getWhereXzqdm());
        }
        List<Config> isQueryHistoryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbZdzh", "Config"), "isQueryHistory");
        if(CollectionUtils.isNotEmpty(isQueryHistoryList)){
            for(Config isQuery :isQueryHistoryList){
                if("isQueryHistory".equals(isQuery.getName())){
                    isQueryHistory = StringUtils.equalsIgnoreCase("true",isQuery.getValue()) ? true:false;
                }
            }
        }
        // isQueryHistory is always sent, as a boolean, even when the config has no entry for it.
        queryParam.put("isQueryHistory",isQueryHistory);
        // The service takes the whole query, paging included, as one JSON string.
        String smap = JSONObject.fromObject(queryParam).toString();
        try {
            // qtime covers only the service call, not building the query.
            Long start= System.currentTimeMillis();
            Map<String, Object> resultMap = bdcdjbService.queryBdcdjbList(smap);
            r.setQtime(System.currentTimeMillis() - start);
            r.setRows(resultMap.get("rows"));
            // The page reported back is the defaulted value computed above.
            r.setPage(Integer.parseInt(page));
            // records and total default to 0 when the service omits them; a non-numeric value
            // throws and ends in the catch below.
            r.setRecords(Integer.parseInt(resultMap.get("records") != null ?resultMap.get("records").toString()  : "0"));
            r.setTotal(Integer.parseInt(resultMap.get("total") != null ?resultMap.get("total").toString()  : "0"));
            r.setSuccess(true);
        }catch(Exception e){
            // On any failure the response is returned without rows and without setSuccess(true),
            // so the caller gets an empty result instead of an error.
            log.info(e);
            log.error("msg",e);
        }
        return r;
    }

    @ResponseBody
    @RequestMapping(value = "/exportBdcDjb/list",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object exportBdcDjb(@RequestBody Map<String,Object> params) {
        // Unlike the list query, absent export filters are sent as empty strings rather than left
        // out.
        Map queryParam = new HashMap();
        //设置登记簿页面查询的参数
        queryParam.put("zl",StringUtils.deleteWhitespace(params.get("zl")!=null?params.get("zl").toString():""));
        queryParam.put("zdzhh",StringUtils.deleteWhitespace(params.get("zdzhh")!=null?params.get("zdzhh").toString():""));
        queryParam.put("dbr",StringUtils.deleteWhitespace(params.get("dbr")!=null?params.get("dbr").toString():""));
        queryParam.put("cxtype",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(params.get("cxtype"))));
        // items is passed to the template unchanged; the cast to a list of maps is unchecked.
        List<Map<String,Object>> items=params.get("items")!=null?(List)params.get("items"):null;

        //分区域查询
        String userDwdm=super.getWhereXzqdm();
        // The region code is always looked up for the export, without the userDwdm config flag
        // that the list query checks.
        if(StringUtils.isNotBlank(userDwdm)){
            queryParam.put("xzqdm", userDwdm);
        }

            // The export is limited to rows whose xmzts is "1" or "2".
            List<String> list=new ArrayList<String>();
            list.add("1");
            list.add("2");
            queryParam.put("xmzts",list);

        //调用登记簿查询方法
        Map<String, Object> getBdcDjbMapReturn =null;
        try {
            getBdcDjbMapReturn = bdcdjbService.getBdcDjbList(queryParam);
            // If getBdcDjbList throws, or returns null and this line throws, no export is
            // written and null is returned.
            getBdcDjbMapReturn.put("items",items);
        }catch (Exception e){
            log.info(e);
            log.error("msg",e);
            return null;
        }

        // The FreeMarker template renders the result map into the string written to the Excel
        // file; a blank render leaves returnFilePath empty.
        String dateExcelStr = freeMarkConfigService.getTblJsonData(getBdcDjbMapReturn, "views/export/excel/bdcDjbListExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, "登记簿（宗地宗海）查询_");
        }
        // The file path is split on "@", and the part after it is the file name. An empty path
        // gives one element, and the method returns null.
        String[] fileLocation = returnFilePath.split("@");
        //返回数据
        queryParam.clear();
        if (fileLocation.length > 1) {
            String fileName = fileLocation[1];
            // The file path returned is the text between the last "_" and the last "." of the
            // name. For example "登记簿（宗地宗海）查询_123.xls" gives "123".
            String middleFilePath = fileName.substring(fileName.lastIndexOf("_")+1, fileName.lastIndexOf("."));
            queryParam.put("fileName", fileLocation[1]);
            queryParam.put("filePath", middleFilePath);
            return queryParam;
        }
        return null;
    }



    /**
     * 展示不动产单元的权利列表
     */
    @RequestMapping("/showQL")
    public String xsQl(Model model,
                         @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
                         @RequestParam(value = "djbid", required = false) String djbid,
                         @RequestParam(value = "fjh", required = false) String fjh,
                         @RequestParam(value = "isql", required = false) String isql,
                         @RequestParam(value = "showFcfht", required = false) String showFcfht,
                         @RequestParam(value = "djid", required = false) String djid
    ) {
        // Every right registered on the unit, in the order the service returns them.
        List<DjbQlPro> qllist = creatBdcDjbService.getQlByBdcdy(bdcdyh);
        //通过common信息组合出cpt所需要的参数

        List<DjbQlPro> newQllist = new ArrayList<DjbQlPro>();
        if (qllist !=null){
            // Keyed by qllx so that only the first right of each type gets a register URL; gd_
            // rows are never checked against it.
            Map<String,Object> qlMap = new HashMap<String,Object>();
            for(DjbQlPro djbQlPro :qllist){
                // gd_ rights use the qllxcpt.filepath template with the lowercased table name, and
                // the report is opened by the right's own qlid.
                if(StringUtils.isNotBlank(djbQlPro.getTableName())&& djbQlPro.getTableName().startsWith("gd_")){
                    String url = AppConfig.getProperty("qllxcpt.filepath");
                    url = url.replace("${tableName}", djbQlPro.getTableName().toLowerCase());
                    url = platformUtil.initOptProperties(url);
                    djbQlPro.setTableName(url + "&bdcid=" + djbQlPro.getQlid() + "&__showtoolbar__=false");
                }else if(StringUtils.isNotBlank(djbQlPro.getTableName())){
                    //独幢房屋使用独幢的房地产权表名
                    if(StringUtils.equals(djbQlPro.getTableName(),"bdc_fdcq")){
                        String fwlx = bdcDjsjService.getBdcdyfwlxByBdcdyh(bdcdyh);
                        if(StringUtils.equals("1",fwlx)){
                            djbQlPro.setTableName(StringUtils.upperCase("bdc_fdcq_dz"));
                        }
                    }
                    //同一权利类型只保留第一条
                    if(qlMap.containsKey(djbQlPro.getQllx())) {
                        continue;
                    }
                    // The start page depends on both the unit and the right type, and it is passed
                    // to the register report with the unit and djbid.
                    String startPage = creatBdcDjbService.getStartPageBy(bdcdyh, djbQlPro.getQllx());
                    String url = AppConfig.getProperty("qllxDjbCpt.filepath");
                    url = url.replace("${tableName}", djbQlPro.getTableName().toLowerCase());
                    url = platformUtil.initOptProperties(url);
                    djbQlPro.setTableName(url+"&bdcdyh="+bdcdyh+"&djbid=" + djbid + "&startpage=" + startPage);
                    // The key is recorded only after the URL is built, so the first right of each
                    // type keeps its URL.
                    qlMap.put(djbQlPro.getQllx(),djbQlPro.getMc());
                }
                // Rights with a blank table name are added with no URL.
                newQllist.add(djbQlPro);
            }

        }
        //查询房产实体结构图表名
        Map<String ,Object> map = new HashMap<String, Object>();
        map.put("bdcdyh",bdcdyh);
        // The floor plan entry needs showFcfht "true" and a non-blank unit. Houses, logical
        // buildings and project info are checked in turn, each only if the one before is empty, so
        // at most one entry is added.
        if(StringUtils.isNotBlank(bdcdyh) &&StringUtils.equals(showFcfht,"true")){
        //存在户室、逻辑幢或项目信息时新增分层分户图
        List<DjsjFwHs> djsjFwHsList = djsjFwService.getDjsjFwHs(map);
            if(CollectionUtils.isNotEmpty(djsjFwHsList)){
            DjbQlPro djbQlPro = new  DjbQlPro();
            djbQlPro.setMc("分层分户图");
            djbQlPro.setBdcdyh(bdcdyh);
            djbQlPro.setTableName(Constants.ANALYSIS_URL+"/dcxx/viewHst"+"?bdcdyh="+bdcdyh);
            newQllist.add(djbQlPro);
            }else{
                List<DjsjFwLjz> djsjFwLjzList = djsjFwService.getDjsjFwLjz(map);
                if(CollectionUtils.isNotEmpty(djsjFwLjzList)){
                    DjbQlPro djbQlPro = new  DjbQlPro();
                    djbQlPro.setMc("分层分户图");
                    djbQlPro.setBdcdyh(bdcdyh);
                    djbQlPro.setTableName(Constants.ANALYSIS_URL+"/dcxx/viewHst"+"?bdcdyh="+bdcdyh);
                    newQllist.add(djbQlPro);
                }else{
                    List<DjsjFwXmxx> djsjFwXmxxList = djsjFwService.getDjsjFwXmxx(map);
                    if(CollectionUtils.isNotEmpty(djsjFwXmxxList)){
                        DjbQlPro djbQlPro = new  DjbQlPro();
                        djbQlPro.setMc("分层分户图");
                        djbQlPro.setBdcdyh(bdcdyh);
                        djbQlPro.setTableName(Constants.ANALYSIS_URL+"/dcxx/viewHst"+"?bdcdyh="+bdcdyh);
                        newQllist.add(djbQlPro);
                    }
                }
            }
        }
        // isql is set on the model only when it is non-blank; the other attributes are always set,
        // even when null.
        if(StringUtils.isNotBlank(isql)){
            model.addAttribute("isql",isql);
        }
        model.addAttribute("bdcdyh",bdcdyh);
        model.addAttribute("qllist", newQllist);
        model.addAttribute("fjh",fjh);
        model.addAttribute("analysisUrl",Constants.ANALYSIS_URL);
        model.addAttribute("djid",djid);
        return "query/000000/showQl";
    }


    @ResponseBody
    @RequestMapping(value = "/getQlJson", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public List getQlJson(@RequestParam(value = "bdcdyh", required = false) String bdcdyh) {
        // Returns every right of the unit with its table name lowercased, or an empty list when
        // there are none.
        List<DjbQlPro> qllist = creatBdcDjbService.getQlByBdcdy(bdcdyh);
        List<DjbQlPro> qlFrlist = new ArrayList<DjbQlPro>();
        if (CollectionUtils.isNotEmpty(qllist)) {
            for (DjbQlPro qlPro : qllist) {
                if (StringUtils.isNotBlank(qlPro.getTableName())) {
                    qlPro.setTableName(StringUtils.lowerCase(qlPro.getTableName()));
                }
                qlFrlist.add(qlPro);
            }
        }
        return qlFrlist;
    }

    @ResponseBody
    @RequestMapping("/getAllPrintQlJson")
    public List getAllPrintQlJson(@RequestParam(value = "djbid", required = false) String djbid,
                                @RequestParam(value = "ly", required = false) String ly, @RequestParam(value = "isPrintAll", required = false) String isPrintAll) {
        List<DjbQlPro> qlFrlist = new ArrayList<DjbQlPro>();
        // zys is the running total of pages, qzys holds each unit's starting offset, and i is the
        // index into qzys for the next unit that has rights.
        Integer zys = 0;
        int i = 0;
        List<String> qzys = new ArrayList<String>();
        // With a blank djbid nothing is queried and an empty list is returned.
        if(StringUtils.isNotBlank(djbid)) {
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("djbid",djbid);
            map.put("ly",ly);
            List<Map<String, Object>> bdcdyMlList = bdcQldjService.getBdcQldjList(map);
            // Printing everything reserves two leading pages, so offsets start at 2 instead of 0.
            if(StringUtils.equals(isPrintAll,"true")){
                zys = 2;
            }
            qzys.add(String.valueOf(zys));
            // Trace with isPrintAll "true", where unit A has 3 pages and unit B has 4: qzys starts
            // as [2], A adds 5 and B adds 9. A's rights get "2" and B's get "5", so each unit gets
            // the page count that comes before it.
            if(CollectionUtils.isNotEmpty(bdcdyMlList)) {
                for (Map bdcdyMap : bdcdyMlList) {
                    if (StringUtils.isNotBlank(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(bdcdyMap.get("BDCDYH")))) {
                        List<DjbQlPro> qllist = creatBdcDjbService.getQlByBdcdy(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(bdcdyMap.get("BDCDYH")));
                        if (CollectionUtils.isNotEmpty(qllist)) {
                            // A cover entry named bdcdydjxx comes before each unit's rights and
                            // carries the page values for each right type from getQlPageByBdcdyh.
                            DjbQlPro djbQlProFm =  new DjbQlPro();
                            djbQlProFm.setTableName("bdcdydjxx");
                            djbQlProFm.setBdcdyh(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(bdcdyMap.get("BDCDYH")));
                            HashMap qlPage = creatBdcDjbService.getQlPageByBdcdyh(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(bdcdyMap.get("BDCDYH")));
                            djbQlProFm.setQt(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("qt")));
                            djbQlProFm.setDy(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("dy")));
                            djbQlProFm.setDya(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("dya")));
                            djbQlProFm.setYg(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("yg")));
                            djbQlProFm.setYy(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("yy")));
                            djbQlProFm.setCf(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("cf")));
                            qlFrlist.add(djbQlProFm);
                            // The unit's zys value must parse as an integer, or parseInt throws
                            // and the request fails.
                            zys = zys +Integer.parseInt(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(qlPage.get("zys")));
                            qzys.add(String.valueOf(zys));
                            for (DjbQlPro qlPro : qllist) {
                                qlPro.setBdcdyh(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(bdcdyMap.get("BDCDYH")));
                                // qzys.get(i) is the offset recorded before this unit's pages were
                                // added, not the new total.
                                qlPro.setZys(qzys.get(i));
                                if (StringUtils.isNotBlank(qlPro.getTableName())) {
                                    qlPro.setTableName(StringUtils.lowerCase(qlPro.getTableName()));
                                }
                                qlFrlist.add(qlPro);
                            }
                            // i advances only for units that have rights, which keeps it in step
                            // with the entries added to qzys.
                            i++;
                        }
                    }
                }
            }
        }
        return qlFrlist;
    }

    @ResponseBody
    @RequestMapping(value = "/getQlPageJson", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Map<String, Object> getQlPageJson(@RequestBody Map<String, String> map) {
        String bdcdyh = map.get("bdcdyh");
        // The body must be a string map with key "bdcdyh"; the page map from the service is
        // returned as it is.
        return creatBdcDjbService.getQlPageByBdcdyh(bdcdyh);
    }

}
