/*
 * Relays any request under /hlwcurrencytz/ to an hlw-currency service at a configured base URL.
 * The path after that prefix is appended to the base, the body is re-serialised as JSON with
 * fastjson and POSTed, and the remote reply string is returned as-is. No token check is applied.
 */
package cn.syvatec.estateplat.olcommon.controller;

import com.alibaba.fastjson.JSON;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
public class HlwCurrencySendController  {

    private static final Logger log = LoggerFactory.getLogger(HlwCurrencySendController.class);
    /**
     * Read from AppConfig once, when the controller instance is constructed, so later changes to
     * the property are not seen by this instance.
     */
    private final String HLW_CURRENCY_NW_URL = AppConfig.getProperty("hlw.currency.nw.url");

    @ResponseBody
    @RequestMapping("/hlwcurrencytz/**")
    public Object send(@RequestBody Object o) {
        // 将请求路径转发到内网 hlw-currency 服务
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder
                .getRequestAttributes()).getRequest();
        // For example, with context path "/app" and an empty servlet path, the URI
        // "/app/hlwcurrencytz/pay/query" loses "/app/hlwcurrencytz" and becomes base +
        // "/hlw-currency/pay/query". StringUtils.remove strips every occurrence of that string,
        // not just the leading one.
        String url = HLW_CURRENCY_NW_URL + "/hlw-currency" + StringUtils.remove(request.getRequestURI(), request.getContextPath() + request.getServletPath() + "/hlwcurrencytz");
        log.info("请求地址：{},入参：{}", url, o);
        String msg = postForObject(url, o, 50);
        log.info("请求地址：{},出参：{}", url, msg);
        return msg;
    }

    /**
     * Builds a new RestTemplate on each call, with a 5-second connect timeout and a read timeout
     * of timeout seconds (50 s when called from send). Errors raised by RestTemplate propagate to
     * the caller instead of being returned as text.
     */
    private String postForObject(String url,Object obj,int timeout){
        String resultJson="";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        //设置连接时间5秒
        requestFactory.setConnectTimeout(5000);
        //设置超时时间
        requestFactory.setReadTimeout(timeout * 1000);
        HttpHeaders headers = new HttpHeaders();
        //设置编码信息
        MediaType type = MediaType
                .parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        HttpEntity<String> formEntity = new HttpEntity<String>(JSON.toJSONString(obj), headers);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
         resultJson = restTemplate.postForObject(url, formEntity, String.class);
        return resultJson;
    }

}
