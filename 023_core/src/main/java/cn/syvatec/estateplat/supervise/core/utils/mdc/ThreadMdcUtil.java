/*
 * Wraps Runnable and Callable tasks so that they run on the worker thread with the MDC map passed
 * in. The MDC is cleared after each task.
 */
package cn.syvatec.estateplat.supervise.core.utils.mdc;

import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.MDC;

/**
 * @Description: 线程池任务携带提交线程的MDC上下文（traceId 等）
 */
public class ThreadMdcUtil {

    public static <T> Callable<T> wrap(Callable<T> callable, Map<String, String> context) {
        return () -> {
            setContext(context);
            try {
                return callable.call();
            } finally {
                // Clearing in finally keeps one task's MDC from leaking into the next task on a
                // pooled thread.
                MDC.clear();
            }
        };
    }

    public static Runnable wrap(Runnable runnable, Map<String, String> context) {
        return () -> {
            setContext(context);
            try {
                runnable.run();
            } finally {
                MDC.clear();
            }
        };
    }

    private static void setContext(Map<String, String> context) {
        if (context == null) {
            // A null context leaves the worker with an empty MDC, not whatever the thread held
            // before.
            MDC.clear();
        } else {
            MDC.setContextMap(context);
        }
        // Passes the current traceId, which may be null, to MdcUtil.setTraceIdIfAbsent.
        MdcUtil.setTraceIdIfAbsent(MDC.get("traceId"));
    }
}
