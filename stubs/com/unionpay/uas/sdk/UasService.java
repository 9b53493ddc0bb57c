package com.unionpay.uas.sdk;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the UnionPay authentication SDK's client (the SDK is not on an open registry), as 003_estateplat's
 * HlwSendServiceImpl calls it: the parameters POSTed as a form to the address, the JSON answer as a map; null when
 * the address does not answer with JSON. The SDK's signing is not rebuilt.
 */
public class UasService {

    public static Map<String, Object> post(Map<String, String> params, String url) {
        String form = params.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
            return JSON.parseObject(response.body());
        } catch (Exception e) {
            return null;
        }
    }
}
