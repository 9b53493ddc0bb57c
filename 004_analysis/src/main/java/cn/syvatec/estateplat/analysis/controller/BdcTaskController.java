/*
 * Serves overdue-task data through two endpoints that share PublicQueryService.queryOverTimeTask.
 * The POST list endpoint cleans the JSON request parameters and returns one page wrapped in a
 * ResponseEntity. The GET export endpoint runs the same query as a single page of up to 999999
 * rows and streams the result as an .xls attachment built by ExcelUtil.ExportExcel. Both read the
 * "rows" entry of the service result, and the list endpoint also needs "total" and "records".
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.utils.ExcelUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcTaskQuery")
public class BdcTaskController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    PublicQueryService publicQueryService;

    /**
     *  获取超期任务
     */
    @ResponseBody
    @RequestMapping(value = "/getOverTimeTask/list",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public ResponseEntity getBdcXmPagesJson(@RequestBody Map<String,Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // "page" must be present and hold integer text, or this throws before any query runs; it
        // is read before the cleanup below, which then also turns the page value in params into a
        // String.
        int page = Integer.parseInt(params.get("page").toString());

        //去左右空格
        Iterator iterator = params.entrySet().iterator();
        // Blank keys are collected here and removed after the loop, because removing them while
        // iterating entrySet would throw ConcurrentModificationException. The put below only
        // replaces values of existing keys, so the map's structure does not change during
        // iteration. A null value is treated as blank, so that key is removed too.
        List<String> temp = new ArrayList<String>();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                temp.add(entry.getKey().toString());
            } else {
                // deleteWhitespace removes inner whitespace as well, so a value " AB 12 " is
                // stored as "AB12"; every surviving value becomes a String, including numbers sent
                // as JSON numbers.
                params.put(String.valueOf(entry.getKey()),StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }

        }
        for (String key : temp) {
            params.remove(key);
        }
        Map<String,Object> result = publicQueryService.queryOverTimeTask(params);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // "total" and "records" must be non-null and hold whole-number text, or Long.valueOf
        // throws.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }

    /**
     * Runs the overdue-task query from the three search_* request parameters and writes an
     * eight-column workbook to the response; absent parameters are passed on as null values.
     */
    @RequestMapping(value = "/exportExcel", method = {RequestMethod.GET})
    public void exportExcel(HttpServletRequest request, HttpServletResponse response) {
        String bh = request.getParameter("search_bh");
        String time = request.getParameter("search_time");
        String finishTime = request.getParameter("search_finishTime");
        String excelName = "超期任务信息.xls";
        // Each entry pairs a key of the row maps ("key") with its header text ("value"); the list
        // order is the column order of the sheet.
        List<Map<String, Object>> title = new ArrayList<Map<String, Object>>();

        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("key", "BH");
        map1.put("value", "受理编号");
        title.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("key", "QLR");
        map2.put("value", "权利人");
        title.add(map2);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("key", "YWR");
        map3.put("value", "义务人");
        title.add(map3);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("key", "WORKFLOW_NAME");
        map4.put("value", "流程名称");
        title.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("key", "ACTIVITY_NAME");
        map5.put("value", "节点名称");
        title.add(map5);

        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("key", "CREATE_TIME");
        map6.put("value", "接收时间");
        title.add(map6);

        Map<String, Object> map7 = new HashMap<String, Object>();
        map7.put("key", "USER_NAME");
        map7.put("value", "办理人员");
        title.add(map7);

        Map<String, Object> map8 = new HashMap<String, Object>();
        map8.put("key", "ACTIVITY_OVERTIME");
        map8.put("value", "状态");
        title.add(map8);

        HashMap<String, Object> param = new LinkedHashMap<String, Object>();
        param.put("bh", bh);
        param.put("time", time);
        param.put("finishTime", finishTime);
        // Page 1 with 999999 rows returns every matching row in one page, up to that count.
        param.put("rows", "999999");
        param.put("page", "1");
        List<Map<String, Object>> list = (List<Map<String, Object>>) publicQueryService.queryOverTimeTask(param).get("rows");

        // If the workbook build fails, the failure is rethrown before any header is sent.
        Workbook wb = null;
        try {
            wb = ExcelUtil.ExportExcel(title, list);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        // MSIE gets a URL-encoded filename. Other agents get the UTF-8 bytes re-read as ISO8859-1,
        // so the header carries the raw UTF-8 bytes unchanged, as does a request without
        // User-Agent.
        if (StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")) {
            try {
                excelName = URLEncoder.encode(excelName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
            }
        } else {
            try {
                excelName = new String(excelName.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
            }
        }
        response.setHeader("Content-Disposition", "attachment;filename=" + excelName);
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        // Each stream step has its own try: a failed write or flush is only logged and the later
        // steps still run, while failures to get or close the stream are rethrown as AppException.
        OutputStream out = null;
        try {
            out = response.getOutputStream();
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        try {
            // Nothing is written when the workbook is null, so the client gets only the headers.
            if (wb != null) {
                wb.write(out);
            }
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
        }
        try {
            out.flush();
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
        }
        try {
            out.close();
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }
}
