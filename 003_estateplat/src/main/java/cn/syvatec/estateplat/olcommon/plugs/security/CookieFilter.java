/*
 * Servlet filter that, before passing the request on, echoes each incoming cookie back to the
 * client as a Set-Cookie header marked Secure and HttpOnly. Cookies whose name or value holds
 * characters that would break the header are skipped. After the rest of the chain runs it flushes
 * and closes the response output stream itself, and failures from the chain or from the stream are
 * logged, not rethrown.
 */
package cn.syvatec.estateplat.olcommon.plugs.security;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;

public class CookieFilter implements Filter {
    /**
     * Two loggers are kept: this log4j one for lifecycle and stream messages, and the slf4j one
     * below for exceptions from the chain.
     */
    public static final Logger logger = Logger.getLogger(CookieFilter.class);
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(CookieFilter.class);

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        logger.info("Cookie filter started.");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain){
            HttpServletRequest req=(HttpServletRequest)servletRequest;
            HttpServletResponse resp=(HttpServletResponse)servletResponse;
            // The servlet API returns null when the request carries no cookies, and then no header
            // is added.
            Cookie[] cookies= req.getCookies();
            if(cookies!=null){
                for(int i=0;i<cookies.length;i++){
                    Cookie cookie=cookies[i];
                    // This only changes the request-side Cookie object; the header below writes
                    // its own attributes.
                    cookie.setHttpOnly(true);
                    String name=cookie.getName();
                    // Skips cookies that cannot be written safely: e.g. name a=b or value x;y is
                    // dropped, while name id with value 42 gives "id=42;Secure;HttpOnly;".
                    if(hasDelimiter(name)||(name!=null&&name.indexOf('=')>=0)||hasDelimiter(cookie.getValue())){
                        continue;
                    }
                    // Each kept cookie is written into its own Set-Cookie header, followed by
                    // its attributes.
                    resp.addHeader("Set-Cookie", name + "=" + cookie.getValue()+";Secure;HttpOnly;");
                }
            }
            // Headers are added before the chain runs, while the response is not yet committed;
            // after downstream code commits it, new headers would not reach the client.
            try {
                filterChain.doFilter(req,resp);
            } catch (IOException e) {
                LOGGER.error("cookies异常1={}",e);
            }catch (ServletException e){
                LOGGER.error("cookies异常2={}",e);
            }finally {
                try{
                    // getOutputStream throws IllegalStateException if downstream code already used
                    // getWriter, and the catch below logs that.
                    OutputStream outputStream = resp.getOutputStream();
                    if(outputStream!=null){
                        outputStream.flush();
                        outputStream.close();
                    }
                }catch (Exception e){
                    logger.error("doFilter --> 流关闭异常"+e.getMessage());
                }
            }
    }

    @Override
    public void destroy() {
        logger.info("Cookie filter finished.");
    }

    private static boolean hasDelimiter(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // True for control characters below 0x20, DEL, ';' and ','. Any of these would end the
            // cookie pair or split the header value.
            if (c < 0x20 || c == 0x7f || c == ';' || c == ',') {
                return true;
            }
        }
        return false;
    }
}
