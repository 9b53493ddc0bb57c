/*
 * Spring MVC interceptor that sets up per-request context. In preHandle, the trace id from the
 * request header goes into the logging context through MdcUtil. The request parameters are then
 * parsed as a RequestMainEntity, and a non-blank head origin is stored in ThreadLocalUtils under
 * the request URI. afterCompletion removes only the trace id key from the log4j MDC after the view
 * is rendered. postHandle does nothing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.aop;

import cn.syvatec.estateplat.olcommon.util.http.HttpContextUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.LogConstant;
import cn.syvatec.estateplat.reconstruction.olcommon.util.ThreadLocalUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.mdc.MdcUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class LogInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LogInterceptor.class);
    Logger logger =  LoggerFactory.getLogger(LogInterceptor.class);

    /**
     * 在整个请求结束之后被调用，也就是在DispatcherServlet 渲染了对应的视图之后执行
     * （主要用于进行资源清理工作）
     * @see org.springframework.web.servlet.HandlerInterceptor#afterCompletion(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, java.lang.Exception)
     */
    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response, Object handler, Exception arg3)
            throws Exception {
        // 删除ThreadLocal中对应当前线程的数据
        MDC.remove(LogConstant.TRACE_ID);
    }

    /**
     * 请求处理之后进行调用，但是在视图被渲染之前（Controller方法调用之后）
     *
     * @see org.springframework.web.servlet.HandlerInterceptor#postHandle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.web.servlet.ModelAndView)
     */
    @Override
    public void postHandle(HttpServletRequest request,
                           HttpServletResponse response, Object handler, ModelAndView arg3)
            throws Exception {
    }

    /**
     * 在请求处理之前进行调用（Controller方法调用之前）
     *
     * @see org.springframework.web.servlet.HandlerInterceptor#preHandle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object)
     */
    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) throws Exception {
        // The header name is LogConstant.TRACE_ID; if the header is absent this is null and
        // MdcUtil decides what to store.
        String traceId = request.getHeader(LogConstant.TRACE_ID);
        MdcUtil.setTraceIdIfAbsent(traceId);
        // 来自业务信息： 不区分 tsjd 和标准地址，都为 in_origin
        String url = request.getRequestURI();
        // Any failure while reading or parsing the parameters is logged and swallowed, so a
        // malformed body never blocks the request.
        try {
            String body = HttpContextUtils.getParams(request);
            RequestMainEntity requestMainEntity = PublicUtil.getBeanByJsonObj(body, RequestMainEntity.class);
            String origin = "";
            // Each link is checked in turn: entity, head, then origin. A body without a head, or
            // with a blank origin, stores nothing in ThreadLocalUtils.
            if(requestMainEntity != null && requestMainEntity.getHead() != null && org.apache.commons.lang3.StringUtils.isNotBlank(requestMainEntity.getHead().getOrigin())){
                // Example: a body whose head.origin is "in_origin" on URI /api/x stores the pair
                // (/api/x, in_origin).
                origin = requestMainEntity.getHead().getOrigin();
                logger.info("来源信息：{}", origin);
                // 通过 ThreadLocal存储起来
                ThreadLocalUtils.set(url, origin);
            }
        } catch (Exception e) {
            logger.error("拦截器获取信息失败：", e );
        }

        // Always returns true, so the controller runs whether or not the origin was found.
        return true;
    }

}
