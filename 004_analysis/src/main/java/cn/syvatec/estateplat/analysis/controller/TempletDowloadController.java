/*
 * Serves files from a template directory under the configured analysis webroot, and CAD drawings
 * that BdcQlxxService locates under the servlet context root. readFile lists the template names as
 * a JSON array, downloadLocal streams one of them, and downloadCad asks the service for a drawing
 * name and streams that file. Both download methods follow one pattern: encode the name for
 * Content-Disposition by browser, reset the response, read the whole file into memory, and return
 * a ResponseEntity whose status stays NOT_FOUND unless the file was found and read.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcQlxxService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tpletDowload")
public class TempletDowloadController{
    private Logger log = Logger.getLogger(getClass());
    @Autowired
    private BdcQlxxService bdcQlxxService;

    @ResponseBody
    @RequestMapping(value = "/file",method = RequestMethod.POST, produces = { "application/json;charset=UTF-8" })
    public Object readFile(HttpServletRequest request){

        List<String> fileList = new ArrayList<String>();
        String filePath = AppConfig.getProperty("analysis.webroot");

        //获取服务器本地文件
        String path = filePath+"/WEB-INF/templet";
        // The directory comes from the analysis.webroot property, the same base downloadLocal
        // reads from, so a listed name can be passed straight to its fileName path variable.
        File file = new File(path);
        File[] tempList = file.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            // Only regular files directly inside the directory are listed; subdirectories are
            // skipped and not searched.
            if(tempList[i].isFile()){
                fileList.add(tempList[i].getName());
            }
        }
        return JSONArray.fromObject(fileList);

    }

    @ResponseBody
    @RequestMapping("/dowload/{fileName}/1")
    public Object downloadLocal(@PathVariable("fileName") String fileName,HttpServletRequest request,HttpServletResponse response){
        String filePath = AppConfig.getProperty("analysis.webroot");
        String path = filePath+"/WEB-INF/templet/";

        String fileNameDowload = fileName + "";
        if (StringUtils.isNotBlank(fileNameDowload) && StringUtils.isNotBlank(filePath)){
            //解决中文名称乱码问题
            try {
                // Internet Explorer (a User-Agent containing MSIE, in any case) gets a
                // percent-encoded UTF-8 name. Other browsers get the UTF-8 bytes re-read as
                // ISO-8859-1, so the header carries the raw UTF-8 bytes. If encoding fails, the
                // name stays as received.
                if(StringUtils.contains(StringUtils.upperCase(request.getHeader("User-Agent")), "MSIE")){
                    fileNameDowload = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileNameDowload = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                }
            } catch (Exception e) {
                log.info(e);
                log.error("msg",e);
            }
            // Resetting clears earlier headers and buffered output, so they do not mix with the
            // download headers set below.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileNameDowload);
            byte[] body =null;
            // Stays NOT_FOUND with a null body unless the file passes the containment, existence
            // and regular-file checks.
            HttpStatus httpState=HttpStatus.NOT_FOUND;
            //判断文件是否存在
            File file  = new File(path+fileName);
            // Containment is checked first, so a name that resolves outside the template directory
            // is answered like a missing file.
            if(isInsideDir(new File(path), file) && file.exists()&& file.isFile()){
                try (InputStream is = new FileInputStream(path+fileName)) {
                    // The buffer is sized from available() and filled by one read call; a -1
                    // result is only logged. Any read exception returns 500 without a body.
                    body = new byte[is.available()];
                    int readSize = is.read(body);
                    if(readSize == -1){
                        log.info("流读取完毕"); }
                    is.close();
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg",e);
                    return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
                }
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileNameDowload);
                httpState=HttpStatus.OK;
            }
            ResponseEntity entity = new ResponseEntity(body, headers, httpState);


            return entity;
        }
        // Reached when the file name or the configured webroot is blank.
        return null;
    }


    /**
     * Resolves both paths canonically, which removes . and .. segments. A separator is appended to
     * the base before the prefix test: with base /w/templet, /w/templet/x.xls is accepted but
     * /w/templet2/x.xls is rejected. An IOException yields false.
     */
    private boolean isInsideDir(File dir, File file){
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            log.error("msg",e);
            return false;
        }
    }

    @ResponseBody
    @RequestMapping("/downloadCad/{fileName}")
    public Object downloadCad(@PathVariable("fileName") String fileName,HttpServletRequest request,HttpServletResponse response){
        Map<String,Object> params = new HashMap<>();
        // The service receives the context root as path and the requested name with .dwg appended
        // as tcm, so abc becomes abc.dwg.
        String filePath = request.getSession().getServletContext().getRealPath("/");
        params.put("path",filePath);

        String fileName1 = "";
        if(StringUtils.isNotBlank(fileName)){
            fileName1 = fileName.concat(".dwg");
        }
        params.put("tcm",fileName1);
        String fileNameTemp = "";
        try{
            // The returned name is appended directly to the root path to find the file; service
            // failures are logged and rethrown wrapped in AppException.
            fileNameTemp = bdcQlxxService.getCadFile(params);
        }catch (Exception e){
            log.info(e);
            throw new AppException(e);
        }

        String fileNameDowload = fileNameTemp + "";
        if (StringUtils.isNotBlank(fileNameDowload) && StringUtils.isNotBlank(filePath)){

            //解决中文名称乱码问题
            if(StringUtils.contains(StringUtils.upperCase(request.getHeader("User-Agent")), "MSIE")){
                try {
                    fileNameDowload = URLEncoder.encode(fileNameTemp,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    log.info(e);
                    log.error("msg",e);
                }
            }else {
                try {
                    fileNameDowload = new String(fileNameTemp.getBytes("UTF-8"), "ISO8859-1");
                } catch (UnsupportedEncodingException e) {
                    log.info(e);
                    log.error("msg",e);
                }
            }

            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileNameDowload);
            byte[] body =null;
            HttpStatus httpState=HttpStatus.NOT_FOUND;
            //判断文件是否存在
            File file  = new File(filePath+fileNameTemp);
            if(file.exists()&& file.isFile()){
                try (InputStream is = new FileInputStream(filePath+fileNameTemp)) {
                    body = new byte[is.available()];
                    int readSize = is.read(body);
                    if(readSize == -1){
                        log.info("流读取完毕"); }
                    is.close();
                } catch (Exception e) {
                    log.info(e);
                    log.error("msg",e);
                    return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
                }
                // Unlike downloadLocal, the drawing is sent with a multipart/form-data content
                // type.
                headers.setContentType(MediaType.MULTIPART_FORM_DATA);
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileNameDowload);
                httpState=HttpStatus.OK;
            }
            ResponseEntity entity = new ResponseEntity(body, headers, httpState);


            return entity;
        }
        return null;
    }


}
