package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcQldjService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQldjService bdcQldjService;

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
                // The key "qlid" is added to the same map that already holds zsid, so the history
                // query sees both.
                map.put("qlid",qlList.get(0).get("QLID"));
                ly = bdcQldjService.getBdcQldjLsxxByQlid(map);
            }
        } else {
            ly = "bdc";
        }
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        // Only the first row is used. Both qlid and proid are filled from its QLID.
        if (CollectionUtils.isNotEmpty(qlList)&&MapUtils.isNotEmpty(qlList.get(0))) {
            Map qlidMap = (Map) qlList.get(0);
            model.addAttribute("qlid", CommonUtil.ternaryOperator(qlidMap.get("QLID")));
            model.addAttribute("proid",CommonUtil.ternaryOperator(qlidMap.get("QLID")));
        }
        model.addAttribute("ly", ly);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdclsList";
    }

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
                // Overwrites the caller's qlid with the one read back from the first row.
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
        // The area code is fixed here, not read from Constants, so this page always uses that
        // template folder.
        return "query/"+"321181"+ "/bdclsList";
    }

    @RequestMapping(value = "/corpTdxxQuery", method = RequestMethod.GET)
    public String corpTdxxQuery(Model model) {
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

    @ResponseBody
    @RequestMapping(value = "/downloadExcel/{fileName}/{filePath}")
    public Object downloadBdcXmPagesJson(@PathVariable("fileName") String fileName,@PathVariable("filePath") String filePath, HttpServletRequest request, HttpServletResponse response) {
        String filePathBefore = AppConfig.getProperty("exportFilePath");
        // Captured before fileName is re-encoded below, so the file is looked up on disk by the
        // raw name while the header carries the encoded one.
        String filePathAfter = fileName + "";
        if(StringUtils.isNotBlank(fileName) && StringUtils.isNotBlank(filePath) ){
            try {
                // Internet Explorer reads a percent-encoded filename in Content-Disposition. Other
                // browsers get the UTF-8 bytes re-read as ISO-8859-1, so each byte passes through
                // the header unchanged.
                if(request.getHeader("User-Agent").toUpperCase().contains("MSIE")){
                    fileName = URLEncoder.encode(fileName, "UTF-8");
                }else{
                    fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                }
            }catch (Exception e){
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            // Clears headers and buffer already set on the response, so only the disposition
            // header below and the entity headers reach the client.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body = null;
            // Stays NOT_FOUND with a null body unless the file passes every check below.
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            // The path is built as exportFilePath / filePath / fileName, so the two path segments
            // land in reverse order of their URL position. Example: /downloadExcel/a.xls/2020
            // reads exportFilePath/2020/a.xls.
            File file = new File(filePathBefore+File.separator+filePath+File.separator+filePathAfter);
            // only files inside the export directory are served
            boolean insideExportDir = false;
            try {
                // Comparing canonical paths resolves "..", "." and symbolic links first. The
                // trailing separator keeps a sibling such as "export2" from matching a base of
                // "export".
                String exportDir = new File(filePathBefore + "").getCanonicalPath() + File.separator;
                insideExportDir = file.getCanonicalPath().startsWith(exportDir);
            }catch(Exception e){
                logger.error("msg",e);
            }
            if (insideExportDir && file.exists() && file.isFile()) {
                try {
                    InputStream is = new FileInputStream(file);
                    // The buffer is sized from available() and filled by a single read, so the
                    // body length is whatever that call reports.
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
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            ResponseEntity entity;
            entity = new ResponseEntity(body, headers, httpState);
            return entity;
        }else{
            // A blank fileName or filePath gives null, which Spring sends as an empty body.
            return null;
        }

    }

    @RequestMapping(value = "/danyangGkQuery", method = RequestMethod.GET)
    public String danyangDaQuery(Model model) {
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztListJson", JSONObject.toJSONString(qsztList));
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjGkQuery";
    }

    @RequestMapping(value = "/standardFccx", method = RequestMethod.GET)
    public String standardFccx(Model model) {
        String scxmd = AppConfig.getProperty("cxmd.order");
        // Stays empty when cxmd.order is blank, and then cxmdOrder is empty too.
        String rscxmd ="";
        List<String> cxmdOrder = new ArrayList<String>();
        // Builds the column order for the property query from cxmd.order. When "契税缴纳" is listed it
        // is removed and appended last, so it always comes at the end. Example: "契税缴纳,A,B" gives
        // [A, B, 契税缴纳].
        if (StringUtils.isNoneBlank(scxmd)&&scxmd.split(",").length > 0) {
            if(scxmd.contains("契税缴纳")){
                // Removing the entry together with its trailing comma avoids an empty slot. When
                // it is the last entry, only the word is removed, which leaves a trailing comma
                // that split drops.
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
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
        HashMap<String,Object> map = new HashMap<>();
        // pltfUser is added to the query map only when configured. The user and activity lookups
        // below get an empty map otherwise.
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
        // The blbm entries come from the "tj" module's Config file, not from the database.
        List<Config> blbmMap = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", "Config"), "blbm");
        List<Map<String, Object>> pfActivList = bdcZdGlService.getPfActivList(map);
        String bdcdjtjGjss = AppConfig.getProperty("bdcdjtjGjss.order");
        List<String> bdcdjtjGjssOrderList = new ArrayList<String>();
        // Each comma-separated field keeps its position. Blank entries between commas are kept as
        // empty strings.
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
            // Each config entry becomes its own one-key JSON object, so the page receives an
            // ordered array such as [{"name":"value"}, ...].
            jsonObject.put(config.getName(), config.getValue());
            qlInfoData.add(jsonObject);
        }
        model.addAttribute("qlInfoData", qlInfoData.toString());
        //业务信息默认选中
        List<Config> defaultQlInfoDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "defaultQlInfoData");
        List<String> defaultQlInfoData = new ArrayList<String>();
        // Defaults are read only when the option list is non-empty. With no options configured,
        // the default selection is sent as [].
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
        // The same rule applies to areas. areaSize counts the configured areas, not the defaults.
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
        String pltfUser = AppConfig.getProperty("egov.db.username");
        String bdcUser = AppConfig.getProperty("bdcanalysis.db.username");
        // Same map setup as yzBjtj. The platform user narrows the user and activity lists only
        // when configured.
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
        // The advanced-search field order is split on commas in configured order. A blank property
        // yields an empty list.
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
        // qsztListJson is set a second time with the same value, so the later call is the one that
        // stands.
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
        List<BdcZdQszt> qsztList = bdcZdGlService.getQsztList();
        model.addAttribute("qsztList", qsztList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcDycx";
    }

    @RequestMapping(value = "/bdcbacx", method = RequestMethod.GET)
    public String bdcbaQuery(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcBacx";
    }

    @RequestMapping("/decryptQRCode")
    public String decryptQRCode(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/decryptQRCode";
    }
}
