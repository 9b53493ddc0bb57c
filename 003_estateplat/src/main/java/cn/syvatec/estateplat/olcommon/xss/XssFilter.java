/*
 * Screens incoming requests and post-processes their responses. For a JSON POST, the body is read
 * through a wrapper, parsed into RequestMainEntity, and its data tree is walked by
 * IteratorAllParam. Any value that XssShieldUtil.stripXss would change, or a head origin outside 1
 * to 4, ends the request with a code 1111 JSON reply. Other requests go down the chain with a
 * ResponseWrapper capturing the output. encodeResponse then writes that output back, SM2-encoding
 * it when configuration or the origin cached per URL in ThreadLocalUtils asks for it. A fixed set
 * of URL fragments for uploads and callbacks skips both the check and the capture.
 */
package cn.syvatec.estateplat.olcommon.xss;

import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.OriginEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.StrueEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.common.filter.ResponseWrapper;
import cn.syvatec.estateplat.reconstruction.olcommon.util.ThreadLocalUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.sm2.Sm2lib;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.CollectionUtils;

/**
 *
 * @description XSS过滤类
 */
public class XssFilter implements Filter {

    //记录日志
    static Logger logger = Logger.getLogger(XssFilter.class);


    /**
     * 拦截器初始化
     * @param filterConfig
     * @throws ServletException
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    /**
     * 进行拦截器过滤
     * @param req
     * @param res
     * @param chain
     */
    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        String url = request.getRequestURI();
        String method = request.getMethod();
        //特殊请求控制（文件上传）不进行拦截
        boolean flag = false;
        // Matching is by substring of the URI, so any path containing one of these fragments skips
        // the body check; setting flag here also skips the OPTIONS handling below.
        if (url.contains("/queryJsswFcjyModel/rwztts") || url.contains("/applyFjModel/fpupload") || url.contains("/applyFjModel/upload")
                || url.contains("/bosssoftPayModel/generateorder") || url.contains("/customNewsModel/updateHtml")
                || url.contains("/dzqmModel/signFlowsHdtz") || url.contains("/dzqmModel/phsmqzResultCallBack") || url.contains("/dzqmModel/hljzwfwResultCallBack")
                || url.contains("/wwsq/uploadFzqzFile")) {
            flag = true;
        }
        HttpServletRequest strongWpaaer = null;
        ServletRequest httpWpaaer = null;
        try {
            // The user and role update paths skip the body check but are wrapped in
            // XssHttpWrapper, which is what the chain receives for them in the second branch
            // below.
            if (url.contains("/userAccessModel/updateRole") || url.contains("/userAccessModel/updateUser")) {
                flag = true;
                strongWpaaer = new XssHttpWrapper(request);
            }
            // These paths keep the raw request; all others get
            // BodyReaderHttpServletRequestWrapper, the same object that HttpHelper reads below and
            // that is later passed down the chain.
            if (url.contains("/applyFjModel/upload") || url.contains("/applyFjModel/fpupload")|| url.contains("/queryJsswFcjyModel/rwztts")
                    || url.contains("/userAccessModel/updateRole") || url.contains("/userAccessModel/updateUser") || url.contains("/dzqmModel/signFlowsHdtz") || url.contains("/dzqmModel/phsmqzResultCallBack")|| url.contains("/dzqmModel/hljzwfwResultCallBack")
                    || url.contains("/wwsq/uploadFzqzFile")) {
                httpWpaaer = request;
            } else {
                httpWpaaer = new BodyReaderHttpServletRequestWrapper(request);
            }
            if (!flag) {
                if (StringUtils.equalsIgnoreCase("post", method)) {
                    // The body is read from httpWpaaer rather than the raw request because
                    // httpWpaaer is what goes down the chain afterwards.
                    String body = HttpHelper.getBodyString(httpWpaaer);
                    String contentType = request.getContentType();
                    //xml或者表单不需要处理，目前主要是json中的head、body发挥作用
                    boolean isXml = StringUtils.isNotBlank(contentType) && (contentType.contains("application/xml") || contentType.contains("application/x-www-form-urlencoded") || contentType.contains("multipart/form-data") || contentType.contains("text/plain"));
                    // Only a non-blank body with an application/json content type that also parses
                    // as JSON is checked; a content type that contains json together with one of
                    // the types above is treated as exempt.
                    if (!isXml && StringUtils.isNotBlank(body) && StringUtils.contains(contentType, "application/json") && PublicUtil.isJson(body)) {
                        RequestMainEntity requestMainEntity = JSON.parseObject(body, RequestMainEntity.class);
                        // A body without a data member passes through unchecked.
                        if (requestMainEntity != null && requestMainEntity.getData() != null) {
                            Object object = requestMainEntity.getData();
                            // IteratorAllParam returns the marker string false_false on the first
                            // rejected value, and otherwise returns the same data object.
                            object = IteratorAllParam(object);
                            if (!StringUtils.equals("false_false", object.toString())) {
                                // Even clean data is rejected when the head names an origin other
                                // than 1, 2, 3 or 4; a missing or blank origin is allowed.
                                if (requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getOrigin())
                                        && !StringUtils.equals("1", requestMainEntity.getHead().getOrigin()) && !StringUtils.equals("2", requestMainEntity.getHead().getOrigin())
                                        && !StringUtils.equals("3", requestMainEntity.getHead().getOrigin()) && !StringUtils.equals("4", requestMainEntity.getHead().getOrigin())) {
                                    object = "false_false";
                                }
                            }
                            // The rejection reply is written directly and the chain is never
                            // called; the return still runs the finally block.
                            if (StringUtils.equals("false_false", object.toString())) {
                                ResponseMainEntity responseMainEntity = new ResponseMainEntity();
                                ResponseMainHeadEntity responseMainHeadEntity = new ResponseMainHeadEntity();
                                responseMainHeadEntity.setCode("1111");
                                responseMainHeadEntity.setMsg("输入值存在非法字符");
                                responseMainEntity.setHead(responseMainHeadEntity);
                                responseMainEntity.setData(new ResponseMainDataEntity());
                                response.setContentType("application/json;charset=UTF-8");
                                try (ServletOutputStream os = response.getOutputStream()) {
                                    os.write(JSON.toJSONString(responseMainEntity).getBytes("UTF-8"));
                                } catch (IOException e) {
                                    logger.error("输出流异常：" + e.getMessage());
                                }
                                return;
                            }
                        }

                    }
                } else if (StringUtils.equalsIgnoreCase("OPTIONS", method)) {
                    // OPTIONS requests that are not already exempt are answered with 200 and no
                    // body, and never reach the chain.
                    response.setStatus(HttpServletResponse.SC_OK);
                    return;
                }
            }
            // ResponseWrapper collects what the downstream handler writes, so encodeResponse can
            // transform it before it reaches the client.
            ResponseWrapper myResponse = new ResponseWrapper(response);

            // Exempt upload and callback paths go down the chain with the original request and
            // response, so their output is neither captured nor encoded.
            if (url.contains("/wwsq/uploadFzqzFile") || url.contains("/applyFjModel/upload") || url.contains("/applyFjModel/fpupload") || url.contains("/queryJsswFcjyModel/rwztts") || url.contains("/dzqmModel/signFlowsHdtz") || url.contains("/dzqmModel/hljzwfwResultCallBack") || url.contains("/dzqmModel/phsmqzResultCallBack")) {
                chain.doFilter(request, response);
                return;
            } else if (url.contains("/userAccessModel/updateRole") || url.contains("/userAccessModel/updateUser")) {
                // strongWpaaer is non-null here because it was set under the same URL condition
                // above.
                chain.doFilter(strongWpaaer, myResponse);
                encodeResponse(myResponse, response, url);
                return;
            } else {
                chain.doFilter(httpWpaaer, myResponse);
                encodeResponse(myResponse, response, url);
                return;
            }

        } catch (Exception e) {
            logger.error("doFilter --> catch --> 流关闭异常：" + e.getMessage(), e);
            // The status can be changed only while nothing has been sent yet.
            if (!response.isCommitted()) {
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        } finally {
            try {
                // Runs on every exit path, including the early returns, so the response stream is
                // flushed and closed even after a branch has already closed it; any failure here
                // is only logged.
                OutputStream outputStream = response.getOutputStream();
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                logger.error("doFilter -->finally --> catch --> 流关闭异常：" + e.getMessage());
            }
        }
    }

    /**
     * 拦截器摧毁
     */
    @Override
    public void destroy() {

    }

    /**
     * 加密
     * @param responseWrapper
     * @param response
     * @param url
     */
    public void encodeResponse(ResponseWrapper responseWrapper, HttpServletResponse response, String url) {
        // When staus equals the code of StrueEnum.TRUE, encoding is on for every URL not excluded;
        // otherwise only URLs in the origin's list are encoded.
        String staus = AppConfig.getProperty("sm2.encode.staus");
        String exclude = AppConfig.getProperty("auth.filter.exclude-urls");
        List<String> authFilterExcludeUrls = new ArrayList<>();
        // The exclude list is comma separated and is matched against the whole URI exactly, not by
        // substring.
        if(!StringUtils.isEmpty(exclude)) {
            authFilterExcludeUrls = Arrays.asList(exclude.split(","));
        }
        List<String> authFilterUrls =  new ArrayList<>();
        // The origin cached under this URL selects the list: WEB uses the pc URLs, and anything
        // else, including no cached value, uses the phone URLs. Only the whole property is
        // trimmed, not each entry.
        if(OriginEnum.WEB.getCode().equals(ThreadLocalUtils.getCache(url))){
            String urls = AppConfig.getProperty("auth.filter.pc.urls");
            if(!StringUtils.isEmpty(urls)){
                urls = urls.trim();
                authFilterUrls = Arrays.asList(urls.split(","));
            }
        }else{
            String urls = AppConfig.getProperty("auth.filter.phone.urls");
            if(!StringUtils.isEmpty(urls)){
                urls = urls.trim();
                authFilterUrls = Arrays.asList(urls.split(","));
            }
        }
        try {
            String result = null;
            // The captured body is decoded with the real response's character encoding, the same
            // encoding used to write it back below.
            result = responseWrapper.getResponseData(response.getCharacterEncoding());
            // Example: with staus not true, an empty exclude list and the URI present in the phone
            // list, a non-empty result is SM2-encoded, while an empty result skips encoding.
            if(!org.springframework.util.StringUtils.isEmpty(result) && (CollectionUtils.isEmpty(authFilterExcludeUrls) || !authFilterExcludeUrls.contains(url))
                    && (StrueEnum.TRUE.getCode().equals(staus) || authFilterUrls.contains(url))) {
                result = Sm2lib.encode(result);
                // The thread-local cache is cleared only when encoding happens.
                ThreadLocalUtils.remove();
            }
            // The result, encoded or not, is written to the real response's stream, which is
            // closed here; an IOException is logged, not thrown.
            response.getOutputStream().write(result.getBytes(response.getCharacterEncoding()));
            response.getOutputStream().flush();
            response.getOutputStream().close();
        } catch (IOException e) {
            logger.error("加密失败：", e);
        }
    }

    /**
     * 递归检查参数，任一值含非法字符时返回 "false_false"，否则原样返回
     */
    public Object IteratorAllParam(Object object) {
        // The recursion descends through JSONObject values and JSONArray items; every other
        // non-null value is compared in its string form, so numbers and booleans are checked too.
        if (object != null) {
            if (object instanceof JSONObject) {
                for (String key : ((JSONObject) object).keySet()) {
                    Object value = ((JSONObject) object).get(key);
                    value = IteratorAllParam(value);
                    // The first rejected value stops the walk, and the marker passes unchanged up
                    // through each level.
                    if (value != null && StringUtils.equals("false_false", value.toString())) {
                        return "false_false";
                    }
                }
            } else if (object instanceof JSONArray) {
                if (((JSONArray) object).size() > 0) {
                    for (int i = 0; i < ((JSONArray) object).size(); i++) {
                        Object item = ((JSONArray) object).get(i);
                        item = IteratorAllParam(item);
                        if (item != null && StringUtils.equals("false_false", item.toString())) {
                            return "false_false";
                        }
                    }
                }
            } else if (object != null) {
                // A value counts as illegal when stripXss changes it at all; if stripping removes
                // any part of a string, the two strings differ and the marker is returned.
                String compare = XssShieldUtil.stripXss(object.toString());
                if (!StringUtils.equals(compare, object.toString())) {
                    return "false_false";
                }
            }
        }
        // Clean input, null and empty arrays come back as the same object, which is why callers
        // compare its string form with false_false.
        return object;
    }


}
