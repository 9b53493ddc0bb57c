/*
 * Receives one uploaded spreadsheet, stores it under a name derived from the current time, and
 * writes a JSON result straight to the response. For the "xxgkcx" query type the file goes to a
 * folder read from the module's XML config and is then parsed with ReadExcel. The "flag" field
 * reports whether the save and parse succeeded.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadExcel;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传controller
 */
@RequestMapping("/upload")
@Controller
public class FileUploadController {
    private Logger logger = Logger.getLogger(getClass());

    /**
     * 上传文件
     *
     * @param file
     * @param queryType
     * @param response
     */
    @RequestMapping(value = "/queryExcel", method = RequestMethod.POST)
    public void upload(@RequestParam(value = "file", required = false) MultipartFile file, @RequestParam(value = "queryType", required = false) String queryType, HttpServletResponse response) {
        JSONObject obj = new JSONObject();
        // The response is reset before the writer is taken, so the JSON is the only content sent.
        response.reset();
        String nameStr = file != null ? file.getOriginalFilename() : null;//获取文件名
        PrintWriter out = null;
        try {
            // If no writer can be obtained, the upload stops with an AppException and no file is
            // saved.
            out = response.getWriter();
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        obj.put("flag", "true");
        // The default folder is GbcxImpPath/gbcx. For xxgkcx, the first configured
        // xxgkcxUploadPath entry replaces it, and the default stays if that list is empty.
        String path = AppConfig.getProperty("GbcxImpPath") + File.separator + "gbcx";
        if (StringUtils.equalsIgnoreCase(queryType, "xxgkcx")) {
            List<Config> list = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "xxgkcxUploadPath");
            if (CollectionUtils.isNotEmpty(list)) {
                path = list.get(0).getValue() + File.separator + "xxgkcx";
            }
        }
        // The name is the current epoch milliseconds plus the original extension taken from the
        // last dot, for example "123.xlsx". A name without a dot, or no file at all, gets ".xls".
        String fileName = new Date().getTime() + (StringUtils.contains(nameStr, ".") ? StringUtils.substring(nameStr, nameStr.lastIndexOf(".")) : ".xls");
        File targetFile = new File(path, fileName);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        try {
            // With no file, this call throws inside the try block, so the response reports flag
            // "false" and no fileName.
            file.transferTo(targetFile);
            obj.put("fileName", fileName);
        } catch (Exception e) {
            obj.put("flag", "false");
            logger.info(e);
            logger.error("msg", e);
        }
        // Parsing runs only for xxgkcx uploads. A null result marks both flag and datafalse
        // "false", and a parse exception becomes an AppException before any JSON is written.
        if (file != null && StringUtils.equalsIgnoreCase(queryType, "xxgkcx")) {
            List list = null;
            try {
                list = ReadExcel.readXls(path + File.separator + fileName);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            if (list == null) {
                obj.put("flag", "false");
                obj.put("datafalse", "false");
            }
        }
        out.write(obj.toString());
        out.flush();
        out.close();
    }


}
