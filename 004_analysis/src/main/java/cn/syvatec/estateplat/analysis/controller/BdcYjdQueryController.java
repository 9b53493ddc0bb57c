/*
 * Serves three endpoints under /bdcYjd, and each one delegates to the injected BdcYjdService. The
 * two POST handlers read a JSON body map and copy each non-blank filter into a new map, removing
 * all its whitespace. They then settle the page and rows values, call the service, and copy its
 * rows, records and total into a ResponseEntity marked successful. The list handler sends the
 * filters to the service as a JSON string, while the other passes the map itself. The GET handler
 * turns a comma-separated bh string into a list and hands it to the service for updating.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcYjdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 预登记-登记综合查询-
 */
@Controller
@RequestMapping("/bdcYjd")
public class BdcYjdQueryController extends BaseController {

    /**
     * Injected by Spring and used by all three handlers; the controller keeps no other state
     * between requests.
     */
    @Autowired
    private BdcYjdService bdcYjdService;

    /**
     * 预登记-登记综合查询--查询预登记详情信息
     */
    @ResponseBody
    @RequestMapping(value = "/getYjd/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getAllBdcXmPagesJson(@RequestBody Map<String,Object> param) {
        // Filters for the service; a key is added only when its value is non-blank, so absent or
        // blank filters never reach the query.
        Map<String, Object> map = new HashMap<String, Object>();
        // 页码和每页条数先按整数解析再转回字符串
        String page = Integer.valueOf((param.get("page") == null) ? "1" : (param.get("page").toString())).toString();
        // A missing page becomes "1" and missing rows "10". A value such as "007" comes back as
        // "7", while "abc" or " 2" makes Integer.valueOf throw NumberFormatException before any
        // query runs.
        String pageSize = Integer.valueOf((param.get("rows") == null) ? "10" : (param.get("rows").toString())).toString();
        // Each remaining filter is null when the key is absent, otherwise the value's toString().
        String zl = (param.get("zl") == null) ? null : (param.get("zl").toString());
        String cxtype = (param.get("cxtype") == null) ? null : (param.get("cxtype").toString());
        String qlr = (param.get("qlr") == null) ? null : (param.get("qlr").toString());
        String cztype = (param.get("cztype") == null) ? null : (param.get("cztype").toString());
        String bh = (param.get("bh") == null) ? null : (param.get("bh").toString());
        String kssj = (param.get("kssj") == null) ? null : (param.get("kssj").toString());
        String jssj = (param.get("jssj") == null) ? null : (param.get("jssj").toString());
        String pfUser = (param.get("pfUser") == null) ? null : (param.get("pfUser").toString());
        String activityName = (param.get("activityName") == null) ? null : (param.get("activityName").toString());
        String isFinished = (param.get("isFinished") == null) ? null : (param.get("isFinished").toString());
        String qlrzjh = (param.get("qlrzjh") == null) ? null : (param.get("qlrzjh").toString());
        String sqlx = (param.get("sqlx") == null) ? null : (param.get("sqlx").toString());
        String djlx = (param.get("djlx") == null) ? null : (param.get("djlx").toString());

        // page and pageSize come from Integer.toString, so these checks always pass; the page
        // entry is overwritten below, and pageSize stays in the map next to a separate rows key.
        if (StringUtils.isNotBlank(page)) {
            map.put("page", StringUtils.deleteWhitespace(page));
        }
        if (StringUtils.isNotBlank(pageSize)) {
            map.put("pageSize", StringUtils.deleteWhitespace(pageSize));
        }
        // deleteWhitespace removes inner whitespace too, so a value like "a b" is matched as "ab".
        if (StringUtils.isNotBlank(isFinished)) {
            map.put("isFinished", StringUtils.deleteWhitespace(isFinished));
        }
        if (StringUtils.isNotBlank(bh)) {
            map.put("bh", StringUtils.deleteWhitespace(bh));
        }
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(cxtype)) {
            map.put("cxtype", StringUtils.deleteWhitespace(cxtype));
        }
        if (StringUtils.isNotBlank(cztype)) {
            map.put("cztype", StringUtils.deleteWhitespace(cztype));
        }
        if (StringUtils.isNotBlank(kssj)) {
            map.put("kssj", StringUtils.deleteWhitespace(kssj));
        }
        if (StringUtils.isNotBlank(jssj)) {
            map.put("jssj", StringUtils.deleteWhitespace(jssj));
        }
        if (StringUtils.isNotBlank(pfUser)) {
            map.put("pfUser", StringUtils.deleteWhitespace(pfUser));
        }
        if (StringUtils.isNotBlank(activityName)) {
            map.put("activityName", StringUtils.deleteWhitespace(activityName));
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            map.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjh));
        }
        if (StringUtils.isNotBlank(sqlx)) {
            map.put("sqlx", StringUtils.deleteWhitespace(sqlx));
        }
        if (StringUtils.isNotBlank(djlx)) {
            map.put("djlx", StringUtils.deleteWhitespace(djlx));
        }
        // Only an exact "0" is replaced; a negative page such as "-1" passes through unchanged.
        if(page.equals("0")){
            page = "1";
        }
        if(pageSize.equals("0")){
            pageSize = "10";
        }
        // These final puts decide what the service sees; rows carries the page size, e.g. a
        // request with rows 0 ends up with rows "10".
        map.put("page", page);
        map.put("rows", pageSize);

        // The measured time covers the JSON conversion and the service call only.
        long start = System.currentTimeMillis();
        ResponseEntity responseEntity = new ResponseEntity();
        // The filter map is flattened to a JSON string because getBdcYjdList takes a string rather
        // than a map.
        String smap = JSONObject.fromObject(map).toString();
        Map<String, Object> resultMap = bdcYjdService.getBdcYjdList(smap);
        responseEntity.setPage(Integer.parseInt(page));
        long end = System.currentTimeMillis();
        responseEntity.setQtime(end - start);
        responseEntity.setRows(resultMap.get("rows"));
        // A missing records or total counts as 0, but a present non-integer value makes parseInt
        // throw.
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);
        return responseEntity;
    }

    /**
     * 预登记综合查询，登记环节查询预登记信息
     */
    @ResponseBody
    @RequestMapping(value = "/getYjd", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getAllYjdPagesJson(@RequestBody Map<String,Object> param) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Every parameter goes through CommonUtil.ternaryOperator, and the blank checks below
        // decide which ones are used.
        String bh = CommonUtil.ternaryOperator(param.get("bh"));
        String tbh = CommonUtil.ternaryOperator(param.get("tbh"));
        String kssj = CommonUtil.ternaryOperator(param.get("kssj"));
        String jssj = CommonUtil.ternaryOperator(param.get("jssj"));
        String page = CommonUtil.ternaryOperator(param.get("page"));
        String pageSize = CommonUtil.ternaryOperator(param.get("rows"));
        String cxType = CommonUtil.ternaryOperator(param.get("cxtype"));

        if (StringUtils.isNotBlank(bh)) {
            // The bh string is split on commas with no trimming or whitespace removal, e.g. "A,B"
            // gives [A, B] and "A,,B" gives [A, "", B].
            String[] bhs=bh.split(",");
            List<String> bhList = new ArrayList<String>();
            Collections.addAll(bhList, bhs);
            map.put("bhList", bhList);
        }

        if (StringUtils.isNotBlank(tbh)) {
            map.put("tbh", StringUtils.deleteWhitespace(tbh));
        }
        if (StringUtils.isNotBlank(kssj)) {
            map.put("kssj", StringUtils.deleteWhitespace(kssj));
        }
        if (StringUtils.isNotBlank(jssj)) {
            map.put("jssj", StringUtils.deleteWhitespace(jssj));
        }
        if (StringUtils.isNotBlank(cxType)) {
            map.put("cxtype", StringUtils.deleteWhitespace(cxType));
        }
        // Unlike the list endpoint, there is no default here for a missing rows; a missing page
        // and "0" become page 1. Integer.parseInt below throws if a given page is not an integer
        // string.
        if (StringUtils.isBlank(page) || StringUtils.equals("0", page)) {
            page="1";
        }
        if (StringUtils.equals("0", pageSize)) {
            pageSize="10";
        }
        map.put("page", page);
        map.put("rows", pageSize);

        // Unlike the list handler, the map itself is passed to the service, with bhList as a real
        // list.
        Map<String, Object> resultMap = bdcYjdService.getYjdList(map);
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setPage(Integer.parseInt(page));
        responseEntity.setRows(resultMap.get("rows"));
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);
        return responseEntity;
    }

    /**
     * 预登记综合查询，按逗号分隔的编号更新Jjdbh（去掉最后一个逗号后的内容）
     */
    @ResponseBody
    @RequestMapping(value = "/createJjdbh", method = RequestMethod.GET)
    public String createJjdbh(String bh) {
        List<String> bhList = new ArrayList<String>();
        // Everything after the last comma is dropped, so "A,B," gives [A, B] and "A,B,C" gives [A,
        // B]. A bh with no comma makes substring(0, -1) throw StringIndexOutOfBoundsException, and
        // a null bh throws NullPointerException.
        String[] bhs = bh.substring(0,bh.lastIndexOf(",")).split(",");
        Collections.addAll(bhList, bhs);
        // "success" is returned once the service returns; any exception from the update propagates
        // to the caller.
        bdcYjdService.updateJjdbh(bhList);
        return "success";
    }
}
