/*
 * Produces a PDF of resident household-member details from a request payload and stores it as an
 * attachment of the application "sqid". doWork reads "sqid" and "qlrzjh" and picks a template
 * variant from the wwsq.hjxxcx.jksxlx property. It then builds a dated directory and uses isWithin
 * to check both that directory and the final file path before creating anything. The whole
 * payload, plus an "rq" timestamp, becomes the template model. Two flags and jksxlx together
 * choose the watermark, and the written file is registered as type 990.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className: PdfJmhcyJbxxCxServiceImpl.java
 * 居民户成员基本信息
 * @packageName: cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl
 **/
@Service
public class PdfJmhcyJbxxCxServiceImpl implements PdfCxService {

    public static Logger LOGGER = LoggerFactory.getLogger(PdfJmhcyJbxxCxServiceImpl.class);

    private static final String OLCOMMON = AppConfig.getProperty("olcommon");
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private static final String SFDYSY = AppConfig.getProperty("pdf.is.use.waterMark");
    private static final String SYSFTP = AppConfig.getProperty("pdf.waterMark.is.image");
    /**
     * Injected, but doWork does not use it.
     */
    @Autowired
    FjService fjService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjxxService fjxxService;

    @Override
    public Map<String, Object> doWork(Object json) {
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json,
                String.class));
        // Both keys are required; a missing one makes toString throw NullPointerException.
        String sqid = jsonObject.get("sqid").toString();
        String qlrzjh = jsonObject.get("qlrzjh").toString();
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        String createUser = "";
        if(null != userAndOrganize){
            createUser = userAndOrganize.getUserGuid();
        }
        // "tzdsjj" switches to the variant in the tz folder, while "sgat" or any other value keeps
        // this default.
        String ftlName = "jmhcyjbxx.ftl";
        // Read on every call, unlike the static fields, so changes to this property affect later
        // requests.
        String jksxlx = AppConfig.getProperty("wwsq.hjxxcx.jksxlx");
        if(StringUtils.equals("tzdsjj",jksxlx)){
            ftlName = "tz"+File.separator+"jmhcyjbxxTzdsjj.ftl";
        }else if(StringUtils.equals("sgat",jksxlx)){
            ftlName = "jmhcyjbxx.ftl";
        }
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";
        //通过申请id 以及创建人账号生成文件夹
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
        File parentPath;
        File baseDir;
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        // Rejects "sqid" or user-GUID segments that would canonicalise outside the storage root.
        if (!isWithin(baseDir, parentPath)) {
            throw new IllegalArgumentException("invalid file path: " + filepath);
        }
        // "qlrzjh" is raw payload text embedded in the file name, so the file path is checked
        // before the directory is created; the same name is rebuilt at the write and in fileme and
        // must stay identical.
        if (!isWithin(parentPath, new File(parentPath.getPath() + File.separator + "居民户成员基本信息查询" + qlrzjh + ".pdf"))) {
            throw new IllegalArgumentException("invalid file name: " + qlrzjh);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        // Every payload key reaches the template, and "rq" is then added or overwritten with the
        // generation time.
        Map datemap = PublicUtil.getBeanByJsonObj(jsonObject,HashMap.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        String date = sdf.format(new Date());
        datemap.put("rq", date);
        byte[] bytes;
        // With marking on, SYSFTP decides between image and text, and jksxlx picks which image
        // property or watermark text. For example, with SYSFTP "true" and an unknown jksxlx, the
        // fifth branch uses pdf.waterMark.bg.image.jmhcyjbxx, and with SYSFTP not "true" the last
        // branch applies.
        if (StringUtils.equals("true", SFDYSY)) {
            if(StringUtils.equals("true",SYSFTP) && StringUtils.equals("tzdsjj", jksxlx)) {
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datemap, AppConfig.getProperty("pdf.waterMark.bg.image.jmhcyjbxx.tzdsjj"));
            }else if(StringUtils.equals("true",SYSFTP) && StringUtils.equals("sgat", jksxlx)){
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datemap, AppConfig.getProperty("pdf.waterMark.bg.image.jmhcyjbxx"));
            }else if(!StringUtils.equals("true",SYSFTP) && StringUtils.equals("tzdsjj", jksxlx)){
                bytes = PDFExportUtil.createPDFWithWatermark(basePath,ftlName,datemap,false,"泰州市大数据局");
            }else if(!StringUtils.equals("true",SYSFTP) && StringUtils.equals("sgat", jksxlx)){
                bytes = PDFExportUtil.createPDFWithWatermark(basePath,ftlName,datemap,false,"省公安厅");
            }else if(StringUtils.equals("true",SYSFTP)) {
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datemap, AppConfig.getProperty("pdf.waterMark.bg.image.jmhcyjbxx"));
            }else{
                bytes = PDFExportUtil.createPDFWithWatermark(basePath,ftlName,datemap,false,"省公安厅");
            }
        } else {
            bytes = PDFExportUtil.createPDF(basePath, ftlName, datemap);
        }
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "居民户成员基本信息查询" + qlrzjh + ".pdf", parentPath.getPath());
        LOGGER.info("居民户成员基本信息查询保存路径:{} ", parentPath.getPath());
        //附件文件名称
        String fileme = "居民户成员基本信息查询" + qlrzjh;
        // Registers attachment type 990 with the relative filepath, using "sqid" for both of the
        // first two arguments.
        fjxxService.saveGxYYFjxmAndFjxx(sqid, sqid, createUser, fileme+".pdf", fileme,"990", filepath);

        return null;
    }

    /**
     * Canonical-path prefix test with a separator appended, so "/data2" is not inside "/data"; an
     * IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
