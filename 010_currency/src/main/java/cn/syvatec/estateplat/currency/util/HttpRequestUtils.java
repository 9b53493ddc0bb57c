package cn.syvatec.estateplat.currency.util;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 010's HTTP calls to other systems: a GET with parameters, a POST of a text (XML) body, a POST of an object as
 * JSON with a timeout in seconds. Each answers the body as text, or an empty text when the call fails.
 */
public final class HttpRequestUtils {
    private static final Logger logger = LoggerFactory.getLogger(HttpRequestUtils.class);

    private HttpRequestUtils() {
    }

    public static String sendGet(String url, Map<?, ?> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url);
        if (params != null) {
            params.forEach((name, value) -> builder.queryParam(String.valueOf(name), value == null ? "" : String.valueOf(value)));
        }
        try {
            return new RestTemplate().getForObject(builder.encode().build().toUri(), String.class);
        } catch (Exception e) {
            logger.error("GET {}", url, e);
            return "";
        }
    }

    public static String sendPost(String url, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(new MediaType(MediaType.TEXT_XML, java.nio.charset.StandardCharsets.UTF_8));
        try {
            return new RestTemplate().postForObject(url, new HttpEntity<>(body, headers), String.class);
        } catch (Exception e) {
            logger.error("POST {}", url, e);
            return "";
        }
    }

    public static String postForObject(String url, Object body, int timeout) {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(timeout * 1000);
        factory.setReadTimeout(timeout * 1000);
        try {
            return new RestTemplate(factory).postForObject(url, body, String.class);
        } catch (Exception e) {
            logger.error("POST {}", url, e);
            return "";
        }
    }
}
