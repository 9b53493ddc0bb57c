/*
 * Each call builds a new RestTemplate and sends the JSON text with a UTF-8 JSON content type; post
 * is the POST shortcut, and any exception is logged and becomes "".
 */
package cn.syvatec.estateplat.currency.util;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * 010's REST calls with a JSON body: the answer's body as text, or an empty text when the call fails.
 */
public final class GetRestFulService {
    private static final Logger logger = LoggerFactory.getLogger(GetRestFulService.class);

    private GetRestFulService() {
    }

    public static String queryResultService(String method, String json, String url) {
        HttpHeaders headers = new HttpHeaders();
        // UTF-8 is declared in the content type, so Chinese text in the body is sent and read in
        // that charset.
        headers.setContentType(new MediaType(MediaType.APPLICATION_JSON, StandardCharsets.UTF_8));
        try {
            return new RestTemplate().exchange(url, HttpMethod.resolve(method), new HttpEntity<>(json, headers), String.class)
                    .getBody();
        } catch (Exception e) {
            logger.error("{} {}", method, url, e);
            // A failed call and an empty body both answer "", so callers cannot tell them apart.
            return "";
        }
    }

    public static String post(String url, String json) {
        // The order is url then json here, but json then url in queryResultService.
        return queryResultService("POST", json, url);
    }
}
