/*
 * Sends HTTP GET requests with java.net.http through one static client, built once and shared by
 * every call, with a 30-second connect limit. doGet appends the parameters to the URL and returns
 * the body as UTF-8 text, whatever the status code.
 */
package cn.syvatec.estateplat.ret.common.utils;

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
 * HTTP 请求工具类
 */
public final class HttpClientUtil {

    /**
     * HttpClient is thread-safe and reuses connections, so one instance serves concurrent calls.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

    private HttpClientUtil() {
    }

    /**
     * GET of the URL with the parameters URL-encoded in its query; returns the response body.
     */
    public static String doGet(String url, Map<String, String> params) throws IOException, InterruptedException {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // If the URL already has a query, the first pair is joined with '&': "a?x=1" plus
            // {y=2} gives "a?x=1&y=2".
            char sep = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
                sep = '&';
            }
        }
        // Allows 60 seconds for the response; URI.create throws IllegalArgumentException on a
        // malformed URL.
        HttpRequest request = HttpRequest.newBuilder(URI.create(sb.toString())).timeout(Duration.ofSeconds(60)).GET().build();
        // send blocks the calling thread; a non-2xx status is not an error here, and its body is
        // returned as is.
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }
}
