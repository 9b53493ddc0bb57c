/*
 * Serves appointment queries under /bdcyycx through BdcYycxService. The search endpoint rewrites
 * the request body in place: it forces cztype to "1", drops null or blank values, and strips
 * whitespace from the rest. When the yycx configuration turns on userDwdm, it also adds dwdm from
 * getWhereXzqdm(), then sends the map to the service as JSON and fills a ResponseEntity from the
 * paged result. The two GET endpoints build a qlid/ly map, then either test for matching ZxOrSx
 * records or update status and attachment, and return plain strings.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcYycxService;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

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
 * 不动产预约查询
 */
@Controller
@RequestMapping("/bdcyycx")
public class BdcYycxController extends BaseController {
    /**
     * Logger for the runtime class; used only when the search or the update fails.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcYycxService bdcYycxService;

    /**
     * 查询预约详情信息
     */
    @ResponseBody
    @RequestMapping(value = "/yyserach/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object yysearch(@RequestBody Map<String,Object>param) {
        ResponseEntity responseEntity = new ResponseEntity();
        // Added before the clean-up loop so the forced value survives it and overrides whatever
        // the client sent.
        param.put("cztype", "1");
        // Keys to drop are collected and removed after the loop, because removing them through the
        // map while iterating would throw ConcurrentModificationException; put here only replaces
        // values of keys already present.
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<String>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // A null value is treated like a blank one, so such a key is removed as well.
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Every kept value becomes a string with all whitespace gone, e.g. the number 2
                // becomes "2" and " a b " becomes "ab".
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for(String deleteKey : keyToDelete){
            param.remove(deleteKey);
        }
        boolean userDwdm = false;
        // If several userDwdm entries are present the last one wins; an empty or missing list
        // leaves the flag false.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("yycx", "Config"),"userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if(dwdmList.get(i).getName().equals("userDwdm")){
                    // Only the text "true", in any letter case, enables the filter.
                    userDwdm = StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            param.put("dwdm",getWhereXzqdm());
        }
        String smap = JSONObject.fromObject(param).toString();


        // Any exception is caught and logged, and the response goes back without the fields set in
        // this block, including success. A missing page in the result also lands here through a
        // NullPointerException.
        try {
            HashMap<String, Object> resultMap = bdcYycxService.getYyxxByPage(smap);
            responseEntity.setRows(resultMap.get("rows"));
            responseEntity.setPage(Integer.parseInt(resultMap.get("page").toString()));
            responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
            responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
            responseEntity.setSuccess(true);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        return responseEntity;
    }

    /**
     * 按qlid和ly查询ZxOrSx记录，查到记录时返回false，否则返回true
     */
    @ResponseBody
    @RequestMapping(value = "/checkYyIsZxOrSx", method = RequestMethod.GET)
    public String checkYyIsZxOrSx(String qlid, String ly) {
        // The answer starts as "true" and flips to "false" only if the service returns a non-empty
        // list.
        List<Map<String, Object>> result = null;
        HashMap<String,Object> map = new HashMap<String,Object>();
        String msg = "true";
        // These checks use commons-lang rather than lang3 StringUtils, with the same isNotBlank
        // test; when both arguments are blank the service gets an empty map.
        if (org.apache.commons.lang.StringUtils.isNotBlank(qlid)) {
            map.put("qlid", qlid);
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(ly)) {
            map.put("ly", ly);
        }
        result = bdcYycxService.getBdcYyZxOrSxList(map);
        if(CollectionUtils.isNotEmpty(result)){
            msg = "false";
        }
        return msg;
    }

    /**
     * 按qlid和ly更新Zt和Fj，成功返回success，失败返回fail
     */
    @ResponseBody
    @RequestMapping(value = "/updateYyZtAndFj", method = RequestMethod.GET)
    public String updateYyZtAndFj(String qlid, String ly) {
        HashMap<String,Object> map = new HashMap<String,Object>();
        int i= 0;
        String msg = "";
        if (org.apache.commons.lang.StringUtils.isNotBlank(qlid)) {
            map.put("qlid", qlid);
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(ly)) {
            map.put("ly", ly);
        }
        // "success" means the service call returned; any exception yields "fail" and is logged at
        // both info and error level.
        try {
            bdcYycxService.updateYyZtAndFj(map);
            msg = "success";
        }catch (Exception e){
            msg = "fail";
            logger.info(e);
            logger.error("msg", e);
        }
        return msg;
    }
}
