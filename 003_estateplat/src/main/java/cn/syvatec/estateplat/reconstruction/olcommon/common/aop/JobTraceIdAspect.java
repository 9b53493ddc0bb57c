/*
 * Wraps each method of the job package in logging-context handling. Before the method runs, it
 * asks MdcUtil to set a trace id if none is present. After the method returns or throws, it clears
 * that context so the pooled thread starts the next run without a leftover id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.aop;

import cn.syvatec.estateplat.reconstruction.olcommon.util.mdc.MdcUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @className JobTraceIdAspect
 * @description 定时任务切面 生成traceId
 */
@Aspect
@Component
public class JobTraceIdAspect {

    private static final Logger logger = LoggerFactory.getLogger(JobTraceIdAspect.class);


    /**
     * 定义切点Pointcut
     */
    private static final String POINT_CUT = "execution(* cn.syvatec.estateplat.olcommon.util.job..*.*(..))";

    /**
     * Matches every method of every class in cn.syvatec.estateplat.olcommon.util.job and its
     * subpackages, at any visibility and with any arguments.
     */
    @Pointcut(POINT_CUT)
    public void webLog() {
    }

    @Before("webLog()")
    public void before(JoinPoint joinPoint) {
        // No id is passed in, so whatever id ends up in the context comes from MdcUtil itself.
        MdcUtil.setTraceIdIfAbsent("");
    }


    /**
     * Clearing on both normal return and exception keeps the two exit paths symmetric.
     */
    @AfterReturning(returning = "ret", pointcut = "webLog()")
    public void doAfterReturning(Object ret) {
        // 删除ThreadLocal中对应当前线程的数据
        MdcUtil.remove();
    }

    @AfterThrowing(pointcut = "webLog()")
    public void doAfterThrowing() {
        // 删除ThreadLocal中对应当前线程的数据
        MdcUtil.remove();
    }
}
