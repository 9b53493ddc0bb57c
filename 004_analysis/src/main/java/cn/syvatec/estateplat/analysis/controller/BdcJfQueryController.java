/*
 * Lists, exports and downloads query records. getBdcJf returns one page for a grid. export runs
 * the full query, renders the rows through a FreeMarker Excel template, writes the file and
 * returns its name and path. download streams a file at such a path back to the browser, but only
 * from inside the export directory. Both getBdcJf and export read the userDwdm flag from the jfcx
 * config, and when it is true they add xzqdm from getWhereXzqdm before querying.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcJfQueryService;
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

@Controller
@RequestMapping("/bdcJfQuery")
public class BdcJfQueryController extends BaseController {

    @Autowired
    BdcJfQueryService bdcJfQueryService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    private Logger log = Logger.getLogger(this.getClass());


    @ResponseBody
    @RequestMapping(value = {"/getBdcJf/list"},method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getBdcJf(@RequestBody Map<String,Object> param){
        // page defaults to 1; a non-numeric page throws here, before the try block below.
        Integer page = Integer.valueOf(param.get("page")!=null?param.get("page").toString():"1");

        ResponseEntity responseEntity = new ResponseEntity();
        //返回当前用户的登记机构单位代码
        boolean userDwdm =false;
        // The flag is read from config on every request, and the last entry named userDwdm wins;
        // its value is compared case-insensitively, so "TRUE" counts as true.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "Config"),"userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)){
            for (Config dwdm: dwdmList){
                if ("userDwdm".equals(dwdm.getName())){
                    userDwdm  = org.apache.commons.lang3.StringUtils.equalsIgnoreCase("true",dwdm.getValue()) ;
                }
            }
        }
        if(userDwdm){
            // Any xzqdm sent by the client is overwritten with the value from getWhereXzqdm.
            param.put("xzqdm",getWhereXzqdm());
        }
        // If the query throws, the exception is logged and the response goes back without rows,
        // counts or the success flag set.
        try {
           Map<String, Object> resultMap = bdcJfQueryService.queryBdcJfList(JSONObject.fromObject(param).toString());
           responseEntity.setRows(resultMap.get("rows"));
           responseEntity.setPage(page);
           responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
           responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
           responseEntity.setSuccess(true);
        }catch (Exception e){
            log.info(e);
            log.error("msg", e);
        }
        return responseEntity;
    }

    /**
     * 查封解封查询 导出报表
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = {"/exportBdcJfjl/list"},method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object export(@RequestBody Map<String,Object> param){

       // This map is cleared at the end of the method and reused to carry the file name and path
       // back to the caller.
       HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator it = param.entrySet().iterator();
        // Keys are collected here and removed after the loop, because removing from param while
        // its entrySet iterator is open would throw ConcurrentModificationException.
        List<String> keyToDelete = new ArrayList<>();
        while (it.hasNext()){
            Map.Entry entry = (Map.Entry)it.next();
            String key = String.valueOf(entry.getKey());
            // A jfDate of 0 or less is dropped, e.g. "0" or "-3", and a non-numeric jfDate throws
            // NumberFormatException.
            if(StringUtils.equals(key,"jfDate")){
                if(entry.getValue() != null){
                    Integer value = Integer.valueOf(String.valueOf(entry.getValue()));
                    if(value <= 0) {
                        keyToDelete.add(key);
                    }
                }
            }
            // Null and blank values are removed from param so that they are not sent as filters.
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))){
                 keyToDelete.add(key);
                continue;
            }
            if (!StringUtils.equalsIgnoreCase("items", String.valueOf(entry.getKey()))) {
                map.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(String.valueOf(entry.getValue()).trim()));
            }
        }
        for(String deleteKey : keyToDelete ){
            param.remove(deleteKey);
        }

        // items is read after the cleanup, so a blank items value yields null. It is an unchecked
        // cast to the list of row maps that the template receives through result.
        List<Map<String, Object>> list = param.get("items")!=null?(List<Map<String, Object>>)param.get("items"):null;
        boolean userDwdm =false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("jfcx", "Config"),"userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)){
            for (Config dwdm: dwdmList){
                if ("userDwdm".equals(dwdm.getName())){
                    userDwdm  = org.apache.commons.lang3.StringUtils.equalsIgnoreCase("true",dwdm.getValue()) ;
                }
            }
        }
        if(userDwdm){
            param.put("xzqdm",getWhereXzqdm());
        }
        Map<String, Object> result=null;
        try {
            // Unlike getBdcJf, this query receives the map itself rather than a JSON string.
            result=bdcJfQueryService.queryAllBdcJfqlList(param);
            result.put("items",list);
        }catch (Exception e){
            log.info(e);
            log.error("msg", e);
        }

        // When the query failed, result is null, no template is rendered and the method ends with
        // an empty map.
        String dateExcelStr = result != null ? freeMarkConfigService.getTblJsonData(result,"views/export/excel/bdcCfqlJfjlExcel.ftl") : null;
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"查封解封查询_");
        }

        String[] fileLocation = returnFilePath.split("@");
        map.clear();
        if (fileLocation.length < 2) {
            return map;
        }
        map.put("fileName",fileLocation[1]);
        map.put("filePath",fileLocation[0] + File.separator + fileLocation[1]);
        return map;
    }


    @ResponseBody
    @RequestMapping(value = "/downloadExcel")
    public Object download(HttpServletRequest request, HttpServletResponse response) {
        String fileName = request.getParameter("fileName");
        String filePath = request.getParameter("filePath");
        // If either parameter is blank, nothing is written and null is returned.
        if(org.apache.commons.lang3.StringUtils.isNotBlank(fileName) && org.apache.commons.lang3.StringUtils.isNotBlank(filePath)) {
            try {
                // For user agents containing MSIE the name is URL-encoded. For others the UTF-8
                // bytes are reinterpreted as ISO-8859-1, so the header carries the raw UTF-8 bytes
                // of the name.
                if (StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")) {
                    fileName = URLEncoder.encode(fileName, "UTF-8");
                } else {
                    fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                }
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
            }
            // reset clears any buffered output and headers before the attachment header is set.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body=null;
            // The defaults are 404 with a null body, which is the reply whenever the file is
            // outside the export directory, missing or not a regular file.
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            File file = new File(filePath);
            //只下载导出目录内的文件
            boolean insideExportDir = false;
            try {
                // The export directory is the exportFilePath property, or java.io.tmpdir when that
                // is blank, in canonical form with a trailing separator. The separator keeps
                // /data/export2/x from matching /data/export, and canonicalizing resolves ".."
                // before the prefix test.
                String exportDir = new File(StringUtils.defaultIfBlank(AppConfig.getProperty("exportFilePath"), System.getProperty("java.io.tmpdir"))).getCanonicalPath() + File.separator;
                insideExportDir = file.getCanonicalPath().startsWith(exportDir);
            } catch (Exception e) {
                log.error("msg", e);
            }
            if(insideExportDir && file.exists() && file.isFile()) {
                try (InputStream is = new FileInputStream(file)) {

                    // The buffer is sized by available() and filled by one read call; a readCount
                    // of -1 is only logged.
                    body = new byte[is.available()];
                    int readCount = is.read(body);

                    if (readCount == -1) {
                        log.info("流读取完毕");
                    }
                    is.close();
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg", e);
                    // A read failure returns 500 with no body, though the content-disposition
                    // header has already been set on the servlet response.
                    return new org.springframework.http.ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
                }

                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            // The attachment name is set both on the servlet response and in these headers.
            return new org.springframework.http.ResponseEntity<byte[]>(body, headers, httpState);
        }
        return null;
    }

}
