package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtils implements Serializable {

    private static final Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * GETs the address with the query string appended (after "?", or "&amp;" when the address has one) and answers the
     * body in the given charset; null when the call fails.
     */
    public static String get(String url, String params, String charset) {
        String fullUrl = StringUtils.isBlank(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(new HttpGet(fullUrl));
            return EntityUtils.toString(response.getEntity(), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            logger.error("GET {} failed: {}", url, e.getMessage());
            return null;
        }
    }

    /** POSTs the JSON text as the body (application/json, UTF-8) and answers the reply's body; null when the call fails. */
    public static String sendPostJson(String url, String json) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(post);
            return EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
        } catch (IOException | RuntimeException e) {
            logger.error("POST {} failed: {}", url, e.getMessage());
            return null;
        }
    }

    /**
     * POSTs the text body to host + path (the query's pairs appended) with the given headers and answers the reply,
     * whose body the caller reads; method names the call ("post") and is not checked.
     */
    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, String body) throws IOException {
        StringBuilder url = new StringBuilder(host == null ? "" : host).append(path == null ? "" : path);
        if (querys != null && !querys.isEmpty()) {
            List<NameValuePair> pairs = new ArrayList<>();
            querys.forEach((key, value) -> pairs.add(new BasicNameValuePair(key, value)));
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(URLEncodedUtils.format(pairs, StandardCharsets.UTF_8));
        }
        HttpPost post = new HttpPost(url.toString());
        if (headers != null) {
            headers.forEach(post::addHeader);
        }
        if (StringUtils.isNotBlank(body)) {
            post.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        }
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(post);
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        }
    }

    /** POSTs the pairs of bodys as a UTF-8 form to host + path (the query's pairs appended) with the given headers. */
    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, Map<String, String> bodys) throws IOException {
        List<NameValuePair> form = new ArrayList<>();
        if (bodys != null) {
            bodys.forEach((key, value) -> form.add(new BasicNameValuePair(key, value)));
        }
        Map<String, String> formHeaders = new java.util.HashMap<>();
        if (headers != null) {
            formHeaders.putAll(headers);
        }
        formHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return doPost(host, path, method, formHeaders, querys, URLEncodedUtils.format(form, StandardCharsets.UTF_8));
    }

    /** The answer's body of a GET of the address (UTF-8). */
    public static String doGet(String url) {
        return get(url, null, "UTF-8");
    }

    /**
     * GETs the address over HTTPS (the outside system's certificate checked) with the pairs as its query and the
     * given headers, and answers the body (UTF-8); null when the call fails.
     */
    public static String httpsGet(String url, Map<String, String> headers, List<NameValuePair> params) {
        String fullUrl = params == null || params.isEmpty() ? url
                : url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, StandardCharsets.UTF_8);
        HttpGet get = new HttpGet(fullUrl);
        if (headers != null) {
            headers.forEach(get::addHeader);
        }
        return https(get);
    }

    /** POSTs the pairs as a UTF-8 form over HTTPS with the given headers and answers the body; null when the call fails. */
    public static String httpsPost(String url, Map<String, String> headers, List<NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            headers.forEach(post::addHeader);
        }
        post.setEntity(new UrlEncodedFormEntity(params == null ? new ArrayList<>() : params, StandardCharsets.UTF_8));
        return https(post);
    }

    private static String https(HttpUriRequest request) {
        try (CloseableHttpClient client = WebServiceUtils.createSSLClientDefault()) {
            HttpResponse response = client.execute(request);
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            logger.error("{} {} failed: {}", request.getMethod(), request.getURI(), e.getMessage());
            return null;
        }
    }
}
