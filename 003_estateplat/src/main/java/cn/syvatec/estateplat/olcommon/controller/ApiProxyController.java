/*
 * Relays a request on /apiProxy/jyfj to an address under the configured shc.url and streams the
 * upstream reply back. The target is checked before anything is sent. A POST body is parsed as
 * RequestMainEntity and re-serialized with an empty head token, while a GET is sent without a
 * body. Incoming headers go upstream except those in INPUT_IGRONES. Only the OUTPUT_ALLOWS
 * headers, the status, the content type and the body come back. An upstream failure becomes 502
 * when the response is still uncommitted.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URI;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class ApiProxyController {

    private final Logger logger = Logger.getLogger(ApiProxyController.class);

    /**
     * Compared in lower case. content-length is dropped because a POST body is rewritten and its
     * length can change.
     */
    private static final Set<String> INPUT_IGRONES = Sets.newHashSet("accept-encoding", "content-length");

    /**
     * Only these response headers, compared in lower case, are copied back to the caller.
     */
    private static final Set<String> OUTPUT_ALLOWS = Sets.newHashSet("cache-control", "etag", "last-modified", "date");

    @Autowired
    private HttpClient httpClient;

    @RequestMapping("/apiProxy/jyfj")
    public void apiPorxy(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String queryString = request.getQueryString();
        String url = AppConfig.getProperty("shc.url") + (queryString != null ? queryString.replaceFirst("name=", "") : "");
        //只转发到shc.url之下的地址(点段,含%2e,解析之后)
        if (!URI.create(url.replaceAll("(?i)%2e", ".")).normalize().toString().startsWith(StringUtils.removeEnd(AppConfig.getProperty("shc.url"), "/") + "/")) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        String token = null;
        HttpRequestBase httpRequestBase = null;
        //POST还是GET
        if ("post".equalsIgnoreCase(request.getMethod())) {
            httpRequestBase = new HttpPost(url);
            String postEntity = EntityUtils.toString(new InputStreamEntity(request.getInputStream(), -1));
            // The body must parse to a RequestMainEntity with a non-null head, or the next line
            // throws before anything is sent.
            RequestMainEntity requestMainEntity = JSON.parseObject(postEntity,RequestMainEntity.class);
            // token stays null in this method, so the forwarded head token is always an empty
            // string.
            requestMainEntity.getHead().setToken(StringUtils.isNotBlank(token) ? token : "");
            ((HttpPost) httpRequestBase).setEntity(new StringEntity(JSON.toJSONString(requestMainEntity), "utf-8"));
        } else {
            httpRequestBase = new HttpGet(url);
        }
        //设置request头信息
        Enumeration<String> headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String name = headerNames.nextElement();
            if (INPUT_IGRONES.contains(name.toLowerCase()))
                continue;
            httpRequestBase.setHeader(name, request.getHeader(name));
        }
        try {
            //获取response
            HttpResponse httpResponse = httpClient.execute(httpRequestBase);
            for (Header header : httpResponse.getAllHeaders()) {
                String name = header.getName();
                if (OUTPUT_ALLOWS.contains(name.toLowerCase()))
                    response.setHeader(name, header.getValue());
            }
            //设置状态码
            int code = httpResponse.getStatusLine().getStatusCode();
            // The status is set before the body is copied, while the response can still change.
            response.setStatus(code);
            //得到响应实体
            HttpEntity entity = httpResponse.getEntity();
            // A reply without an entity leaves the caller with only the status and allowed
            // headers.
            if (entity != null) {

                //响应类型
                if (entity.getContentType() != null) {
                    response.setContentType(entity.getContentType().getValue());
                }
                //响应体
                FileCopyUtils.copy(entity.getContent(), response.getOutputStream());
            }
        } catch (Exception ex) {
            logger.error("api proxy error", ex);
            // Once body copying has started the response may be committed, and then no 502 can be
            // sent.
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_BAD_GATEWAY);
            }
        } finally {
            // Runs on both success and failure. httpRequestBase is never null here because each
            // branch above assigns it.
            httpRequestBase.releaseConnection();
        }
    }
}
