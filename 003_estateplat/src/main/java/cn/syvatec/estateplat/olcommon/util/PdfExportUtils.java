/*
 * Builds print data for PDF generation, sends it to a remote PDF service and saves the returned
 * bytes. saveOfficeDataToPrintXml turns an OfficeDataToPrintXml entity into XML, writes it under a
 * dated folder inside the storage root and returns a map of paths, template and XML. The caller
 * passes that map to one of the export overloads, which post it as JSON and stream the reply into
 * an HTTP response or a local file. downWjxx and saveFile handle a second download path, and
 * getFjpath and saveFile use isInsideDir to keep written paths within their base folder.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.httpclient.HttpGetWithEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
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
import org.springframework.beans.factory.annotation.Autowired;

/**
 * All methods are static and share only the logger, so they can be called without an instance.
 */
public class PdfExportUtils {
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    JkglModelService jkglModelService;

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfExportUtils.class);

    /**
     * 生成xml
     * @param wordMap
     * @param officeDataToPrintXml
     * @return
     */
    public  static Map<String, String> saveOfficeDataToPrintXml(Map wordMap, OfficeDataToPrintXml officeDataToPrintXml){
        // Each key is read through formatEmptyValue, and the resulting strings are concatenated
        // into paths and names below.
        String slbh = CommonUtil.formatEmptyValue(wordMap.get("slbh"));
        String fjlx = CommonUtil.formatEmptyValue(wordMap.get("fjlx"));
        String ftlName = CommonUtil.formatEmptyValue(wordMap.get("ftlName"));
        String xzqydm = CommonUtil.formatEmptyValue(wordMap.get("xzqydm"));
        String fileName = CommonUtil.formatEmptyValue(wordMap.get("fileName"));

        // Stays empty when the entity is null or any step throws, so callers must check for keys
        // before using the result.
        Map<String, String> wordExportMap = new HashMap<>(3);
        try {
            if (officeDataToPrintXml != null) {
                String id = PublicUtil.hex32();
                // filepath is the relative path starting at fileCenter and is returned as fjdz;
                // filePath below is the same location resolved under the storage root.
                String filepath = getFilePath(slbh,fjlx);
                LOGGER.info("saveOfficeDataToPrintXml,filepath:{}",filepath);
                // Creates the folder if needed and throws IllegalArgumentException when slbh or
                // fjlx carry segments such as .. that leave the root; the catch below turns that
                // into an empty map.
                String filePath = getFjpath(filepath);
                LOGGER.info("saveOfficeDataToPrintXml,filePath:{}",filePath);
                String ftlPath = getTomcatFtlLj(ftlName,fileName,xzqydm);
                LOGGER.info("saveOfficeDataToPrintXml,ftlPath:{}",ftlPath);
                cn.syvatec.estateplat.core.support.xml.XmlUtils resultBinder = new cn.syvatec.estateplat.core.support.xml.XmlUtils(new Class[]{OfficeDataToPrintXml.class});
                String xml = resultBinder.entityToXml(officeDataToPrintXml, "UTF-8");
                // Removes every occurrence of the four letters null anywhere in the XML text, not
                // only in empty fields.
                xml = xml.replace("null", "");
                // The file is written as <filePath>/<id>.xml, but the map gets the XML text itself
                // under xmlData rather than this file name.
                outputStreamWriterXml(xml, filePath + File.separator + id + ".xml");

                wordExportMap.put("filePath", filePath);
                wordExportMap.put("modelName", ftlPath);
                wordExportMap.put("xmlData", xml);
                // The download name is fileName followed directly by slbh, with no separator.
                wordExportMap.put("fileName",  fileName+slbh);
                wordExportMap.put("fjdz",  filepath);
            }
        }catch(Exception e){
            // Only a fixed message is logged; the exception and its stack trace are dropped.
            LOGGER.error("生成xml失败");
        }


        return wordExportMap;
    }

    /**
     * Returns a relative path shaped like fileCenter/pdf_export/<slbh>/<fjlxdm>/<yyyyMMdd>, which
     * is then passed through FilePathUtil with fileCenter as the second argument; it creates no
     * folders itself.
     */
    public static String getFilePath(String slbh,String fjlxdm){
        Calendar now = Calendar.getInstance();
        //当前时间
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyyMMdd");
        String date = formatter.format(now.getTime());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "pdf_export" + File.separator + slbh + File.separator + fjlxdm + File.separator + date, "fileCenter");
        return filepath;
    }
    /**
     * Returns false only when the path or content is blank; it still returns true after a failed
     * write, because an IOException is only logged.
     */
    public static boolean outputStreamWriterXml(String content, String filePath) {
        if(StringUtils.isAnyBlank(filePath,content)){
            return false;
        }
        OutputStreamWriter out = null;
        try {
            // The UTF-8 charset is given explicitly so the written bytes match the UTF-8 encoding
            // requested from entityToXml.
            out = new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
            // 写入
            out.write(content);
            out.flush();
        } catch (IOException e) {
            LOGGER.info("outputStreamWriterXml:IOException:{}", e);
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LOGGER.info("outputStreamWriterXml:close:{}", e);
                }
            }
        }
        return true;
    }
    /**
     * Resolves a relative path against the storage root, checks that it stays inside, and creates
     * the folders. An empty upload.path falls back to <catalina.home>/egov-home/bdc/data.
     */
    public static String getFjpath(String filePath) {
        String fjPath = "";
        String basePath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            basePath = uploadPath;
        } else {
            basePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator +"data";
        }
        fjPath = basePath + File.separator + filePath;

        File file = new File(fjPath);
        // Example: with base /data and filePath ../etc, the path normalizes to /etc, which does
        // not start with /data, so the method throws before mkdirs runs.
        if (!isInsideDir(new File(basePath), file)) {
            throw new IllegalArgumentException("附件路径不在存储目录内:" + filePath);
        }
        // mkdirs return value is ignored, so a failure to create the folder shows up only when a
        // later file write fails.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return fjPath;
    }

    /**
     * Both paths are made absolute and normalized before comparison, and Path.startsWith compares
     * whole name elements, so /data2 is not inside /data but /data/a is.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        Path base = baseDir.toPath().toAbsolutePath().normalize();
        return target.toPath().toAbsolutePath().normalize().startsWith(base);
    }
    /**
     * 获取tomcat 部署路径下的ftl文件路径
     * @param ftlName
     * @return
     */
    public static String getTomcatFtlLj(String ftlName,String fileName,String xzqydm){
        String ftlPath = "";
        String basePath = System.getProperty("catalina.home") + File.separator + "webapps" + AppConfig.getProperty("olcommon") +File.separator+"WEB-INF";
        ftlPath =  Constants.PDF_PRINT_SQSMB+File.separator+xzqydm+File.separator+fileName+File.separator+ftlName ;
        return ftlPath;
    }
    /**
     * 生成PDF文档
     *
     * @param wordExportMap
     * @param queryUrl
     * @param filemc
     * @param response
     * @descript 生成PDF文档
     */
    public static String export(Map wordExportMap, String queryUrl,String filemc, HttpServletResponse response) {
        // The whole map, including xmlData, filePath and modelName, becomes the JSON body of the
        // request.
        String params = JSON.toJSONString(wordExportMap);
        String code = "0000";
        OutputStream output = null;
        InputStream input = null;
        CloseableHttpResponse closeableHttpResponse = null;
        CloseableHttpClient client = null;
        try {
            client = HttpClients.createDefault();
            URI url = new URI(queryUrl);
            // The URI and a JSON string entity are set on the HttpGetWithEntity object, so the map
            // travels as the body of the request rather than as query parameters.
            HttpGetWithEntity httpGetWithEntity = new HttpGetWithEntity(url);
            HttpEntity httpEntity = new StringEntity(params, ContentType.APPLICATION_JSON);
            httpGetWithEntity.setEntity(httpEntity);
            closeableHttpResponse = client.execute(httpGetWithEntity);
            LOGGER.info("response----------" + JSON.toJSONString(response.toString()));
            HttpEntity entity = closeableHttpResponse.getEntity();
            LOGGER.info("entity----------" + JSON.toJSONString(String.valueOf(entity)));

            // URLEncoder uses form encoding, so a space in filemc becomes + in the header, for
            // example a b gives a+b.pdf.
            String file = URLEncoder.encode(filemc + ".pdf", "UTF-8");

            output = response.getOutputStream();
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding("UTF-8");
            // This second call replaces the octet-stream type set just above, so the response is
            // labelled application/pdf.
            response.setContentType("application/pdf");
            response.setHeader("Content-Disposition", "attachment;filename=" + file);
            if (entity != null) {
                input = entity.getContent();
                if (input != null) {
                    byte[] buffer = new byte[4096];
                    long count = 0;
                    int n = 0;
                    // Copies in 4096-byte chunks straight to the client until read returns -1;
                    // nothing is buffered in memory beyond one chunk.
                    while (-1 != (n = input.read(buffer))) {
                        output.write(buffer, 0, n);
                        count += n;
                    }
                } else {
                    //没读取到下载源内容,返回下载异常
                    code = "0005";
                    String resp = "";
                    try {
                        // Reached only when getContent returned null, so the read here usually
                        // yields nothing useful; it exists to log whatever body text can be
                        // recovered.
                        resp = EntityUtils.toString(entity, "UTF-8");
                        EntityUtils.consume(entity);
                        LOGGER.error("pdfSqsExport：下载失败,resp:{},fileUrl:{}", resp, queryUrl);
                    } catch (IOException e) {
                        LOGGER.error("an IOException occurred while get content",
                                e);
                    }
                }
            }
        } catch (Exception e) {
            code = "0005";
            LOGGER.error("系统导出PDF报错：{}" + e.toString());
        } finally {
            // Closing the servlet output stream here also ends the response, so callers cannot
            // write to it afterwards.
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(closeableHttpResponse);
            IOUtils.closeQuietly(client);
        }

        return code;
    }
    /**
     * 生成PDF文档
     *
     * @param wordExportMap
     * @param queryUrl
     * @param filePath
     * @descript 生成PDF文档
     */
    public static String export(Map wordExportMap, String queryUrl,String filePath) {
        String params = JSON.toJSONString(wordExportMap);
        String code = "0000";
        InputStream input = null;
        CloseableHttpResponse closeableHttpResponse = null;
        OutputStream output = null;
        CloseableHttpClient client = null;

        try {
            // Parent folders are not created here, so filePath must point into an existing
            // directory or a FileNotFoundException gives code 0005.
            output = new FileOutputStream(filePath);
            client = HttpClients.createDefault();
            URI url = new URI(queryUrl);
            HttpGetWithEntity httpGetWithEntity = new HttpGetWithEntity(url);
            HttpEntity httpEntity = new StringEntity(params, ContentType.APPLICATION_JSON);
            httpGetWithEntity.setEntity(httpEntity);
            closeableHttpResponse = client.execute(httpGetWithEntity);
            HttpEntity entity = closeableHttpResponse.getEntity();
            LOGGER.info("entity----------" + JSON.toJSONString(String.valueOf(entity)));
            if (entity != null) {
                input = entity.getContent();
                if (input != null) {
                    byte[] buffer = new byte[4096];
                    long count = 0;
                    int n = 0;
                    while (-1 != (n = input.read(buffer))) {
                        output.write(buffer, 0, n);
                        count += n;
                    }
                } else {
                    //没读取到下载源内容,返回下载异常
                    code = "0005";
                    String resp = "";
                    try {
                        resp = EntityUtils.toString(entity, "UTF-8");
                        EntityUtils.consume(entity);
                        LOGGER.error("pdfSqsExport：下载失败,resp:{},fileUrl:{}", resp, queryUrl);
                    } catch (IOException e) {
                        LOGGER.error("an IOException occurred while get content",
                                e);
                    }
                }
            }
        } catch (Exception e) {
            // Prints the stack trace to standard error in addition to the log line below, which
            // carries only toString of the exception.
            e.printStackTrace();
            code = "0005";
            LOGGER.error("系统导出PDF报错：{}" + e.toString());
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(closeableHttpResponse);
            IOUtils.closeQuietly(client);
        }
        return code;
    }

    /**
     * Builds one name/type/value entry; a null or blank value is stored as an empty string so it
     * never reaches the XML as null.
     */
    public static XmlData zzData(String name,String type,String value){
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        if (StringUtils.isBlank(value)) {
            value = "";
        }
        xmlData.setValue(value);
        return xmlData;
    }


    /**
     *
     * @param params
     * @param fileUrl 获取服务地址
     * @return
     */
    public static String downWjxx(Map<String, String> params, String fileUrl,String jkname,String bh) {
        String code = "80100";
        // filePath and fjmc are read from the same map that is posted as the request body, so they
        // are sent to the remote service as well as used locally.
        String filePath = CommonUtil.formatEmptyValue(params.get("filePath"));
        String fjmc = CommonUtil.formatEmptyValue(params.get("fjmc"));
        //先定义,finally中关闭,避免连接未关闭
        InputStream inputStream = null;
        CloseableHttpResponse response = null;
        CloseableHttpClient client = null;
        try {
            client = HttpClients.createDefault();
            URI url = new URI(fileUrl);
            HttpGetWithEntity httpGetWithEntity = new HttpGetWithEntity(url);
            HttpEntity httpEntity = new StringEntity(JSONObject.toJSONString(params),
                    ContentType.APPLICATION_JSON);
            httpGetWithEntity.setEntity(httpEntity);
            response = client.execute(httpGetWithEntity);
            LOGGER.info("response----------" + JSON.toJSONString(response.toString()));
            HttpEntity entity = response.getEntity();
            LOGGER.info("entity----------" + JSON.toJSONString(String.valueOf(entity)));
            if (entity != null) {
                //下载文件到固定路径
                code = "0000";
                inputStream = entity.getContent();
                //下载源有内容的话,保存
                if (inputStream != null) {
                    // saveFile closes its buffered wrapper, which also closes this stream; the
                    // close in finally then runs again on an already closed stream.
                    code = saveFile(inputStream, filePath, fjmc);
                } else {
                    //没读取到下载源内容
                    String resp = "";
                    try {
                        resp = EntityUtils.toString(entity, "UTF-8");
                        EntityUtils.consume(entity);
                        LOGGER.error("downWjxx,resp:{},fileUrl:{}", resp, fileUrl);
                    } catch (IOException e) {
                        LOGGER.error("an IOException occurred while get content",
                                e);
                    }
                }
            }
        } catch (URISyntaxException e) {
            LOGGER.error("downWjxx,文件地址获取报错1,fileUrl:{}:{}", fileUrl, e.getMessage());
        } catch (IOException e) {
            LOGGER.error("downWjxx,文件地址获取报错2,fileUrl:{}:{}", fileUrl, e.getMessage());
        } finally {
            //最后关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("downWjxx,文件地址获取报错3,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    LOGGER.error("downWjxx,文件地址获取报错4,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            // The client is closed last, after the stream and response that depend on its
            // connection.
            IOUtils.closeQuietly(client);

        }
        return code;
    }


    /**
     * @param inputStream
     * @param filePath
     * @param fjmc
     * @return
     * @descript 保存文件
     */
    private static String saveFile(InputStream inputStream, String filePath, String fjmc) {
        String code = "20041";
        File file = new File(filePath);
        // The folder is created before the name check below, so a rejected name still leaves an
        // empty folder behind.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            LOGGER.info("{}:mkdirs:{}", filePath, mkdirs);
        }

        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(inputStream);
            // 路径末尾补上分隔符
            if (!filePath.endsWith(File.separator)) {
                // The trailing separator is needed because the name is appended by plain
                // concatenation; without it, folder a and name b would give ab.
                filePath = filePath + File.separator;
            }
            LOGGER.info(filePath);
            LOGGER.info( fjmc);
            // Example: fjmc ../x normalizes to the parent of filePath, so it fails the check and
            // nothing is written.
            if (!isInsideDir(new File(filePath), new File(filePath + fjmc))) {
                LOGGER.error("saveFile,文件名不在目录内:{}", fjmc);
                return code;
            }
            //文件内容的保存是直接转字节流
            FileOutputStream fileOut = new FileOutputStream(filePath + fjmc);
            bos = new BufferedOutputStream(fileOut);

            byte[] buf = new byte[4096];
            // Reads ahead once before the loop so that an empty stream, where the first read
            // returns -1, writes nothing and still succeeds with an empty file.
            int length = bis.read(buf);
            LOGGER.info(String.valueOf(length));
            while (length != -1) {
                bos.write(buf, 0, length);
                length = bis.read(buf);
            }
            code = "0000";
        } catch (IOException ex) {
            LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + ex.getMessage());
            try {
                // Closing here stops the source stream early on failure; bis in finally will close
                // it again.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
            }
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes the last partial buffer to disk, so the
                    // file is complete only after this call succeeds; a failure here is logged but
                    // the code has already been set to 0000.
                    bos.close();
                } catch (IOException e) {
                    LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    LOGGER.error("PushWordYqSaveServiceImpl,saveFile异常,异常信息：" + e.getMessage());
                }
            }
        }
        return code;
    }

}
