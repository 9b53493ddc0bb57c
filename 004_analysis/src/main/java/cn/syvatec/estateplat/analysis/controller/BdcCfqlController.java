/*
 * Serves the seizure (查封) query page with three endpoints: a paged list, an Excel export and a
 * download of the exported file. The list and export handlers clean the request map the same way,
 * add the configured right-holder type and optionally a district code, then call joinSql to add
 * SQL fragments for the term filter and ordering before calling the query service. The export
 * renders the rows through a FreeMarker template and writes a file. Its response gives the
 * fileName and filePath that the client then sends to downloadExcel, which serves the file only if
 * it lies inside the export directory.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcCfqlQueryService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 不动产查封查询
 */
@Controller
@RequestMapping("/bdcCfqlQuery")
public class BdcCfqlController extends BaseController {
    @Autowired
    BdcCfqlQueryService bdcCfqlQueryService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    private Logger log = Logger.getLogger(this.getClass());

    /**
     * Key under which the configured right-holder type is stored in the query map; joinSql reads
     * the same key to choose qlrlx.
     */
    private String CFQLR = "cfdjqlr";
    /**
     * Request key that holds the client-supplied rows for the export; these rows bypass cleaning
     * and are passed to the template unchanged.
     */
    private String ITEM = "items";

    @ResponseBody
    @RequestMapping(value = "/getBdcCfql/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getCf(@RequestBody Map<String, Object> param) {
        String sord = CommonUtil.ternaryOperator(param.get("sord"));
        String sidx = CommonUtil.ternaryOperator(param.get("sidx"));
        // page is used only to echo the current page back in the response; paging itself is left
        // to the service, which reads the same map.
        Integer page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        Iterator it = param.entrySet().iterator();
        ResponseEntity responseEntity = new ResponseEntity();
        List<String> keyToDelete = new ArrayList<String>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = String.valueOf(entry.getKey());
            // A jfDate of zero or below is dropped, so a due-soon query never gets a non-positive
            // day window.
            if (StringUtils.equals(key, "jfDate")) {
                if (entry.getValue() != null && Integer.valueOf(String.valueOf(entry.getValue())) <= 0) {
                    keyToDelete.add(key);
                }
            }

            // Null or blank values are removed so the query treats them as absent filters. Other
            // values are rewritten in place with all whitespace stripped, so " 张 三 " becomes "张三"
            // and every kept value becomes a String.
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(key);
            } else {
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        // Removal is deferred until iteration ends because removing entries during iteration would
        // break the iterator.
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        // The configured value overrides any cfdjqlr sent by the client.
        String cfdjqlr = AppConfig.getProperty("cfdj.qlr");
        if (StringUtils.isNotBlank(cfdjqlr)) {
            param.put(CFQLR, cfdjqlr);
        }

        /**
         * 区划代码判断
         */
        boolean userDwdm = false;
        // If several entries are named userDwdm, the last one wins; a missing config or file
        // leaves district filtering off.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cfcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (Config dwdm : dwdmList) {
                if ("userDwdm".equals(dwdm.getName())) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdm.getValue()) ? true : false;
                }
            }
        }
        if (userDwdm) {
            // The district code comes from the inherited getWhereXzqdm, so results are limited to
            // the current user's area.
            param.put("xzqdm", getWhereXzqdm());
        }
        // joinSql mutates param in place, so its return value is not needed here.
        joinSql(param, sord, sidx);
        // The service takes the whole filter map as a JSON string rather than the map itself.
        String smap = JSONObject.fromObject(param).toString();
        try {
            Map<String, Object> resultMap = bdcCfqlQueryService.queryBdcCfqlList(smap);
            responseEntity.setRows(resultMap.get("rows"));
            responseEntity.setPage(page);
            // records and total fall back to 0 when the service omits them.
            responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
            responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
            responseEntity.setSuccess(true);
        } catch (Exception e) {
            // On failure the entity is still returned with no rows, and success is never set to
            // true.
            log.info(e);
            log.error("msg", e);
        }
        return responseEntity;
    }

    /**
     * 组合sql
     */
    public Map<String, Object> joinSql(Map<String, Object> ps, String sord, String sidx) {
        // String.valueOf turns a missing cfqx into "null", which matches no option, so no term
        // filter is added.
        String cfqx = String.valueOf(ps.get("cfqx"));
        StringBuilder sqlBdc = new StringBuilder();
        StringBuilder sqlGd = new StringBuilder();
        StringBuilder endSql = new StringBuilder();
        //查封期限选择
        if ("expire".equals(cfqx)) {
            // Each option writes two parallel fragments, one against t.cfjsqx and one against
            // cf.cfjsrq, so both queried sources filter the same way. "expire" means the seizure
            // ends today.
            sqlBdc.append("  and TRUNC(t.cfjsqx)-TRUNC(SYSDATE) = 0 ");
            sqlGd.append("  and TRUNC(cf.cfjsrq)-TRUNC(SYSDATE) = 0 ");
        }
        if ("exceeds".equals(cfqx)) {
            sqlBdc.append(" and TRUNC(t.cfjsqx)-TRUNC(SYSDATE) < 0 ");
            sqlGd.append(" and TRUNC(cf.cfjsrq)-TRUNC(SYSDATE) < 0 ");
        }
        if ("due".equals(cfqx)) {
            // #{jfDate} stays a placeholder bound from the same map. With jfDate 7, a term ending
            // tomorrow gives 1 and matches, while one ending in 8 days does not.
            sqlBdc.append(" and TRUNC(t.cfjsqx)-TRUNC(SYSDATE) between 1 and #{jfDate} ");
            sqlGd.append("  and TRUNC(cf.cfjsrq)-TRUNC(SYSDATE) between 1 and #{jfDate} ");
        }

        //排序字段只允许列名和asc/desc，防止拼接注入
        if (!StringUtils.defaultString(sidx).matches("[A-Za-z0-9_.]*") || !StringUtils.defaultString(sord).matches("(?i)(asc|desc)?")) {
            sidx = null;
            sord = null;
        }

        // For this area code the default is t.cfsdsj with no direction, so the database's
        // ascending order applies.
        if ("320481".equals(Constants.PROPERTIES_AREAR_CODE)) {
            //共用字段如 cfsdsj 需明确表名，默认t.cfsdsj
            if (StringUtils.isNotBlank(sidx) && StringUtils.isNotBlank(sord)) {
                endSql.append(" order by ").append(sidx).append(" ").append(sord);
            } else {
                //默认排序字段
                endSql.append("order by t.cfsdsj");
            }
        } else {
            if (StringUtils.isNotBlank(sidx) && StringUtils.isNotBlank(sord)) {
                endSql.append("order by ").append(sidx).append(" ").append(sord);
            } else {
                //默认排序字段
                endSql.append("order by t.cfksrq desc nulls first");
            }
        }
        // A missing cfdjqlr becomes "null" here, which is not blank and not "court", so it yields
        // "qlr".
        String cfdjqlr = String.valueOf(ps.get("cfdjqlr"));
        // When courts are the configured right holders, the query matches on obligors (ywr) rather
        // than right holders (qlr).
        ps.put("qlrlx", StringUtils.isNotBlank(cfdjqlr) && StringUtils.equals(cfdjqlr, "court") ? "ywr" : "qlr");

        // Fragment keys are only added when a term option matched, so the query can test for their
        // presence.
        if (StringUtils.isNotBlank(sqlBdc.toString())) {
            ps.put("cfqxSqlBdc", sqlBdc.toString());
        }
        if (StringUtils.isNotBlank(sqlBdc.toString())) {
            ps.put("cfqxSqlGd", sqlGd.toString());
        }
        if (StringUtils.isNotBlank(endSql.toString())) {
            ps.put("endSql", endSql.toString());
        }
        return ps;
    }

    /**
     * 导出XLS
     */
    @ResponseBody
    @RequestMapping(value = "/exportBdcCfql/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object export(@RequestBody Map<String, Object> param) {
        String sord = CommonUtil.ternaryOperator(param.get("sord"));
        String sidx = CommonUtil.ternaryOperator(param.get("sidx"));

        // Cleaned values go into a separate map so the raw items list stays in param and out of
        // the query.
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<String>();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = String.valueOf(entry.getKey());
            if (StringUtils.equals(key, "jfDate")) {
                if (entry.getValue() != null && Integer.valueOf(String.valueOf(entry.getValue())) <= 0) {
                    keyToDelete.add(key);
                }
            }

            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(key);
            } else if (!StringUtils.equalsIgnoreCase(ITEM, String.valueOf(entry.getKey()))) {
                map.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        // The cast assumes items is a JSON array of objects; when absent, null is passed to the
        // template.
        List<Map<String, Object>> list = param.get(ITEM) != null ? (List<Map<String, Object>>) param.get(ITEM) : null;

        String cfdjqlr = AppConfig.getProperty("cfdj.qlr");
        // Unlike the list endpoint, the key is put even when the property is null or blank.
        map.put(CFQLR, cfdjqlr);

        String userDwdm = super.getWhereXzqdm();
        String sfydbj = AppConfig.getProperty("bdcqzh.filterZh.xzdm");
        // District filtering here depends on a different property from the list endpoint: it
        // applies only when that property is set to something other than "true" and the user has a
        // district code.
        if (StringUtils.isNotBlank(sfydbj) && !StringUtils.equals(sfydbj, "true") && StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        joinSql(map, sord, sidx);
        Map<String, Object> result = null;
        try {
            // The export fetches all matching rows, with no paging, and takes the map directly
            // rather than JSON.
            result = bdcCfqlQueryService.queryAllBdcCfqlList(map);
            result.put(ITEM, list);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            // An empty map tells the client the export failed.
            return new HashMap<String, Object>();
        }
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcCfqlJfjlExcel.ftl");

        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, "查封解封查询_");
        }
        // The writer's result is split on "@": the part before is the directory and the part after
        // is the file name. An empty result splits to one part, so the method returns an empty
        // map.
        String[] fileLocation = returnFilePath.split("@");
        map.clear();
        if (fileLocation.length < 2) {
            return map;
        }
        map.put("fileName", fileLocation[1]);
        map.put("filePath", fileLocation[0] + File.separator + fileLocation[1]);
        return map;
    }

    /**
     * 下载excel
     *
     * @param request 请求
     * @return file
     */
    @ResponseBody
    @RequestMapping("/downloadExcel")
    public Object download(HttpServletRequest request, HttpServletResponse response) {
        String fileName = request.getParameter("fileName");
        String filePath = request.getParameter("filePath");
        if (StringUtils.isNotBlank(fileName) && StringUtils.isNotBlank(filePath)) {
            try {
                // Old Internet Explorer expects a URL-encoded name. Other browsers get the UTF-8
                // bytes re-read as ISO-8859-1 so the raw bytes pass through the header unchanged.
                if (StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")) {
                    //根据不同浏览器选择编码方式
                    fileName = URLEncoder.encode(fileName, "UTF-8");
                } else {
                    fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                }
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
            }
            // Resetting clears any buffered output and headers before the attachment header is
            // set.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body = null;
            // The response stays 404 with no body unless every file check below passes.
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            File file = new File(filePath);
            //只下载导出目录内的文件
            boolean insideExportDir = false;
            try {
                // The export directory is exportFilePath, or the JVM temp directory when that is
                // blank. Both it and the file are made canonical so ".." and links are resolved.
                // The trailing separator keeps a sibling such as "/tmp/export2" from matching
                // "/tmp/export".
                String exportDir = new File(StringUtils.defaultIfBlank(AppConfig.getProperty("exportFilePath"), System.getProperty("java.io.tmpdir"))).getCanonicalPath() + File.separator;
                insideExportDir = file.getCanonicalPath().startsWith(exportDir);
            } catch (Exception e) {
                log.error("msg", e);
            }
            if (insideExportDir && file.exists() && file.isFile()) {
                try (InputStream is = new FileInputStream(file)) {
                    // The buffer is sized from available() and filled by a single read call.
                    body = new byte[is.available()];
                    int bytesRead=is.read(body);
                    if (bytesRead==-1){
                        log.info("流读取完毕");
                    }
                    is.close();
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg", e);
                    // A read error gives 500 instead of the 404 default.
                    return new org.springframework.http.ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
                }
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            return new org.springframework.http.ResponseEntity(body, headers, httpState);
        }
        // Null is returned when fileName or filePath is missing or blank.
        return null;
    }


}
