package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import java.io.Serializable;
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
}
