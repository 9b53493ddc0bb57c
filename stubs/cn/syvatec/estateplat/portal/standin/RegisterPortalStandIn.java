package cn.syvatec.estateplat.portal.standin;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

/**
 * Stand-in for the online registration's portal (the front end's pages, setting register.url), a web program of its
 * own that is not in this checkout. 003_estateplat's sign-ins (WeChat, the government services of Jiangsu, Harbin,
 * Yangling, Mengsuban, Daqing, ...) and its face check and payment pages send the browser to its pages
 * (register.url + /page/v2.1/new_user_index, /transit?redirect=..., /role_select, /login, ...). A front end is not
 * rebuilt: each page shows what it was handed: its path, its parameters and the cookies the browser sends (the
 * user's session).
 */
@RestController
public class RegisterPortalStandIn {

    @GetMapping(value = "/page/**", produces = MediaType.TEXT_HTML_VALUE + ";charset=UTF-8")
    public String page(HttpServletRequest request) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>网上登记</title></head><body><h1>")
                .append(HtmlUtils.htmlEscape(request.getPathInfo())).append("</h1><dl>");
        for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
            html.append("<dt>").append(HtmlUtils.htmlEscape(parameter.getKey())).append("</dt><dd>")
                    .append(HtmlUtils.htmlEscape(String.join(",", parameter.getValue()))).append("</dd>");
        }
        for (Cookie cookie : request.getCookies() == null ? new Cookie[0] : request.getCookies()) {
            html.append("<dt>cookie ").append(HtmlUtils.htmlEscape(cookie.getName())).append("</dt><dd>")
                    .append(HtmlUtils.htmlEscape(cookie.getValue())).append("</dd>");
        }
        return html.append("</dl></body></html>").toString();
    }

    /** The WeChat/mobile front end's pages (base.url + /estateplat-wechat-page/html/begin.html, appbegin.html, ...). */
    @GetMapping(value = "/estateplat-wechat-page/**", produces = MediaType.TEXT_HTML_VALUE + ";charset=UTF-8")
    public String wechatPage(HttpServletRequest request) {
        return page(request);
    }

    /** base.url is the front ends' host, where 003 is estateplat-olcommon (its picture and payment-result links): sent on to olcommon.url. */
    @GetMapping("/estateplat-olcommon/**")
    public void olcommon(HttpServletRequest request, HttpServletResponse response,
                         @Value("${olcommon.url}") String olcommonUrl) throws IOException {
        String rest = request.getPathInfo().substring("/estateplat-olcommon".length());
        response.sendRedirect(olcommonUrl + rest + (request.getQueryString() == null ? "" : "?" + request.getQueryString()));
    }
}
