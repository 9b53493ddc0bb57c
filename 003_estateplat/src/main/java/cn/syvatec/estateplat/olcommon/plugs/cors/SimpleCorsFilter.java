/*
 * Servlet filter that screens each request by Host, Origin and Referer against comma-separated
 * lists read from AppConfig, then adds CORS and security headers to the response. Checks run in
 * order: Host whitelist, optional method header, then the Origin and Referer matching with CORS,
 * frame and security headers, but only when cors.use is exactly true. A separate block adds
 * security headers for one register_dwdm value. A rejection sets 403 and returns without calling
 * the chain; otherwise the chain is always called. init and destroy are empty, so configuration is
 * read again on every request.
 */
package cn.syvatec.estateplat.olcommon.plugs.cors;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleCorsFilter implements Filter {
    private static final Logger logger = LoggerFactory.getLogger(SimpleCorsFilter.class);

    public SimpleCorsFilter() {
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletResponse res = (HttpServletResponse) servletResponse;
        HttpServletRequest request = (HttpServletRequest) servletRequest;

        // The raw Host header, port included, is compared verbatim against entries that are not
        // trimmed. With "a:8080, b:8080", Host b:8080 is rejected because the stored entry is "
        // b:8080".
        String Host = request.getHeader("Host");
        String whiteIpPassStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("ol.white.ip.pass"));
        // A blank ol.white.ip.pass turns the Host check off entirely.
        if (StringUtils.isNotBlank(whiteIpPassStr)) {
            List<String> whiteIpPassList = Arrays.asList(whiteIpPassStr.split(","));
            if (CollectionUtils.isNotEmpty(whiteIpPassList) && !whiteIpPassList.contains(Host)) {
                logger.error("非法请求已被拦截，被拦截的Host=" + Host);
                res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return;
            }
        }

        //设置允许请求的方式,例如GET,PUT,POST等等
        String requestMethodPassStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("ol.allow.method.pass"));
        // Set before the CORS block, so when cors.use is true this value is replaced by the fixed
        // "POST, GET" below.
        if (StringUtils.isNotBlank(requestMethodPassStr)) {
            res.setHeader("Access-Control-Allow-Methods", requestMethodPassStr);
        }

        // Exact, case-sensitive match: only the string true turns on the origin checks and the
        // headers that follow.
        if (StringUtils.equals(AppConfig.getProperty("cors.use"), "true")) {
            String originUrl = AppConfig.getProperty("cors.origin.url");
            if (StringUtils.isNotBlank(originUrl)) {
                String referer = request.getHeader("Referer");
                if (StringUtils.isNotBlank(referer)) {
                    String[] referers = referer.split("/");
                    referer = referers.length > 2 ? referers[0] + "//" + referers[2] : referer;
                }

                List<String> originUrlList = new ArrayList<>();
                if (StringUtils.isNotBlank(originUrl)) {
                    originUrlList.addAll(Arrays.asList(originUrl.split(",")));
                }
                if (CollectionUtils.isNotEmpty(originUrlList)) {
                    // Origin and Referer are each checked only when present, so a request carrying
                    // neither header passes this block.
                    if(StringUtils.isNotBlank(request.getHeader("Origin"))){
                        if (!originUrlList.contains(request.getHeader("Origin"))) {
                            logger.error("非法请求已被拦截，Origin=" + request.getHeader("Origin"));
                            res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                            return;
                        }
                    }
                    if(StringUtils.isNotBlank(referer)){
                        if (!originUrlList.contains(referer)) {
                            logger.error("非法请求已被拦截，referer=" + referer);
                            res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                            return;
                        }
                    }
                }
                // Echoes the request's own Origin, which has already passed the list check above
                // whenever the header was present.
                res.setHeader("Access-Control-Allow-Origin", request.getHeader("Origin"));
            } else {
                // With no cors.origin.url configured, no Origin or Referer check is made and any
                // origin is allowed.
                res.setHeader("Access-Control-Allow-Origin", "*");
            }
            res.setHeader("Access-Control-Allow-Methods", "POST, GET");
            res.setHeader("Access-Control-Max-Age", "3600");
            res.addHeader("Access-Control-Expose-Headers", "REDIRECT,CONTEXTPATH");
            res.setHeader("Access-Control-Allow-Headers", "X-Requested-With,Content-Type,Accept,X-Access-Token,csrf_key");// 允许的头信息
            //允许携带认证信息
            res.setHeader("Access-Control-Allow-Credentials", "true");

            // When x.frame.options.url is set, framing is allowed from that one URL and the
            // content policy is widened to any http or https source. Otherwise framing is limited
            // to the same origin and content to 'self'.
            String X_FRAME_OPTIONS = AppConfig.getProperty("x.frame.options.url");
            if (StringUtils.isNotBlank(X_FRAME_OPTIONS)) {
                res.setHeader("x-frame-options", "ALLOW-FROM " + X_FRAME_OPTIONS);
                res.setHeader("Content-Security-Policy", "default-src https: http: 'unsafe-inline' 'unsafe-eval';connect-src https: http:");
            } else {
                res.setHeader("x-frame-options", "SAMEORIGIN");
                res.setHeader("Content-Security-Policy", "default-src 'self'");
            }

            //安全参数
            if (StringUtils.equals("152200", Constants.register_dwdm)) {
                res.setHeader("X-Content-Type-Options", "nosniff");//安全参数
                res.setHeader("X-XSS-Protection", "1");
                res.setHeader("Content-Security-Policy", "default-src 'self'");
                res.setHeader("Strict-Transport-Security", "max-age=63072000; includeSubdomains; preload");
                res.setHeader("Referrer-Policy", "origin-when-cross-origin");
                res.setHeader("X-Permitted-Cross-Domain-Policies", "master-only");
                res.setHeader("X-Download-Options", "noopen");
                res.setHeader("X-Download-Options", "noopen");
            } else {
                res.setHeader("X-Content-Type-Options", "nosniff");//安全参数
                res.setHeader("X-XSS-Protection", "1");
                res.setHeader("Strict-Transport-Security", "max-age=63072000; includeSubdomains; preload");
                res.setHeader("Referrer-Policy", "origin-when-cross-origin");
                res.setHeader("X-Permitted-Cross-Domain-Policies", "master-only");
                res.setHeader("X-Download-Options", "noopen");
            }
        }

        //该单位不开启cors，只设置安全参数
        if (StringUtils.equals("321200", Constants.register_dwdm)) {
            res.setHeader("X-Content-Type-Options", "nosniff");//安全参数
            res.setHeader("X-XSS-Protection", "1");
            res.setHeader("Strict-Transport-Security", "max-age=63072000; includeSubdomains; preload");
            res.setHeader("Referrer-Policy", "origin-when-cross-origin");
            res.setHeader("X-Permitted-Cross-Domain-Policies", "master-only");
            res.setHeader("X-Download-Options", "noopen");
        }
        // Reached only when none of the checks above returned 403.
        filterChain.doFilter(servletRequest, servletResponse);
    }

    public void destroy() {
    }
}
