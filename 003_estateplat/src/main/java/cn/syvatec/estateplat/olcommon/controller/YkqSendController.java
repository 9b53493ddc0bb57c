/*
 * Forwards requests under /ykqtz to a service whose base address comes from the "ykq.nw.url"
 * property. Each handler strips the context path, servlet path and its own prefix from the request
 * URI, then appends the rest to base + "/estateplat-ykq". Each call uses a new RestTemplate with a
 * 5 s connect timeout and a 50 s read timeout. POST bodies are re-serialised to JSON and GET query
 * strings are copied. Downloads copy the remote content type, disposition header and bytes into
 * the local response.
 */
package cn.syvatec.estateplat.olcommon.controller;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URI;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@CrossOrigin
@Controller
public class YkqSendController {
    private static final Logger log = LoggerFactory.getLogger(YkqSendController.class);
    //内网地址
    private String YKQ_NW_URL=AppConfig.getProperty("ykq.nw.url");

    /**
     * 一口齐接口转发
     * @param o
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("/ykqtz/**")
    public Object sendPost(@RequestBody Object o, HttpServletResponse response) {
        String msg = null;
        //获取访问地址
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attrs.getRequest();
        // Example: with context "/app", an empty servlet path and URI "/app/ykqtz/a/b", removing
        // "/app/ykqtz" leaves "/a/b", giving base + "/estateplat-ykq/a/b". StringUtils.remove
        // deletes every occurrence of the prefix, and no query string is appended for POST.
        String url = YKQ_NW_URL + "/estateplat-ykq"+StringUtils.remove(request.getRequestURI(),request.getContextPath() + request.getServletPath() + "/ykqtz");
        log.info("POST请求地址：{},入参：{}", url, o);
        // 50 is the read timeout in seconds; the helper multiplies it by 1000.
        msg = postForObject(url, o, 50);
        log.info("POST请求地址：{},出参：{}", url, msg);
        return msg;
    }

    /**
     * A new request factory and RestTemplate are built on each call. HTTP error statuses and I/O
     * failures thrown by RestTemplate propagate out to the handler.
     */
    private String postForObject(String url, Object obj, int timeout) {
        String resultJson = "";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(5 * 1000);
        requestFactory.setReadTimeout(timeout * 1000);

        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        // The body Spring already deserialised is re-encoded by fastjson, so it is not forwarded
        // byte for byte.
        HttpEntity<String> formEntity = new HttpEntity<String>(JSON.toJSONString(obj), headers);

        RestTemplate restTemplate = new RestTemplate(requestFactory);

        resultJson = restTemplate.postForObject(url, formEntity, String.class);

        return resultJson;
    }


    /**
     * get请求转发
     * @return
     */
    @ResponseBody
    @RequestMapping("/ykqtz/get/**")
    public Object sendGet() {
        String msg = null;
        //获取访问地址
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attrs.getRequest();
        // Spring routes "/ykqtz/get/x" here rather than to sendPost because this pattern is more
        // specific; removing the prefix leaves "/x".
        String url = YKQ_NW_URL + "/estateplat-ykq"+StringUtils.remove(request.getRequestURI(),request.getContextPath() + request.getServletPath() + "/ykqtz/get");
        if (request.getQueryString() != null) url += "?" + request.getQueryString();
        log.info("GET请求地址：{}开始", url);
        msg = getForEntity(url, 50);
        log.info("GET请求地址：{}结束", url, msg);
        return msg;
    }

    private String getForEntity(String url, int timeout) {
        String resultJson = "";
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(5 * 1000);
        requestFactory.setReadTimeout(timeout * 1000);
        RestTemplate restTemplate = new RestTemplate(requestFactory);

        // URI.create takes the URL as already encoded, so the copied query string is not encoded a
        // second time. Characters that are illegal in a URI throw IllegalArgumentException.
        resultJson = restTemplate.getForObject(URI.create(url),String.class);

        return resultJson;
    }

    /**
     * 下载文件请求转发
     */
    @ResponseBody
    @RequestMapping("/ykqtz/getFile/**")
    public void sendGetForDownload(HttpServletResponse response) {
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attrs.getRequest();
        String url = YKQ_NW_URL + "/estateplat-ykq"+StringUtils.remove(request.getRequestURI(),request.getContextPath() + request.getServletPath() + "/ykqtz/getFile");
        if (request.getQueryString() != null) url += "?" + request.getQueryString();
        log.info("请求下载文件地址：{}开始", url);
        getForDownload(url, 50,response);
        log.info("请求下载文件地址：{}结束", url);
    }

    /**
     * Every exception is caught here, including a remote error status. If nothing has been sent
     * yet, the client gets 502 instead of the remote status.
     */
    private void getForDownload(String url, int timeout,HttpServletResponse response) {
        ServletOutputStream outputStream = null;
        try {
            SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
            requestFactory.setConnectTimeout(5 * 1000);
            requestFactory.setReadTimeout(timeout * 1000);
            RestTemplate restTemplate = new RestTemplate(requestFactory);

            ResponseEntity<byte[]> responseEntity  = restTemplate.getForEntity(URI.create(url),byte[].class);
            byte[] body = responseEntity.getBody();

            // A remote response without a content type makes this line throw, which the catch
            // turns into 502.
            response.setContentType(responseEntity.getHeaders().getContentType().toString());
            response.setCharacterEncoding("UTF-8");
            // The remote Content-disposition is copied with "UTF-8" lowercased, so
            // filename*=UTF-8''x becomes filename*=utf-8''x.
            response.setHeader("Content-disposition",StringUtils.replace(responseEntity.getHeaders().getFirst("Content-disposition"),"UTF-8","utf-8"));
            outputStream = response.getOutputStream();
            outputStream.write(body);
        } catch (Exception e) {
            e.printStackTrace();
            if (!response.isCommitted()) response.setStatus(HttpServletResponse.SC_BAD_GATEWAY);
        }finally {
            if(outputStream!=null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
