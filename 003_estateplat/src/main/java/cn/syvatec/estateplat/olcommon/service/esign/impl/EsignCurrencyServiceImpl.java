package cn.syvatec.estateplat.olcommon.service.esign.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 通用电子签章: the file helpers that its callers use (a file as an upload, files and values posted as a form).
 */
public class EsignCurrencyServiceImpl {

    private static final Logger logger = LoggerFactory.getLogger(EsignCurrencyServiceImpl.class);

    /** The file as an upload of the form field "file", under the file's own name. */
    public static MultipartFile getMultipartFile(File file) {
        FileItem item = new DiskFileItemFactory().createItem("file", "multipart/form-data", true, file.getName());
        try (InputStream input = new FileInputStream(file); OutputStream os = item.getOutputStream()) {
            IOUtils.copy(input, os);
        } catch (IOException e) {
            logger.error("getMultipartFile {}", file, e);
        }
        return new CommonsMultipartFile(item);
    }

    /**
     * POSTs the files (each under its field name) and the values as a multipart form to the address, with the
     * headers; answers the reply's body, null when the address is blank or the call fails.
     */
    public static String uploadFile(String url, Map<String, MultipartFile> fileParams, Map<String, String> otherParams,
                                    Map<String, String> headers) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.RFC6532)
                .setCharset(StandardCharsets.UTF_8);
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            if (fileParams != null) {
                for (Map.Entry<String, MultipartFile> file : fileParams.entrySet()) {
                    builder.addBinaryBody(file.getKey(), file.getValue().getBytes(), ContentType.DEFAULT_BINARY,
                            file.getValue().getOriginalFilename());
                }
            }
            if (otherParams != null) {
                for (Map.Entry<String, String> value : otherParams.entrySet()) {
                    builder.addTextBody(value.getKey(), value.getValue() == null ? "" : value.getValue(),
                            ContentType.create("text/plain", StandardCharsets.UTF_8));
                }
            }
            if (headers != null) {
                headers.forEach(post::setHeader);
            }
            post.setEntity(builder.build());
            try (CloseableHttpResponse response = client.execute(post)) {
                HttpEntity entity = response.getEntity();
                return entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            logger.error("uploadFile {}", url, e);
            return null;
        }
    }
}
