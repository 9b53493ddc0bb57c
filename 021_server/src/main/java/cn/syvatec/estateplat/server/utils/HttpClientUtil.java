/*
 * Posts a form to another system and returns the reply as text, using a new client for each call
 * that is closed together with the response once the body is read.
 */
package cn.syvatec.estateplat.server.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls of the part's services to other systems.
 */
public final class HttpClientUtil {

    private HttpClientUtil() {
    }

    /**
     * POST of the parameters as a URL-encoded form (UTF-8); returns the response body.
     */
    public static String sendPostRequest(String url, Map<String, String> params) throws IOException {
        List<NameValuePair> form = new ArrayList<>();
        // A null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        // try-with-resources closes the response and client even when reading fails; I/O errors
        // reach the caller as IOException.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            // A reply with no body gives an empty string, not null; the body is decoded with the
            // charset the response declares, or UTF-8 if it declares none.
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }
}
