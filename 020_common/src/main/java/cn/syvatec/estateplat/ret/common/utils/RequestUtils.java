package cn.syvatec.estateplat.ret.common.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求工具类
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /**
     * The URL of an absolute path ("/static/js/a.js") under the request's context path; the current
     * request is used when none is given. Other URLs are returned as they are.
     */
    public static String buildUrl(String url, HttpServletRequest request) {
        if (request == null && RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        }
        if (request == null || url == null || !url.startsWith("/")) {
            return url;
        }
        return request.getContextPath() + url;
    }
}
