/*
 * HTTP POST endpoints for yg records: a paged JSON list and an Excel export. Both first clean the
 * request map by dropping null or blank values and stripping whitespace from the rest. They then
 * add the qszt select fragments from joinSql and call BdcYgQueryService. The list endpoint may
 * also add the user's trimmed region code when the ygcx config enables it, and it sends the map to
 * the service as a JSON string. The export renders the rows through a FreeMarker template, writes
 * an Excel file and returns the map with the file name and an id added.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcYgQueryService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import com.alibaba.fastjson.JSONArray;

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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 不动产预告信息查询
 */
@Controller
@RequestMapping("/bdcAndGdYg")
public class BdcAndYgController extends BaseController {

    @Autowired
    BdcYgQueryService bdcYgQueryService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    private Logger log = Logger.getLogger(this.getClass());
    /**
     * 预告信息查询
     * @param param     map集合，传入的查询信息
     * */
    @ResponseBody
    @RequestMapping(value = "/ygQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object ygCx(@RequestBody Map<String, Object> param){
        // The page number is read before cleaning, so a missing page defaults to 1. A non-numeric
        // value throws NumberFormatException out of the method.
        Integer page = Integer.valueOf((param.get("page") != null) ? param.get("page").toString() : "1");
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList();
        ResponseEntity responseEntity = new ResponseEntity();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Blank keys are collected and removed after the loop, because removing through the
            // map during entrySet iteration would throw ConcurrentModificationException; replacing
            // the value of an existing key is allowed. All whitespace is deleted, so " 32 05 "
            // becomes "3205".
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for (String anKeyToDelete : keyToDelete) {
            param.remove(anKeyToDelete);
        }

        //判断是否走区属单位查询
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("ygcx", "Config"), "userDwdm");
        boolean userDwdm = checkDwdm(dwdmList);  // 是否区属单位查询
        if (userDwdm){
            param.put("dwdm", this.getWhereXzqdm());
        }
        // A null type selects the plain qszt columns, not the dictionary-name subqueries used for
        // export.
        joinSql(null, param);
        String smap= JSONObject.fromObject(param).toString();
        try {
            // The service receives the whole cleaned map serialized as JSON. A missing records or
            // total value is counted as 0.
            Map<String, Object> resultMap = bdcYgQueryService.getBdcAndGdYgxx(smap);
            responseEntity.setRows(resultMap.get("rows"));
            responseEntity.setPage(page);
            responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
            responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
            responseEntity.setSuccess(true);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
        }
        return responseEntity;
    }

    /**
     * 判断是否为区属单位
     *
     * @param dwdmList
     * @return Boolean
     */
    public boolean checkDwdm(List<Config> dwdmList) {
        boolean isDwdm = false;
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (Config dwdm : dwdmList) {
                // Each entry overwrites the flag, so only the last entry in the list decides the
                // result. An empty or null list gives false.
                isDwdm = StringUtils.equals("userDwdm", dwdm.getName()) && StringUtils.equalsIgnoreCase("true", dwdm.getValue());
            }
        }
        return isDwdm;
    }
    /**
     * 拼接权属状态查询字段，导出时取字典名称
     * @param type
     * @param param
     * */
    public Map<String, Object> joinSql(String type, Map<String, Object> param){
        StringBuilder bdcQsztSql = new StringBuilder();
        StringBuilder gdQsztSql = new StringBuilder();
        // For export, the qszt code is replaced by its name from bdc_zd_qszt. On the gd side the
        // code is computed as nvl(iszx,0)+1, so a null iszx maps to code 1.
        if(StringUtils.equals(type, "export")) {
            bdcQsztSql.append("(select mc from bdc_zd_qszt where dm=y.qszt) as qszt");
            gdQsztSql.append("(select mc from bdc_zd_qszt where dm=(nvl(y1.iszx, 0) + 1)) as qszt");
        }else {
            bdcQsztSql.append("y.qszt");
            gdQsztSql.append("(nvl(y1.iszx, 0) + 1) as qszt");
        }
        // Both builders are filled on every branch, so these checks always pass and both keys are
        // always set.
        if(StringUtils.isNotBlank(bdcQsztSql)){
            param.put("bdcQsztSql", bdcQsztSql.toString());
        }
        if(StringUtils.isNotBlank(gdQsztSql)){
            param.put("gdQsztSql", gdQsztSql.toString());
        }
        return param;
    }

    /**
     * 导出不动产预告查询结果（bdcygListExcel）
     * @param param
     * */
    @ResponseBody
    @RequestMapping(value = "/exportBdcYg/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object exportBdcqz(@RequestBody Map<String, Object> param) {
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // This first pass only trims values and records the blank keys that are removed
                // later.
                param.put(String.valueOf(entry.getKey()), StringUtils.trim(String.valueOf(entry.getValue())));
            }
        }
        // A second pass deletes all whitespace from each value. Only the blank keys found by the
        // first loop are actually removed.
        Iterator iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            List<String> key = new ArrayList();
            Map.Entry entry = (Map.Entry) iter.next();
            if (StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                key.add(entry.getKey().toString());
            } else {
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for (String anKeyToDelete : keyToDelete) {
            param.remove(anKeyToDelete);
        }
        // Passing "export" makes the SQL return qszt names instead of codes.
        joinSql("export", param);
        Map<String, Object> result = new HashMap<>();
        try {
            // items is parsed as a JSON array and placed next to the rows for the template. A
            // parse or query failure returns null to the client.
            List list = JSONArray.parseArray(String.valueOf(param.get("items")));
            List<Map<String, Object>>  resultList = bdcYgQueryService.getBdcygList(param, String.valueOf(param.get("type")));
            result.put("resultList", resultList);
            result.put("items", list);
        } catch(Exception e) {
            log.info(e);
            log.error("msg", e);
            return null;
        }
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcygListExcel.ftl");
        String returnFilePath = "";
        // A blank render skips writing the file. The empty path then splits into a single element,
        // so the method returns null.
        if(StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, "不动产预告查询_");
        }
        // The code treats the text after the first '@' in the writer's result as the file name.
        String[] fileLocation = returnFilePath.split("@");
        // 返回格式数据
        if (fileLocation.length > 1) {
            String fileName = fileLocation[1];
            // Text between the last '_' and the last '.', e.g. "a_123.xls" gives "123"; a name
            // with no '.' throws.
            String middleFilePath = fileName.substring(fileName.lastIndexOf('_') + 1, fileName.lastIndexOf('.'));
            param.put("fileName", fileLocation[1]);
            // filePath holds only the text cut from the file name, not a directory.
            param.put("filePath", middleFilePath);
            return param;
        } else {
            return null;
        }
    }

}
