package com.ralvizo.lsjkclient.util;

import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.exception.NKLsjkException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: posts the (encrypted) request data to the server URL, with the method and the client id as headers,
 * and answers the response body.
 */
public class WSHttpClient {

    public static String postData(String url, nklsjkResponse data) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setDoOutput(true);
            http.setConnectTimeout(TempConfig.GetValue("connect_timeout", 300000));
            http.setReadTimeout(TempConfig.GetValue("read_timeout", 300000));
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            http.setRequestProperty("service-method", data.getServiceMethod());
            http.setRequestProperty("client-id", TempConfig.GetString("client_id"));
            try (OutputStream out = http.getOutputStream()) {
                out.write(data.getRequestData().getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new NKLsjkException(http.getResponseCode(), "HTTP " + http.getResponseCode(), null);
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (NKLsjkException e) {
            throw e;
        } catch (Exception e) {
            throw new NKLsjkException(416, "HTTP POST failed: " + e.getMessage(), e);
        }
    }
}
