/*
 * Prepares data for template-based document rendering and saves downloaded files to local disk.
 * saveOfficeDataToPrintXml marshals an OfficeDataToPrintXml into a UTF-8 XML file under a
 * per-slbh, per-fjlxdm, per-day directory and returns the template path, XML path and output name
 * in a map. downWjxx fetches a file over HTTP and passes the response stream to saveFile,
 * returning a status code string. Path building depends on the upload.path, olcommon and
 * whole.test.data configuration keys and on the catalina.home system property. isInsideDirectory
 * checks caller-supplied path segments before anything is written.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.httpclient.HttpGetWithEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 和word相关的文件保存
 */
@Service
public class PushWordYqSaveServiceImpl {
    private final static Logger LOGGER = org.slf4j.LoggerFactory.getLogger(PushWordYqSaveServiceImpl.class);



    /**
     * Read once when the class loads and used by getFjpath, while getTomcatFtlLj looks the same
     * key up again on every call.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");//是否使用测试路径

    /**
     * 文件生成路径
     *
     */
    private static String getFilePath(String slbh, String fjlxdm) {
        java.util.Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpl = new SimpleDateFormat("yyyyMMdd");
        String dateStr = simpl.format(date);
        // Builds the relative path fileCenter/wordyq/<slbh>/<fjlxdm>/<today as yyyyMMdd>. For
        // example, slbh S1 and fjlxdm F2 give fileCenter/wordyq/S1/F2/ followed by the eight-digit
        // day stamp. The path then goes through FilePathUtil with fileCenter as its second
        // argument, and getFjpath later puts the storage root in front of it.
        String filePath = "fileCenter" + File.separator + "wordyq" + File.separator + slbh + File.separator + fjlxdm + File.separator + dateStr;
        filePath = FilePathUtil.addDateDirectoriesToFilePath(filePath, "fileCenter");
        return filePath;
    }


    /**
     * Copies inputStream into filePath/fjmc and returns 0000 on success or 20041 otherwise,
     * creating the target directory first if it is absent; once the input is wrapped, finally
     * closes it on every path, including the early return.
     */
    private String saveFile(InputStream inputStream, String filePath, String fjmc) {
        //默认保存失败
        String flag = "20041";

        LOGGER.info("33-11");
        File file = new File(filePath);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            LOGGER.info("{}:mkdirs:{}", filePath, mkdirs);
        }
        LOGGER.info("33-22");
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            LOGGER.info("33-33");
            bis = new BufferedInputStream(inputStream);
            // A trailing separator is added so that the containment check and the file opened
            // below both join filePath and fjmc as directory plus name.
            if (!filePath.endsWith(File.separator)) {
                filePath += File.separator;
            }
            LOGGER.info(filePath);
            LOGGER.info(fjmc);
            // Rejects an fjmc that resolves outside filePath. For example, filePath /data/a/ with
            // fjmc ../b.doc resolves to /data/b.doc, which does not start with /data/a/, so 20041
            // is returned and no file is created.
            if (!isInsideDirectory(filePath, filePath + fjmc)) {
                LOGGER.error("PushWordYqSaveServiceImpl,saveFile文件名不在保存目录内,filePath:{},fjmc:{}", filePath, fjmc);
                return flag;
            }
            LOGGER.info("33-44");
            FileOutputStream fileOut = new FileOutputStream(filePath + fjmc);
            LOGGER.info("33-44-1");
            bos = new BufferedOutputStream(fileOut);
            LOGGER.info("33-55");
            // Copies in 4096-byte chunks until read returns -1; an empty stream gives -1 straight
            // away and leaves a zero-length file.
            byte[] buf = new byte[4096];
            int len = bis.read(buf);
            LOGGER.info(String.valueOf(len));
            LOGGER.info("33-66");
            while (len != -1) {
                bos.write(buf, 0, len);
                len = bis.read(buf);
            }
            LOGGER.info("33-77");
            // Reached only when every read and write succeeded; any IOException skips this and
            // keeps 20041.
            flag = "0000";
        } catch (IOException ioe) {
            LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + ioe.getMessage());
            // On failure the caller's raw stream is closed here too; closing bis in finally closes
            // it again through the wrapper.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
            }
        } finally {
            LOGGER.info("33-88");
            // Output is closed before input; closing bos flushes the remaining buffered bytes into
            // the file.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
                }
            }
            LOGGER.info("33-99");
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
                }
            }
        }
        LOGGER.info("33-10");
        return flag;
    }

    /**
     * @param wordMap
     * @param officeDataToPrintXml
     * @return filePath 返回xml文件路径供渲染使用的参数 类型为map
     */
    public Map<String, String> saveOfficeDataToPrintXml(Map wordMap, OfficeDataToPrintXml officeDataToPrintXml) {
        LOGGER.info("saveOfficeDataToPrintXml,wordMap:{}", JSON.toJSONString(wordMap));
        LOGGER.info("saveOfficeDataToPrintXml,OfficeDataToPrintXml:{}", JSON.toJSONString(officeDataToPrintXml));
        // Missing keys become whatever CommonUtil.formatEmptyValue returns for null, and these
        // four values feed the path checks, the directory name, the template lookup and the result
        // map.
        String slbh = CommonUtil.formatEmptyValue(wordMap.get("slbh"));
        String fjlxdm = CommonUtil.formatEmptyValue(wordMap.get("fjlxdm"));
        String ftlName = CommonUtil.formatEmptyValue(wordMap.get("ftlName"));
        String fileName = CommonUtil.formatEmptyValue(wordMap.get("fileName"));
        Map<String, String> wordExportMap = new HashMap<String, String>(3);
        String wordyqDir = "fileCenter" + File.separator + "wordyq";
        String viewsDir = "views";
        // Both checks resolve the relative paths with getCanonicalPath, so a slbh, fjlxdm or
        // ftlName whose .. segments climb out of fileCenter/wordyq or views makes the method
        // return the still-empty map before any directory is created.
        if (!isInsideDirectory(wordyqDir, wordyqDir + File.separator + slbh + File.separator + fjlxdm)
                || !isInsideDirectory(viewsDir, viewsDir + File.separator + ftlName)) {
            LOGGER.error("saveOfficeDataToPrintXml,路径参数不在指定目录内,slbh:{},fjlxdm:{},ftlName:{}", slbh, fjlxdm, ftlName);
            return wordExportMap;
        }
        // With a null officeDataToPrintXml nothing is written, and the same empty map as for a
        // failed check is returned.
        if (officeDataToPrintXml != null) {
            // 生成xml文件名称
            String id = PublicUtil.hex32();
            //按受理编号、附件类型代码和日期生成目录
            String filepath = getFilePath(slbh, fjlxdm);
            LOGGER.info("saveOfficeDataToPrintXml,filepath:{}", filepath);
            // getFjpath adds the storage root and creates the directory, so the XML file can be
            // opened inside it without further setup.
            String filePath = getFjpath(filepath);//已创建过
            LOGGER.info("saveOfficeDataToPrintXml,filePath:{}", filePath);
            //获取模板路径
            String ftlPath = getTomcatFtlLj(ftlName);
            LOGGER.info("saveOfficeDataToPrintXml,ftlPath:{}", ftlPath);
            // 获取model对应的xml数据
            XmlUtils resultBinder = new XmlUtils(OfficeDataToPrintXml.class);
            // Marshals with UTF-8 as the declared encoding, matching the UTF-8 writer used in
            // outputStreamWriterXml.
            String xml = resultBinder.entityToXml(officeDataToPrintXml, "UTF-8");
            // 临时处理 去掉xml中所有的null字符串
            xml = xml.replace("null", "");
            //生成xml文件到文件夹
            if (!outputStreamWriterXml(xml, filePath + File.separator + id + ".xml")) {
                // A blank XML string or a write error ends here with an empty map, so callers get
                // the same result as for invalid paths.
                LOGGER.error("saveOfficeDataToPrintXml,xml文件生成失败,filePath:{}", filePath);
                return wordExportMap;
            }
            //存入map: ftlpath,filepath + File.separator + id + ".xml",filename
            wordExportMap.put("modelName", ftlPath);
            // xmlData holds the full path of the file just written, named by the PublicUtil.hex32
            // id inside the day directory.
            wordExportMap.put("xmlData", filePath + File.separator + id + ".xml");
            wordExportMap.put("fileName", fileName);
        }
        LOGGER.info("wordExportMap:{}", JSON.toJSONString(wordExportMap));
        return wordExportMap;
    }

    /**
     * 获取ftl模板文件路径
     */
    private static String getTomcatFtlLj(String ftlName) {
        String ftlPath = "";
        // The default root is catalina.home/webapps, followed directly by the olcommon property
        // value and then WEB-INF; no separator is inserted before the olcommon value, so that
        // value must bring its own leading separator.
        String basePath = System.getProperty("catalina.home") + File.separator + "webapps" + AppConfig.getProperty("olcommon") + File.separator + "WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // In test mode the classpath root is used with classes/ stripped, so a root ending in
            // WEB-INF/classes/ becomes one ending in WEB-INF/.
            basePath = PushWordYqSaveServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
        }
        // Templates are looked up under views/print/anhuiword, so ftlName a.ftl yields
        // <base>/views/print/anhuiword/a.ftl.
        ftlPath = basePath + File.separator + "views" + File.separator + "print" + File.separator + "anhuiword" + File.separator + ftlName;
        return ftlPath;
    }

    /**
     * @return 文件路径 filePath 没有则根据参数创建文件夹
     */
    private static String getFjpath(String filePath) {
        String fjPath = "";
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // A non-blank upload.path is used as the storage root; otherwise files go under
        // catalina.home/egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {//上传路径是否为空
            fjPath = uploadPath + File.separator + filePath;
        } else {//为空默认
            fjPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }
        // Test mode overrides both branches above and places files under egov-home/bdc/data beside
        // the classpath root with classes/ stripped.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            fjPath = PushWordYqSaveServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }
        File file = new File(fjPath);
        // The result of mkdirs is ignored, so a directory that cannot be created shows up only
        // when the XML write fails.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return fjPath;
    }

    /**
     * Returns true when targetPath equals baseDir or lies below it after canonical resolution of
     * ., .. and symbolic links; an IOException during resolution counts as outside.
     */
    private static boolean isInsideDirectory(String baseDir, String targetPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            // Comparing against base plus a separator stops sibling names that share a prefix from
            // passing; for example, base /x/wordyq does not accept /x/wordyq2.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("isInsideDirectory,路径解析异常:{}", e.getMessage());
            return false;
        }
    }

    /**
     * Returns false for a blank path or blank XML and for any error while opening, writing or
     * flushing; a failure while closing is only logged and the method still returns true.
     */
    private static boolean outputStreamWriterXml(String xml, String outPath) {
        if (StringUtils.isAnyBlank(outPath, xml)) {
            return false;
        }
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8");
            out.write(xml);
            out.flush();
        } catch (IOException e) {
            LOGGER.info("outputStreamWriterXml:IOException:{}", e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.info("outputStreamWriterXml:close:{}", e);
            }
        }
        return true;
    }


    /**
     * Writes through FileWriter, so the platform default charset applies rather than the UTF-8
     * used by outputStreamWriterXml; flush and close sit in separate try blocks so close still
     * runs after a failed flush.
     */
    @SuppressWarnings("resource")
    private static boolean saveAsFileWriter(String xml, String outPath) {
        if (StringUtils.isAnyBlank(outPath, xml)) {
            return false;
        }
        FileWriter fwriter = null;
        try {
            fwriter = new FileWriter(outPath);
            fwriter.write(xml);
        } catch (IOException ex) {
            LOGGER.info("saveAsFileWriter:{}", ex);
        } finally {
            try {
                if (fwriter != null) {
                    fwriter.flush();
                }
            } catch (IOException e) {
                LOGGER.info("saveAsFileWriter:flush:{}", e);
            }
            try {
                if (fwriter != null) {
                    fwriter.close();
                }
            } catch (IOException e) {
                LOGGER.info("saveAsFileWriter:close:{}", e);
            }
        }
        return true;
    }

    /**
     * @return 组装的xmldata，空值按空字符串处理
     */
    public XmlData zzData(String name, String type, String value) {
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        // StringUtils.isBlank treats null, empty and whitespace-only values alike, so each is
        // stored as an empty string; name and type are stored unchanged, null included.
        if (StringUtils.isBlank(value)) {
            value = "";
        }
        xmlData.setValue(value);
        return xmlData;
    }

    /**
     * @param params
     * @param fileUrl
     * @param jkname
     * @return 文件保存结果代码，保存路径和文件名从params里截取下来
     */
    public String downWjxx(Map<String, String> params, String fileUrl, String jkname, String bh) {
        LOGGER.info("downWjxx,jkname:{},bh:{},params:{},fileUrl:{}", jkname, bh, JSON.toJSONString(params), fileUrl);
        // This code stays in place for a malformed URL, a status outside the 2xx range, a missing
        // entity, or an I/O error before the body is read.
        String flag = "80100";//默认接口调用失败
        //根据filepath+fjmc 保存文件
        String filePath = CommonUtil.formatEmptyValue(params.get("filePath"));
        String fjmc = CommonUtil.formatEmptyValue(params.get("fjmc"));
        // Unless Constants.register_dwdm equals 230100, filePath and fjmc are removed from the
        // caller's map, which changes it in place, so they are not sent in the request body; the
        // local copies above still drive saveFile.
        if (!"230100".equals(Constants.register_dwdm)) {
            params.remove("filePath");
            params.remove("fjmc");
        }
        InputStream inputStream = null;
        CloseableHttpResponse response = null;
        CloseableHttpClient client = null;
        try {
            client = HttpClients.createDefault();
            URI url = new URI(fileUrl);
            HttpGetWithEntity httpGetWithEntity = new HttpGetWithEntity(url);
            // The remaining params are serialised to JSON and attached as the entity of the
            // request built from fileUrl.
            HttpEntity httpEntity = new StringEntity(JSONObject.toJSONString(params), ContentType.APPLICATION_JSON);
            httpGetWithEntity.setEntity(httpEntity);
            response = client.execute(httpGetWithEntity);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status outside 200 to 299 returns before the body is read, and the finally block
            // still closes response and client.
            if (statusCode < 200 || statusCode >= 300) {
                LOGGER.error("downWjxx,statusCode:{},fileUrl:{}", statusCode, fileUrl);
                return flag;
            }

            HttpEntity entity = response.getEntity();
            LOGGER.info("11");
            if (entity != null) {
                LOGGER.info("22");
                flag = "0000";
                inputStream = entity.getContent();
                if (inputStream != null) {
                    LOGGER.info("33");
                    // The result becomes saveFile's code, 0000 or 20041, so a save failure is
                    // reported differently from a failed download.
                    flag = saveFile(inputStream, filePath, fjmc);
                } else {
                    LOGGER.info("44");
                    // The body is read as UTF-8 text here only so that it can be logged.
                    String resp = "";
                    try {
                        resp = EntityUtils.toString(entity, "UTF-8");
                        EntityUtils.consume(entity);
                        LOGGER.error("downWjxx,resp:{},fileUrl:{}", resp, fileUrl);
                    } catch (IOException e) {
                        LOGGER.error("an IOException occurred while get content", e);
                    }
                    LOGGER.info("55");
                }
            }
            LOGGER.info("66");
        } catch (URISyntaxException e) {
            LOGGER.error("downWjxx,文件地址获取报错1,fileUrl:{}:{}", fileUrl, e.getMessage());
        } catch (IOException e) {
            LOGGER.error("downWjxx,文件地址获取报错2,fileUrl:{}:{}", fileUrl, e.getMessage());
        } finally {
            LOGGER.info("77");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("downWjxx,文件地址获取报错3,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            LOGGER.info("88");
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    LOGGER.error("downWjxx,文件地址获取报错4,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                    LOGGER.error("downWjxx,文件地址获取报错5,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
        }
        LOGGER.info("99");
        return flag;
    }

}
