/*
 * Sends HTTP POST requests through two client libraries: a form post through Commons HttpClient
 * that answers the body text, and a JSON post through HttpComponents that answers the whole
 * response. Both methods are static and share no state, and each call builds its own client.
 */
package cn.syvatec.estateplat.register.common.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import com.alibaba.fastjson.JSON;

public class HttpClientUtil implements Serializable {

    /**
     * Posts the parameters as a UTF-8 form to the URL and answers the response body.
     */
    public static String httpRequestMethod(NameValuePair[] params, String url) throws IOException {
        PostMethod post = new PostMethod(url);
        try {
            // Sets UTF-8 so the form values are encoded in UTF-8.
            post.getParams().setContentCharset("UTF-8");
            post.setRequestBody(params);
            new HttpClient().executeMethod(post);
            return post.getResponseBodyAsString();
        } finally {
            // Runs even when execute or the read throws, so the connection is always handed back.
            post.releaseConnection();
        }
    }

    /** POSTs the body as JSON to the URL (the query's pairs appended) with the given headers; answers the reply. */
    public static HttpResponse post(String url, Map<String, String> headers, Map<String, String> querys, Map body) {
        try {
            URIBuilder uri = new URIBuilder(url);
            if (querys != null) {
                // Each pair becomes a URL-encoded query parameter on the target.
                querys.forEach(uri::addParameter);
            }
            HttpPost post = new HttpPost(uri.build());
            if (headers != null) {
                headers.forEach(post::addHeader);
            }
            post.setEntity(new StringEntity(JSON.toJSONString(body), ContentType.APPLICATION_JSON));
            // The client closes when this block ends, so the body is buffered into memory first
            // and stays readable on the returned response.
            try (CloseableHttpClient client = HttpClients.createDefault()) {
                CloseableHttpResponse response = client.execute(post);
                if (response.getEntity() != null) {
                    response.setEntity(new BufferedHttpEntity(response.getEntity()));
                }
                return response;
            }
        } catch (IOException | java.net.URISyntaxException e) {
            // Wraps the checked errors, keeping the cause, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
