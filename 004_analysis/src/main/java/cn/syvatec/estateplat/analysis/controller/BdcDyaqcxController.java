/*
 * Mortgage query controller. The two list endpoints clean the request map the same way: blank
 * entries are dropped and whitespace is stripped from every value. They then split djhs into
 * djhList, may add a dwdm area restriction from a config flag, and pass the map to the service as
 * JSON. Export runs either a mapper query for cancelled mortgages or the service list, renders the
 * rows through a FreeMarker template, writes an Excel file and returns its name and path.
 * initDyQlr joins the right holders of a project that match a given holder type.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcDyaqcxService;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *       抵押权查询
 */
@Controller
@RequestMapping("/bdcdjDycx")
public class BdcDyaqcxController extends BaseController {

    @Autowired
    BdcDyaqcxService bdcDyaqcxService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    private BdcQlrService bdcQlrService;
    private Logger log = Logger.getLogger(this.getClass());

    /**
     * 获取抵押权信息
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcDyaq/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getDy(@RequestBody Map<String, Object> param) {
        // cztype is forced to "1" before filtering, which overrides any client value; being
        // non-blank, it survives the cleanup.
        param.put("cztype","1");
        ResponseEntity responseEntity = new ResponseEntity();

        //过滤空字符串参数
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<>();
        List<String> djhList = null;
        // Removals are collected and applied after the loop, because removing through the map
        // while iterating would break the iterator. Put on an existing key only replaces the
        // value.
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Every kept value becomes a string with no whitespace, e.g. " A 12 " becomes
                // "A12"; numbers also become strings.
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        //参数组装
        String djhs = CommonUtil.ternaryOperator(param.get("djhs"));
        if (StringUtils.isNotBlank(djhs)) {
            djhList = new ArrayList<>();
            String[] djhArray = djhs.split(",");
            for (int i = 0; i < djhArray.length; i++) {
                djhList.add(djhArray[i]);
            }
        }
        param.put("djhList", djhList);
        boolean userDwdm = false;
        // userDwdm comes from the "dycx" module config. If several entries share the name the last
        // one wins, and "TRUE" counts as true.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dycx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if ("userDwdm".equals(dwdmList.get(i).getName())) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        String dataCenter = CommonUtil.ternaryOperator(param.get("dataCenter"));
        // The area restriction applies only when no dataCenter value was sent, since a blank
        // dataCenter has already been removed, and only when the flag is on.
        if (StringUtils.isBlank(dataCenter) && userDwdm) {
            param.put("dwdm", getWhereXzqdm());
        }
        String smap = JSONObject.fromObject(param).toString();
        HashMap<String, Object> resultMap = bdcDyaqcxService.getDyxxByPage(smap);
        responseEntity.setRows(resultMap.get("rows"));
        responseEntity.setPage(Integer.parseInt(resultMap.get("page").toString()));
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);
        return resultMap;
    }

    /**
     * 抵押权导出
     **/
    @ResponseBody
    @RequestMapping(value = "/exportBdcdya/list" , method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object export(@RequestBody Map<String,Object> param){
        // isprintzxonly is read before cleanup and selects both the query and the file name
        // prefix.
        String isprintzxonly = CommonUtil.ternaryOperator(param.get("isprintzxonly"));
        HashMap<String, Object> map = new HashMap<String, Object>();
        // items is kept as the original list object and handed to the template under "items".
        List<Map<String, Object>> list = param.get("items") != null ? (List<Map<String, Object>>)param.get("items") : null;
        Iterator iterator = param.entrySet().iterator();
        // Unlike the list endpoints, blanks are removed from param through the iterator, and the
        // kept entries are copied as whitespace-free strings into a new map. The map therefore
        // holds items only as text.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                iterator.remove();
            } else {
                map.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }

        Map<String, Object> result = new HashMap<>();
        List<Map<String, Object>> resultList = null;
        try {
            // When exporting cancellations only, cxtype "sure" selects the exact-match query and
            // any other value selects the fuzzy one. Otherwise the service's full mortgage list is
            // used.
            if ("true".equals(isprintzxonly)) {
                if(StringUtils.equals(String.valueOf(map.get("cxtype")), "sure")){
                    resultList = bdcDyaqMapper.queryBdcDyaqZxSureByPage(map);
                }else{
                    resultList = bdcDyaqMapper.queryBdcDyaqZxLikeByPage(map);
                }
            } else {
                resultList = bdcDyaqcxService.getDyaqList(map);
            }
            result.put("resultList", resultList);
            result.put("items", list);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            // A query failure produces a null response body rather than an error status.
            return null;
        }
        // With an empty rendering no file is written, returnFilePath stays "", and the method
        // returns null below.
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcdyaListExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr) && "true".equals(isprintzxonly)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, "不动产注销抵押查询_");
        } else if (StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, "不动产抵押查询_");
        }
        // The writer's result is split on "@" and its second part is the file name. The path is
        // the text between the last "_" and the last ".", e.g. "name_123.xls" gives "123".
        String[] fileLocation=returnFilePath.split("@");
        // map is cleared and reused as the response body.
        map.clear();
        if(fileLocation.length>1){
            String fileName=fileLocation[1];
            String middleFilePath=fileName.substring(fileName.lastIndexOf("_")+1,fileName.lastIndexOf("."));
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            return map;
        }else{
            return null;
        }
    }

    /**
     * 初始化抵押权人(权利人有多个时用斜杠隔开)
     * @param proid qlrlx
     */
    @ResponseBody
    @RequestMapping(value = "/initDyQlr", method = RequestMethod.POST)
    public String initQlr(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlrlx", required = false) String qlrlx) {
        String qlr = "";
        if (StringUtils.isNotBlank(proid) && StringUtils.isNotBlank(qlrlx)) {
            List<GdQlr> gdQlrList = bdcQlrService.getGdDyQlrYwr(proid);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    if (StringUtils.isNotBlank(gdQlr.getQlr()) && StringUtils.isNotBlank(gdQlr.getQlrlx()) && StringUtils.equals(gdQlr.getQlrlx(), qlrlx)) {
                        if (StringUtils.isBlank(qlr)) {
                            qlr = gdQlr.getQlr();
                        } else {
                            qlr = qlr + "\\" + gdQlr.getQlr();
                        }
                    }
                }
            }
        }
        return qlr;
    }

    /**
     * 获取抵押权注销信息
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcDyaqZx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getZx(@RequestBody Map<String, Object> param) {
        param.put("cztype","1");
        ResponseEntity responseEntity = new ResponseEntity();
        //过滤空字符串参数
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<>();
        List<String> djhList = null;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Values are trimmed with String.trim; this is safe here because null values were
                // already sent to removal.
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(String.valueOf(entry.getValue()).trim()));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        //参数组装
        String djhs = CommonUtil.ternaryOperator(param.get("djhs"));
        if (StringUtils.isNotBlank(djhs)) {
            djhList = new ArrayList<>();
            String[] djhArray = djhs.split(",");
            for (int i = 0; i < djhArray.length; i++) {
                djhList.add(djhArray[i]);
            }
        }
        param.put("djhList", djhList);
        boolean userDwdm = false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("dyzxcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if ("userDwdm".equals(dwdmList.get(i).getName())) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            param.put("dwdm", getWhereXzqdm());
        }
        String smap = JSONObject.fromObject(param).toString();
        // The service result must contain page, since parseInt on a missing page throws. A missing
        // records or total is read as 0.
        HashMap<String, Object> resultMap = bdcDyaqcxService.getDyzxxxByPage(smap);
        responseEntity.setRows(resultMap.get("rows"));
        responseEntity.setPage(Integer.parseInt(resultMap.get("page").toString()));
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);
        return resultMap;
    }
}
