/*
 * Relays any request under /currency/ to the address configured as bdcdj.url and turns the
 * upstream JSON reply into a ResponseMainEntity. sendPost reads the live servlet request and
 * rebuilds the target URL by removing the local prefix. It then calls postForObject for POST or
 * getForEntity for GET. Each of those builds its own RestTemplate with a 5 second connect timeout
 * and a read timeout given in seconds. A POST whose head carries send=data forwards only its data
 * part; every other POST forwards the whole envelope.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @category 统一转发请求
 */
@CrossOrigin
@Controller
public class DjCurrencySendController {

    private static final Logger log = LoggerFactory.getLogger(DjCurrencySendController.class);

    /**
     * Read from configuration once, when the controller instance is created, and reused for every
     * forwarded call.
     */
    private String BDCDJ_URL = AppConfig.getProperty("bdcdj.url");

    /**
     * 转发请求(所有)
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/currency/**")
    @CheckAccessToken
    public ResponseMainEntity sendPost(@RequestBody(required = false) RequestMainEntity requestMainEntity) {
        // Stays null for any method other than POST or GET, and that null is what gets converted
        // at the end.
        String msg = null;
        // 获取请求信息
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                .getRequest();
        String method = request.getMethod();
        if (StringUtils.equals(method, "POST")) {
            // POST 请求
            String url = BDCDJ_URL + StringUtils.remove(request.getRequestURI(), request.getContextPath() + request.getServletPath() + "/currency");
            log.info("POST请求地址：{},入参：{}", url, requestMainEntity);
            // Round-trips the entity through JSON so that head and data can be inspected as
            // JSONObjects.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(requestMainEntity));
            // isTs stays true unless head.send equals data, so a missing head, a missing send key
            // or any other value all forward the full body.
            boolean isTs = true;
            if (jsonObject.containsKey("head") && jsonObject.containsKey("data")) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                if (head.containsKey("send")) {
                    String sendVal = (String) head.get("send");
                    if (StringUtils.equals(sendVal, "data")) {
                        msg = postForObject(url, jsonObject.get("data"), 50);
                        isTs = false;
                    }
                }
            }
            if (isTs) {
                msg = postForObject(url, requestMainEntity, 50);
            }
            log.info("POST请求地址：{},出参：{}", url, msg);
        } else if (StringUtils.equals(method, "GET")) {
            // GET 请求
            String url = BDCDJ_URL + StringUtils.remove(request.getRequestURI(), request.getContextPath() + request.getServletPath() + "/currency") + (request.getQueryString() == null ? "" : "?" + request.getQueryString());
            log.info("GET请求地址：{},入参：{}", url, requestMainEntity);
            msg = getForEntity(url, 50);
            log.info("GET请求地址：{},出参：{}", url, msg);
        }
        return PublicUtil.getBeanByJsonObj(msg, ResponseMainEntity.class);
    }

    /**
     * post请求
     * @param url
     * @param obj
     * @param timeout
     * @return
     */
    private String postForObject(String url, Object obj, int timeout) {
        String resultJson = "";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(5000);
        // timeout is in seconds; the value 50 passed by sendPost gives a read timeout of 50000 ms.
        requestFactory.setReadTimeout(timeout * 1000);
        HttpHeaders headers = new HttpHeaders();
        //定义请求参数类型，这里用json所以是MediaType.APPLICATION_JSON
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        // The payload is serialized to a JSON string here, so a JSONObject and a plain entity are
        // sent the same way.
        HttpEntity<String> formEntity = new HttpEntity<String>(JSON.toJSONString(obj),headers);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        resultJson = restTemplate.postForObject(url, formEntity, String.class);
        return resultJson;
    }

    /**
     * get请求
     * @param url
     * @param timeout
     * @return
     */
    private String getForEntity(String url, int timeout) {
        String resultJson = "";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(5000);
        requestFactory.setReadTimeout(timeout * 1000);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        // Returns the body as a raw string; an HTTP error status makes RestTemplate throw, and
        // that is not caught here or in sendPost.
        resultJson = restTemplate.getForObject(url, String.class);
        return resultJson;
    }
}
