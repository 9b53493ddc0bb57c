package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements the SWXT service.
 * Builds a file-information object for a case attachment, converting
 * images to PDF when configured and attaching the file content and access link.
 */
@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    FjService fjService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    RedisUtils redisUtils;

    /**
     * Builds the file-information object for one attachment. With the converted-PDF switch on, it
     * also writes a PDF copy to disk and saves a new attachment record for it.
     */
    private FcjyxxcjWjxxBO convertGxYyFjxx(String slbh, Sqxx sqxx, Fjxx fjxx, GxYyZdDz fjlxGxYyZdDz) {
        FcjyxxcjWjxxBO wjxxBO = new FcjyxxcjWjxxBO();
        // Used as the PDF file name when no mapping with a code is given, so every such file is
        // then named "yxwjmc.pdf".
        String yxwjmc = "yxwjmc";
        String fjmcHlw = fjxx.getFjlx();

        // WjBm is only set here, so without a mapping code the file name starts with "null_".
        if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
            wjxxBO.setWjBm(fjlxGxYyZdDz.getSjdm());
            yxwjmc = fjlxGxYyZdDz.getSjmc();
            fjmcHlw = fjlxGxYyZdDz.getMc();
        }

        // These checks are not exclusive, so a name matching several keywords keeps the values of
        // the last match.
        if (fjmcHlw.contains("承受方信息文件")){
            wjxxBO.setZjlybz("0");
            String qlrmc = sqxx.getQlrmc();
            String qlrzjh = sqxx.getQlrzjh();
            if(StringUtils.isNotBlank(qlrmc)){
                // Only the first comma-separated party is sent, e.g. "A,B" gives "A".
                String[] qlrmcs = qlrmc.split(",");
                wjxxBO.setNsrmc(qlrmcs[0]);
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                String[] qlrzjhs = qlrzjh.split(",");
                wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(qlrzjhs[0], Constants.AES_KEY));
            }
        }
        if (fjmcHlw.contains("转让方信息文件")){
            wjxxBO.setZjlybz("1");
            String ywrmc = sqxx.getYwrmc();
            String ywrzjh = sqxx.getYwrzjh();
            if(StringUtils.isNotBlank(ywrmc)){
                String[] ywrmcs = ywrmc.split(",");
                wjxxBO.setNsrmc(ywrmcs[0]);
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                String[] ywrzjhs = ywrzjh.split(",");
                wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(ywrzjhs[0], Constants.AES_KEY));
            }
        }

        if (fjmcHlw.contains("房屋信息文件")){
            wjxxBO.setZjlybz("2");
        }
        String fjtype = "";
        if (StringUtils.isNotBlank(fjxx.getFjmc())) {
            // Takes the text after the last dot, so "scan.jpg" gives "jpg". A name with no dot is
            // kept whole.
            fjtype = fjxx.getFjmc().substring(fjxx.getFjmc().lastIndexOf('.') + 1);
        }
        wjxxBO.setWjMc(wjxxBO.getWjBm() + "_" + fjxx.getFjid() + "." + fjtype);
        String fjid = fjxx.getFjid();
        byte[] resultBytes = null;
        String tsfjPdfPzxKey = "jssw.fcjy.tsfj.pdf";
        String tsfjPdfPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPdfPzxKey);
        LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}", tsfjPdfPzxKey, tsfjPdfPzxValue);
        //图片转pdf
        if (StringUtils.equals("1", tsfjPdfPzxValue) && !StringUtils.equals("pdf", fjtype) && !StringUtils.equals("PDF", fjtype)) {
            Fjxx fjxxPdf = new Fjxx();
            String fjidPdf = PublicUtil.hex32();
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh + File.separator + fjid, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPathString;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPathString = uploadPath;
            } else {
                // When upload.path is blank, the default data folder under catalina.home is used.
                parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
            }
            File parentPath = new File(parentPathString + File.separator + filepath);
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            List<byte[]> byteList = new ArrayList<>();
            File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath());
            // listFiles returns null when this path is not a directory.
            File[] files = tpPath.listFiles();
            // A failed conversion is only logged. byteList stays empty and the combine and write
            // steps still run.
            try {
                byte[] pdf = fjModelService.images2pdf(files);
                byteList.add(pdf);
            } catch (Exception e) {
                LOGGER.error("convertFcjyxxcjWjxxBO:{},图片转化换成pdf:{}", fjxx.getFjid(), e.getMessage());
            }

            resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
            PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + yxwjmc + ".pdf", parentPath.getPath());
            //pdf附件信息存入ol附件表
            fjxxPdf.setXmid(slbh);
            fjxxPdf.setSqid(fjidPdf);
            fjxxPdf.setCreateDate(new Date());
            fjxxPdf.setFjlx(wjxxBO.getWjBm());
            fjxxPdf.setCreateUser("管理员");
            fjxxPdf.setFjmc(yxwjmc + ".pdf");
            fjxxPdf.setFilemc(yxwjmc);
            fjxxPdf.setFjid(PublicUtil.hex32());
            fjxxPdf.setFilepath(filepath);
            fjService.saveGxYyFjxx(fjxxPdf);
            // From here, uuid and the access link point to the new PDF record. WjMc keeps the
            // original attachment id.
            fjid = fjxxPdf.getFjid();
            wjxxBO.setWjMc(wjxxBO.getWjBm() + "_" + fjxx.getFjid() + ".pdf");
        }
        wjxxBO.setUuid(fjid);

        String tsfjPzxKey = "jssw.fcjy.tsfj.byte";
        String tsfjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPzxKey);
        LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}", tsfjPzxKey, tsfjPzxValue);
        if (StringUtils.equals(tsfjPzxValue, "1")) {
            // resultBytes is null only when no conversion ran, so the original file is read from
            // disk instead.
            if (resultBytes == null) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                String parentPathString;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPathString = uploadPath;
                } else {
                    parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                }
                File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath() + File.separator + fjxx.getFjmc());
                resultBytes = PdfAndBase64ConvertUtil.pdfFileToBase64(tpPath);
            }
            String base64Str = Base64.getEncoder().encodeToString(resultBytes);
            // Only '+' is escaped as %2B. Other Base64 characters such as '/' and '=' are left as
            // they are.
            wjxxBO.setWjBase64(base64Str.replaceAll("\\+", "%2B"));
        }

        String pzxKeyUrl = "jssw.olcommon.url";
        String olcommonUrl = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyUrl);
        LOGGER.info("{}:{}", pzxKeyUrl, olcommonUrl);
        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
        String showFj = "/api/v2/applyModel/showFjPic?fjid=" + fjid;
        String pzxKeyYxq = "hlw.wjxz.yxq";
        String pzxValueYxq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyYxq);
        LOGGER.info("{}:{}", pzxKeyYxq, pzxValueYxq);
        // A non-numeric validity value makes parseInt throw and stops the method.
        if(StringUtils.isNotBlank(pzxValueYxq)){
            //存redis
            String downLoadKey = PublicUtil.hex32();
            Map fjxxMap = new HashMap<>(1);
            fjxxMap.put("fjid", fjid);
            // The value is multiplied by 60, so 30 gives 1800. The link then carries this random
            // key instead of the attachment id.
            redisUtils.set("wjxzyqx:" + downLoadKey, JSON.toJSONString(fjxxMap), Integer.parseInt(pzxValueYxq) * 60L);
            showFj = "/api/v2/applyQueryModel/showFjPic?wjxzid=" + downLoadKey;
        }

        // The base address is chosen in this order: configured olcommon URL, ts.upload.path,
        // check.upload.path, then the built-in default.
        if (StringUtils.isNotBlank(olcommonUrl)) {
            wjxxBO.setLjdz(olcommonUrl + showFj);
        } else if (StringUtils.isNotBlank(tsUploadPath)) {
            wjxxBO.setLjdz(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
        } else if (StringUtils.isNotBlank(checkUploadPath)) {
            wjxxBO.setLjdz(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
        } else {
            wjxxBO.setLjdz(UrlUtils.OLCOMMON_URL + showFj);
        }
        return wjxxBO;
    }


}
