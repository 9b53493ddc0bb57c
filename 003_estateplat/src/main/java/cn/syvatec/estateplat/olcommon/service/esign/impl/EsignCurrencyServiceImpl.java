/*
 * Two static helpers sit beside the refusing overrides. getMultipartFile wraps a file on disk as a
 * Spring upload by copying its bytes into a commons-fileupload item. uploadFile builds a UTF-8
 * multipart POST from file parts, text parts and headers, then returns the reply body as text. The
 * helpers share no state: each call opens and closes its own streams, HTTP client and response.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.SignCreate;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.SignHdxx;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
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
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 通用电子签章: the file methods that its callers use (a file as an upload, files and values posted as a form). The
 * service's members refuse: the signing system's (tyqzxt, ahxcsjyq) address and requests are told nowhere in the
 * checkout (SignCreate and SignHdxx, which carry them, hold no field).
 */
@Service
public class EsignCurrencyServiceImpl implements EsignCurrencyService {

    /**
     * Suffix appended to every override's UnsupportedOperationException message, so each message
     * names the method and then this shared reason.
     */
    private static final String UNTOLD = ": the signing system's (tyqzxt) address and requests are told nowhere";

    private static final Logger logger = LoggerFactory.getLogger(EsignCurrencyServiceImpl.class);

    /** The file as an upload of the form field "file", under the file's own name. */
    public static MultipartFile getMultipartFile(File file) {
        // The factory keeps the item's content in memory or in a temporary file under its default
        // settings; the part is named "file" and carries the original file name.
        FileItem item = new DiskFileItemFactory().createItem("file", "multipart/form-data", true, file.getName());
        // Both streams close when this block ends, before the item is wrapped, so all copied bytes
        // are in the item when the upload is read.
        try (InputStream input = new FileInputStream(file); OutputStream os = item.getOutputStream()) {
            IOUtils.copy(input, os);
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception rather than a null result, so
            // callers always get either a usable upload or an exception.
            throw new UncheckedIOException("getMultipartFile " + file, e);
        }
        return new CommonsMultipartFile(item);
    }

    /**
     * POSTs the files (each under its field name) and the values as a multipart form to the address, with the
     * headers; answers the reply's body, null when the address is blank or the call fails.
     */
    public static String uploadFile(String url, Map<String, MultipartFile> fileParams, Map<String, String> otherParams,
                                    Map<String, String> headers) {
        // A blank address returns null, the same result as a failed call, so callers cannot tell
        // the two cases apart.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpPost post = new HttpPost(url);
        // RFC6532 mode with a UTF-8 charset writes field and file names as UTF-8 in the part
        // headers, so non-ASCII names such as Chinese file names pass through unescaped.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.RFC6532)
                .setCharset(StandardCharsets.UTF_8);
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            if (fileParams != null) {
                for (Map.Entry<String, MultipartFile> file : fileParams.entrySet()) {
                    // Each file's whole content is read into memory and sent as
                    // application/octet-stream. The values must not be null, because only
                    // IOException is caught below.
                    builder.addBinaryBody(file.getKey(), file.getValue().getBytes(), ContentType.DEFAULT_BINARY,
                            file.getValue().getOriginalFilename());
                }
            }
            if (otherParams != null) {
                for (Map.Entry<String, String> value : otherParams.entrySet()) {
                    // A null value is sent as an empty text part rather than being dropped, so the
                    // field is always present. For example, {"a": null} sends a="".
                    builder.addTextBody(value.getKey(), value.getValue() == null ? "" : value.getValue(),
                            ContentType.create("text/plain", StandardCharsets.UTF_8));
                }
            }
            if (headers != null) {
                // setHeader replaces any earlier header of the same name, so each name is sent
                // once with its map value.
                headers.forEach(post::setHeader);
            }
            post.setEntity(builder.build());
            // The status code is not checked, so an error reply's body is returned just like a
            // success body. The response closes here, and the client closes at the outer try.
            try (CloseableHttpResponse response = client.execute(post)) {
                HttpEntity entity = response.getEntity();
                // No entity, such as a reply with no body, yields null.
                return entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Connection and read failures are logged with the address and turned into null, never
            // thrown.
            logger.error("uploadFile {}", url, e);
            return null;
        }
    }

    @Override
    public Map queryYqCurrencyUrl(String sqxxid, String qsrwid, String qsrzjh, String qsrmc) {
        // Each of the three overloads throws the same message regardless of its arguments.
        throw new UnsupportedOperationException("EsignCurrencyService.queryYqCurrencyUrl" + UNTOLD);
    }

    @Override
    public Map queryYqCurrencyUrl(RequestMainEntity requestMainEntity) {
        throw new UnsupportedOperationException("EsignCurrencyService.queryYqCurrencyUrl" + UNTOLD);
    }

    @Override
    public Map queryYqCurrencyUrl(RequestMainEntity requestMainEntity, String qsrwid) {
        throw new UnsupportedOperationException("EsignCurrencyService.queryYqCurrencyUrl" + UNTOLD);
    }

    @Override
    public Map updateSqxxHqSfqzSaveFj(List<MultipartFile> multipartFiles, SignHdxx signHdxx) {
        throw new UnsupportedOperationException("EsignCurrencyService.updateSqxxHqSfqzSaveFj" + UNTOLD);
    }

    @Override
    public Map orgSilenceCurrency(byte[] bytes, SignCreate signCreate) {
        throw new UnsupportedOperationException("EsignCurrencyService.orgSilenceCurrency" + UNTOLD);
    }

    @Override
    public byte[] orgSilence(byte[] bytes, String qlrmc, String qlrzjh, String qlrzjlx, String qlrzjhOld, String sqxxid,
                             String signName, String password) {
        throw new UnsupportedOperationException("EsignCurrencyService.orgSilence" + UNTOLD);
    }

    @Override
    public ResponseEsignEntity cqcxLoginUserCurrencyJmqz(List<MultipartFile> multipartFiles, Map map) {
        throw new UnsupportedOperationException("EsignCurrencyService.cqcxLoginUserCurrencyJmqz" + UNTOLD);
    }

    @Override
    public Map revokeSignFlows(String sqxxid, String qlrzjh, String flowId) {
        throw new UnsupportedOperationException("EsignCurrencyService.revokeSignFlows" + UNTOLD);
    }

    @Override
    public Map successRolod(String sqxxid, String qlrzjh, String flowId) {
        // Like every override here, this one throws before using any argument, so nothing is
        // validated.
        throw new UnsupportedOperationException("EsignCurrencyService.successRolod" + UNTOLD);
    }
}
