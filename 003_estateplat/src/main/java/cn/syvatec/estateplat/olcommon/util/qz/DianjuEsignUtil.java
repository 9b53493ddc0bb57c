/*
 * Builds the XML request for a keyword-driven automatic PDF seal and turns the service's XML reply
 * back into a file on disk. sealAutoPdfZFXmlstr and sealAutoPdfZFXmlstrByQydm build the same
 * request tree around one Base64-encoded PDF and one seal rule. They differ only in whether the
 * credentials and seal codes come from config or from the caller. sealAutoPdfZFSaveFjxx reads a
 * reply that carries either a download URL or Base64 file data. It fetches the URL through
 * downLoadByUrl and readInputStream, or decodes the data straight to a PDF. Outcomes are reported
 * as "0000" or an empty string, and errors are logged instead of thrown.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZf;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfBaseData;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfFileList;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfFileListRuleList;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfFileListRuleListRuleNode;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfFileListTreeNode;
import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZfMetaData;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.olcommon.util.xml.MapXmlToolUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DianjuEsignUtil {
    public static final Logger LOGGER = LoggerFactory.getLogger(DianjuEsignUtil.class);

    @Autowired
    PublicModelService publicModelService;

    /**
     * System credentials and the two seal codes are read from config once, at class load, and only
     * sealAutoPdfZFXmlstr uses them.
     */
    private static String sysId = AppConfig.getProperty("dianju.sys.id");
    private static String sysPwd = AppConfig.getProperty("dianju.sys.pwd");
    private static String sealCode = AppConfig.getProperty("dianju.seal.code");
    private static String sealCodeDywqd = AppConfig.getProperty("dianju.seal.code.dywqd");

    public static String sealAutoPdfZFSaveFjxx(String filePath, String fileName, String result) {
        // Creates the target directory and any missing parents, because the Base64 branch writes
        // straight into it.
        File file = new File(filePath);
        if(!file.exists()){
            file.mkdirs();
        }
        // An empty string means failure; the code becomes "0000" only once either branch has saved
        // a file.
        String code = "";
        // Three spellings of the XML declaration are removed so that only element content reaches
        // the XML helpers. A declaration written any other way, for example with single quotes or
        // different spacing, stays in the text.
        result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
        result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\" ?>", "");
        // FILE_URL takes precedence: when that element is present, FILE_DATA is never checked,
        // even if the URL inside is blank and no file gets saved.
        String fileUrlXml = XmlUtils.getElementString(result, "FILE_URL");
        String fileDataXml = XmlUtils.getElementString(result, "FILE_DATA");
        if (StringUtils.isNotBlank(fileUrlXml)) {
            String fileUrl = "";
            try {
                Map fhmMap = MapXmlToolUtil.xmlToMap(fileUrlXml);
                // A parse failure is only logged; fileUrl stays empty, so the method falls through
                // and returns the empty code.
                fileUrl = CommonUtil.formatEmptyValue(fhmMap.get("FILE_URL"));
            } catch (DocumentException e) {
                LOGGER.error("sealAutoPdfZFSaveFjxx,xmlTomap:{}", result);
            }
            if (StringUtils.isNotBlank(fileUrl)) {
                String imgPath = null;
                // downLoadByUrl returns savePath on success and an empty string on failure, so a
                // non-blank result means the file was written.
                imgPath = downLoadByUrl(fileUrl, fileName, filePath);
                if (StringUtils.isNotBlank(imgPath)) {
                    code = "0000";
                }
            }
        } else if (StringUtils.isNotBlank(fileDataXml)) {
            String fileData = "";
            try {
                Map fileDataMap = MapXmlToolUtil.xmlToMap(fileDataXml);
                fileData = CommonUtil.formatEmptyValue(fileDataMap.get("FILE_DATA"));
            } catch (DocumentException e) {
                LOGGER.error("sealAutoPdfZFSaveFjxx,xmlTomap:{}", result);
            }
            if (StringUtils.isNotBlank(fileData)) {
                try {
                    // Decodes the Base64 text into filePath/fileName; any decode or write error is
                    // printed and leaves the code empty.
                    PdfAndBase64ConvertUtil.base64StringToPDF(fileData, new File(filePath + File.separator + fileName));
                    code = "0000";
                    LOGGER.info("sealAutoPdfZFSaveFjxx,filePath:{},fileName:{}", filePath, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return code;
    }

    /**
     * Downloads urlStr into savePath/fileName. I/O errors are logged, not thrown; savePath is
     * returned on success and an empty string on failure.
     */
    public static String downLoadByUrl(String urlStr, String fileName, String savePath) {
        // Both streams start as null so that the finally block closes only what was opened. The
        // finally block also runs when the catch returns an empty string early.
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The connect timeout is 5 * 1000 = 5000 ms; the read timeout keeps the connection's
            // default.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            inputStream = conn.getInputStream();
            // The whole body is held in memory before the directory or file is touched, so a
            // failed download leaves no partial file behind.
            byte[] getData = readInputStream(inputStream);
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                // mkdir creates only the last level, so the parent of savePath must already exist.
                // Otherwise the FileOutputStream below throws, and the method returns an empty
                // string.
                saveDir.mkdir();
            }
            File file = new File(saveDir + File.separator + fileName);
            fos = new FileOutputStream(file);
            fos.write(getData);
        } catch (IOException e) {
            LOGGER.error("downLoadByUrl:{}", e);
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LOGGER.error("downLoadByUrl,fos.close():{}", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("downLoadByUrl,inputStream.close():{}", e);
                }
            }
        }
        return savePath;
    }

    /**
     * Copies the stream into a byte array, at most 1024 bytes per read, until read returns -1. If
     * each read fills the buffer, a 2500-byte body takes reads of 1024, 1024 and 452 bytes. The
     * input stream is left open for the caller to close.
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * 拼接xml字符串
     *
     * @param pdfData  pdf文件
     * @param fileName 文件名称
     * @param ruleInfo 关键字
     * @param type     非空时使用dianju.seal.code.dywqd印章编码
     */
    public static String sealAutoPdfZFXmlstr(byte[] pdfData, String fileName, String ruleInfo, String type) {
        //组装xml字串
        ResquestSealAutoPdfZf resquestSealAutoPdfZF = new ResquestSealAutoPdfZf();
        // Fills the base data with the configured system id and password and sets merging off in
        // the metadata. A single file entry follows, whose tree node carries the whole PDF as
        // Base64 in its ModelName field, asks for a Base64 result and holds one rule.
        ResquestSealAutoPdfZfBaseData baseData = new ResquestSealAutoPdfZfBaseData();
        baseData.setSysId(sysId);
        baseData.setSysPwd(sysPwd);
        resquestSealAutoPdfZF.setBaseData(baseData);
        ResquestSealAutoPdfZfMetaData metaData = new ResquestSealAutoPdfZfMetaData();
        metaData.setIsMerger("false");
        resquestSealAutoPdfZF.setMetaData(metaData);
        List<ResquestSealAutoPdfZfFileList> fileList = new ArrayList<>();
        ResquestSealAutoPdfZfFileList files = new ResquestSealAutoPdfZfFileList();
        ResquestSealAutoPdfZfFileListTreeNode treeNode = new ResquestSealAutoPdfZfFileListTreeNode();
        treeNode.setRetFileType("BASE64");
        treeNode.setFileNo(fileName);
        treeNode.setCjType("BASE64");
        treeNode.setModelName(Base64.getEncoder().encodeToString(pdfData));
        treeNode.setIsMerger("false");
        treeNode.setIsCodebar("false");
        treeNode.setDocType("pdf");
        treeNode.setRuleType("1");
        List<ResquestSealAutoPdfZfFileListRuleList> ruleList = new ArrayList<>();
        ResquestSealAutoPdfZfFileListRuleList rule = new ResquestSealAutoPdfZfFileListRuleList();
        ResquestSealAutoPdfZfFileListRuleListRuleNode ruleNode = new ResquestSealAutoPdfZfFileListRuleListRuleNode();
        ruleNode.setRuleInfo(ruleInfo);
        // Any non-blank type selects the dianju.seal.code.dywqd code, so "1" uses it, while null,
        // "" or "  " fall back to dianju.seal.code.
        if (StringUtils.isNotBlank(type)) {
            ruleNode.setSealCode(sealCodeDywqd);
        }else{
            ruleNode.setSealCode(sealCode);
        }
        rule.setRuleNode(ruleNode);
        ruleList.add(rule);
        treeNode.setRuleList(ruleList);
        files.setTreeNode(treeNode);
        fileList.add(files);
        resquestSealAutoPdfZF.setFileList(fileList);
        // The XML embeds the full PDF as Base64, so it is roughly four thirds the size of the PDF:
        // a 3 MB file becomes about 4 MB of text.
        return XmlUtils.toXml(resquestSealAutoPdfZF);
    }


    /**
     * 拼接xml字符串，使用传入的系统账号与印章编码
     *
     * @param pdfData  pdf文件
     * @param fileName 文件名称
     * @param ruleInfo 关键字
     * @param type     非空时使用sealCodeDywqd，否则使用sealCode
     */
    public static String sealAutoPdfZFXmlstrByQydm(byte[] pdfData, String fileName, String ruleInfo,String sysId,String sysPwd,String sealCodeDywqd,String sealCode,String type) {
        //组装xml字串
        ResquestSealAutoPdfZf resquestSealAutoPdfZF = new ResquestSealAutoPdfZf();
        // The sysId, sysPwd, sealCodeDywqd and sealCode parameters shadow the static config fields
        // of the same names. This variant therefore builds the same tree from caller-supplied
        // values only and never reads those config fields.
        ResquestSealAutoPdfZfBaseData baseData = new ResquestSealAutoPdfZfBaseData();
        baseData.setSysId(sysId);
        baseData.setSysPwd(sysPwd);
        resquestSealAutoPdfZF.setBaseData(baseData);
        ResquestSealAutoPdfZfMetaData metaData = new ResquestSealAutoPdfZfMetaData();
        metaData.setIsMerger("false");
        resquestSealAutoPdfZF.setMetaData(metaData);
        List<ResquestSealAutoPdfZfFileList> fileList = new ArrayList<>();
        ResquestSealAutoPdfZfFileList files = new ResquestSealAutoPdfZfFileList();
        ResquestSealAutoPdfZfFileListTreeNode treeNode = new ResquestSealAutoPdfZfFileListTreeNode();
        treeNode.setRetFileType("BASE64");
        treeNode.setFileNo(fileName);
        treeNode.setCjType("BASE64");
        treeNode.setModelName(Base64.getEncoder().encodeToString(pdfData));
        treeNode.setIsMerger("false");
        treeNode.setIsCodebar("false");
        treeNode.setDocType("pdf");
        treeNode.setRuleType("1");
        List<ResquestSealAutoPdfZfFileListRuleList> ruleList = new ArrayList<>();
        ResquestSealAutoPdfZfFileListRuleList rule = new ResquestSealAutoPdfZfFileListRuleList();
        ResquestSealAutoPdfZfFileListRuleListRuleNode ruleNode = new ResquestSealAutoPdfZfFileListRuleListRuleNode();
        ruleNode.setRuleInfo(ruleInfo);
        // The same choice as in sealAutoPdfZFXmlstr: a non-blank type picks the sealCodeDywqd
        // argument, and anything else picks the sealCode argument.
        if (StringUtils.isNotBlank(type)) {
            ruleNode.setSealCode(sealCodeDywqd);
        }else{
            ruleNode.setSealCode(sealCode);
        }
        rule.setRuleNode(ruleNode);
        ruleList.add(rule);
        treeNode.setRuleList(ruleList);
        files.setTreeNode(treeNode);
        fileList.add(files);
        resquestSealAutoPdfZF.setFileList(fileList);
        return XmlUtils.toXml(resquestSealAutoPdfZF);
    }


    /**
     * Example: an upload.path of "/data/up" gives "/data/up/temp/dianju"; a blank upload.path
     * falls back to catalina.home/egov-home/bdc/data/temp/dianju.
     */
    public static String getDianjuEsignFilePath() {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = "temp" + File.separator + "dianju";
        String parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + File.separator + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
        }
        return parentPath;
    }

}
