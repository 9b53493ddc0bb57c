/*
 * Thin HTTP helpers: doGet forwards to the common module's class of the same simple name, and
 * sendPostRequest sends a URL-encoded form through one shared java.net.http client.
 */
package cn.syvatec.estateplat.bank.utils;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/**
 * HTTP 请求工具类: GET 同 020_common 的 HttpClientUtil，另有表单 POST
 */
public final class HttpClientUtil {

    /**
     * Built once and reused by every call; the 30-second limit applies to connecting only.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

    private HttpClientUtil() {
    }

    public static String doGet(String url, Map<String, String> params) throws IOException, InterruptedException {
        // Fully qualified because this class has the same simple name.
        return cn.syvatec.estateplat.ret.common.utils.HttpClientUtil.doGet(url, params);
    }

    /**
     * POST of the parameters as a URL-encoded form; returns the response body.
     */
    public static String sendPostRequest(String url, Map<String, String> params) throws IOException, InterruptedException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs follow the map's iteration order, and null values are sent empty; for
                // example, a="x y", b=null gives a=x+y&b=.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(60))
                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString(), StandardCharsets.UTF_8)).build();
        // The body is returned whatever the status code, so an error status is not thrown; each
        // request has its own 60-second timeout.
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }
}
