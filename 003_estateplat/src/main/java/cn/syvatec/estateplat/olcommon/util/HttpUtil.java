package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.io.UncheckedIOException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil implements Serializable {

    /** The bytes that a GET of the address answers (e.g. a file an outside system serves). */
    public static byte[] doGet(String url) {
        try (CloseableHttpClient client = WebServiceUtils.createSSLClientDefault();
             CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            return EntityUtils.toByteArray(response.getEntity());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * POSTs the file's bytes as the multipart field of the given name (with its file name), the parameters as text
     * fields, with the given headers; answers the reply's body (UTF-8).
     */
    public static String doPostFile(String url, byte[] bytes, String fieldName, String fileName, Map<String, String> headers,
                                    Map<String, String> params) throws java.io.UnsupportedEncodingException {
        org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(url);
        if (headers != null) {
            headers.forEach(post::addHeader);
        }
        org.apache.http.entity.mime.MultipartEntityBuilder builder = org.apache.http.entity.mime.MultipartEntityBuilder.create()
                .addBinaryBody(fieldName, bytes, org.apache.http.entity.ContentType.APPLICATION_OCTET_STREAM, fileName);
        if (params != null) {
            params.forEach((key, value) -> builder.addTextBody(key, value,
                    org.apache.http.entity.ContentType.create("text/plain", java.nio.charset.StandardCharsets.UTF_8)));
        }
        post.setEntity(builder.build());
        try (CloseableHttpClient client = WebServiceUtils.createSSLClientDefault();
             CloseableHttpResponse response = client.execute(post)) {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
