/*
 * execute builds one HttpGet or HttpPost in this order: the positional params, then formParams and
 * multiFormParams, then the X-Token header. Only a POST gets an entity, chosen in order: the body
 * as JSON, else multipart if any part was seen, else a URL-encoded form, so a set body drops every
 * form value and part. init must run first, because httpClient stays null until then. Any failure
 * becomes an IllegalStateException naming the path, while HTTP error statuses come back in
 * ApiResponse and are not thrown.
 */
package com.iflytek.fsp.shield.java.sdk.http;

import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.enums.ParamPosition;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.MultipartFile;
import java.nio.charset.StandardCharsets;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: sends a request by plain HTTP (Apache HttpClient): query and header parameters, then the body, the
 * multipart parts or the form; the gateway's own signing is not rebuilt.
 */
public class ApiClient {

    private CloseableHttpClient httpClient;

    public void init() {
        httpClient = HttpClients.createDefault();
    }

    public ApiResponse execute(String baseUrl, ApiRequest request, String token) {
        try {
            URIBuilder uri = new URIBuilder(baseUrl + request.getPath());
            MultipartEntityBuilder multipart = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
            java.util.List<org.apache.http.NameValuePair> form = new java.util.ArrayList<>();
            boolean multiform = false;
            HttpRequestBase http = request.getMethod() == Method.GET ? new HttpGet() : new HttpPost();
            for (Object[] param : request.getParams()) {
                String name = (String) param[0];
                Object value = param[1];
                switch ((ParamPosition) param[2]) {
                    case QUERY: uri.addParameter(name, String.valueOf(value)); break;
                    case HEAD: http.addHeader(name, String.valueOf(value)); break;
                    case FORM: form.add(new org.apache.http.message.BasicNameValuePair(name, value == null ? "" : String.valueOf(value))); break;
                    default:
                        multiform = true;
                        if (value instanceof MultipartFile) {
                            MultipartFile file = (MultipartFile) value;
                            multipart.addBinaryBody(name, file.getFile(), ContentType.create(file.getContentType()), file.getFileName());
                        } else if (value != null) {
                            multipart.addTextBody(name, String.valueOf(value), ContentType.create("text/plain", StandardCharsets.UTF_8));
                        }
                }
            }
            if (request.getFormParams() != null) {
                for (java.util.Map.Entry<String, java.util.List<String>> param : request.getFormParams().entrySet()) {
                    for (String value : param.getValue()) {
                        form.add(new org.apache.http.message.BasicNameValuePair(param.getKey(), value == null ? "" : value));
                    }
                }
            }
            if (request.getMultiFormParams() != null) {
                for (java.util.Map.Entry<String, java.util.List<Object>> param : request.getMultiFormParams().entrySet()) {
                    for (Object value : param.getValue()) {
                        multiform = true;
                        if (value instanceof MultipartFile) {
                            MultipartFile file = (MultipartFile) value;
                            multipart.addBinaryBody(param.getKey(), file.getFile(), ContentType.create(file.getContentType()), file.getFileName());
                        } else if (value != null) {
                            multipart.addTextBody(param.getKey(), String.valueOf(value), ContentType.create("text/plain", StandardCharsets.UTF_8));
                        }
                    }
                }
            }
            if (token != null) {
                http.addHeader("X-Token", token);
            }
            http.setURI(uri.build());
            if (http instanceof HttpPost) {
                HttpEntity entity = request.getBody() != null ? new ByteArrayEntity(request.getBody(), ContentType.APPLICATION_JSON)
                        : multiform ? multipart.build() : new org.apache.http.client.entity.UrlEncodedFormEntity(form, StandardCharsets.UTF_8);
                ((HttpPost) http).setEntity(entity);
            }
            try (CloseableHttpResponse response = httpClient.execute(http)) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setStatusCode(response.getStatusLine().getStatusCode());
                apiResponse.setBody(response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity()));
                return apiResponse;
            }
        } catch (Exception e) {
            throw new IllegalStateException("shield request failed: " + request.getPath(), e);
        }
    }
}
