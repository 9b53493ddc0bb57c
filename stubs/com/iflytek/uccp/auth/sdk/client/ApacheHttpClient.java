package com.iflytek.uccp.auth.sdk.client;

import com.iflytek.uccp.auth.sdk.enums.HttpMethod;
import com.iflytek.uccp.auth.sdk.enums.Scheme;
import com.iflytek.uccp.auth.sdk.model.ApiRequest;
import com.iflytek.uccp.auth.sdk.model.ApiResponse;
import com.iflytek.uccp.auth.sdk.model.HttpClientBuilderParams;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: sends a request to scheme://host/contextPath/path by plain HTTP (Apache HttpClient), the body as a
 * form, with the app key as the header appKey; the service's own request signing is not rebuilt. A host given with
 * http:// is asked by plain HTTP whatever the scheme.
 */
public abstract class ApacheHttpClient {

    private HttpClientBuilderParams params;
    private CloseableHttpClient httpClient;

    protected void init(HttpClientBuilderParams params) {
        this.params = params;
        HttpClientBuilder builder = HttpClientBuilder.create();
        if (params.getScheme() == Scheme.HTTPS && params.getSslSocketFactory() != null) {
            builder.setSSLSocketFactory(new SSLConnectionSocketFactory(
                    params.getSslSocketFactory(), params.getHostnameVerifier()));
        }
        this.httpClient = builder.build();
    }

    public ApiResponse sendSyncRequest(ApiRequest request) {
        String host = params.getHost() == null ? "" : params.getHost().replaceFirst("^https?://", "");
        // a host that names its own scheme (a setting pointing at a stand-in on this machine) keeps it
        String scheme = params.getHost() != null && params.getHost().startsWith("http://") ? "http" : params.getScheme().name().toLowerCase();
        String url = scheme + "://" + host + params.getContextPath() + request.getPath();
        try {
            URIBuilder uri = new URIBuilder(url);
            request.getQuery().forEach(uri::addParameter);
            HttpRequestBase http;
            if (request.getMethod() == HttpMethod.POST_FORM) {
                HttpPost post = new HttpPost(uri.build());
                List<NameValuePair> form = new ArrayList<>();
                for (Map.Entry<String, String> e : request.getBody().entrySet()) {
                    form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
                }
                post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
                http = post;
            } else {
                http = new HttpGet(uri.build());
            }
            http.addHeader("appKey", params.getAppKey());
            try (CloseableHttpResponse response = httpClient.execute(http)) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setCode(response.getStatusLine().getStatusCode());
                apiResponse.setBody(response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity()));
                return apiResponse;
            }
        } catch (Exception e) {
            throw new IllegalStateException("uccp request failed: " + url, e);
        }
    }
}
