/*
 * Logs controller calls. afterThrowing is advised on every method the controller pointcut matches,
 * and it logs the thrown exception, adding code and message lines for WwException. before and
 * doAfterReturning share a per-thread start time, so before must run first on the same thread.
 * doAfterReturning then logs the serialized return value and the elapsed milliseconds, and clears
 * the stored time.
 */
package cn.syvatec.estateplat.olcommon.aop.log;

import cn.syvatec.estateplat.olcommon.util.http.HttpContextUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.string.StringUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class LogUnifyAspect {
    private static final Logger logger = LoggerFactory.getLogger(LogUnifyAspect.class);

    /**
     * Limit of 5 * 1024 = 5120 characters of serialized return value. Only output shorter than
     * this is logged.
     */
    private static final Integer length = 5 * 1024;

    /**
     * Matches any method, with any arguments, on types in any package named controller below
     * cn.syvatec.estateplat.
     */
    private static final String POINT_CUT = "execution(* cn.syvatec.estateplat..controller..*.*(..))";

    /**
     * Kept per thread so that concurrent requests hold separate start times.
     */
    private ThreadLocal<Long> startTime = new ThreadLocal<>();

    /**
     * 为了完整的记录你定义的切入点的范围需要使用如下的注解来定义切入点，当然范围可定义的更小。
     */
    @Pointcut(POINT_CUT)
    public void webLog() {
    }

    public void before(JoinPoint joinPoint) {
        startTime.set(System.currentTimeMillis());

        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // 获取request
        HttpServletRequest request = attributes.getRequest();

        //获取被拦截的方法名
        String methodName = joinPoint.getSignature().getName();

        logger.info("接口请求服务器地址:[{}] - 操作来源：[{}]", PublicUtil.getIpAddress(request), request.getHeader("Referer"));
        logger.info("接口请求信息[{}] [{}] [{}] - 入参:[{}]", request.getMethod(), request.getServletPath(),
                methodName, HttpContextUtils.getParams(request));
    }

    public void doAfterReturning(Object ret) {
        // 处理完请求，返回内容
        Long time = System.currentTimeMillis() - startTime.get();
        String outStr = JSONObject.toJSONString(ret);
        // 返回内容长度小于5kb时打印
        if (!StringUtil.isContains(outStr) && outStr.length() < length) {
            logger.info("接口返回数据:{}", outStr);
        }
        logger.info("接口执行耗时:{}ms", time);

        // Cleared so that a pooled thread does not carry this start time into a later request.
        startTime.remove();
    }

    /**
     * 异常信息捕获
     *
     * @param e e
     */
    @AfterThrowing(value = POINT_CUT, throwing = "e")
    public void afterThrowing(Throwable e) {
        if (e instanceof WwException) {
            WwException wwException = (WwException) e;
            logger.error("自定义异常信息 code:{} msg:{} ", wwException.getCode(), wwException.getMsg());
        }
        // Every exception, WwException included, gets its full stack trace logged here.
        logger.error("异常日志详情: ", e);
    }
}
