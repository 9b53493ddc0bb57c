/*
 * Spring service that POSTs a parameter through the injected RestTemplate after
 * PublicUtil.initJsonString serializes it: a String is sent as is, and other objects are sent as
 * JSON. Both methods log a RestClientException and return null, so a failure reaches callers only
 * as null. getPostData adds full-URL support, extra headers, a chosen content type and a target
 * class.
 */
package cn.syvatec.estateplat.bank.service;

import cn.syvatec.estateplat.bank.utils.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 登记库的 REST 接口(server.rest.url 之下的 /rest/...): 参数以 JSON 提交，应答的 JSON 解为 Map 或 List
 */
@Service
public class RestRequestService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestRequestService.class);

    @Autowired
    private RestTemplate restTemplate;

    /**
     * POST 参数到 server.rest.url + path; 应答为 JSON 对象时得 Map，为 JSON 数组时得 List，没有应答或调用失败时为 null
     */
    public Object getRestPostData(String path, Object param) {
        String url = StringUtils.trimToEmpty(AppConfig.getProperty("server.rest.url")) + path;
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        try {
            String response = restTemplate.postForObject(url, new HttpEntity<String>(PublicUtil.initJsonString(param), headers), String.class);
            // A blank body also gives null, the same as a failed call; non-JSON text makes
            // JSON.parse throw, and the catch below does not handle that.
            return StringUtils.isBlank(response) ? null : JSON.parse(response);
        } catch (RestClientException e) {
            LOGGER.error("REST 接口调用失败: {}", url, e);
            return null;
        }
    }

    /**
     * POST 参数(JSON 文本或对象)到地址 url (完整地址，或 server.rest.url 之下的路径)，应答解为 clazz; 调用失败时为 null
     */
    public <T> T getPostData(Object param, String url, Class<T> clazz, Map<String, String> headers, MediaType contentType) {
        String realUrl = url.startsWith("http://") || url.startsWith("https://") ? url
                : StringUtils.trimToEmpty(AppConfig.getProperty("server.rest.url")) + url;
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(contentType == null ? MediaType.APPLICATION_JSON_UTF8 : contentType);
        if (headers != null) {
            // This runs after the content type is set, so a Content-Type entry in headers
            // overrides contentType.
            httpHeaders.setAll(headers);
        }
        try {
            return restTemplate.postForObject(realUrl, new HttpEntity<String>(PublicUtil.initJsonString(param), httpHeaders), clazz);
        } catch (RestClientException e) {
            LOGGER.error("REST 接口调用失败: {}", realUrl, e);
            return null;
        }
    }
}
