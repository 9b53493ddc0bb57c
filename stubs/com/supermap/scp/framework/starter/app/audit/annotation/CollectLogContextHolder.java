package com.supermap.scp.framework.starter.app.audit.annotation;

/**
 * Stand-in for the SuperMap SCP framework's audit log context holder (not on Maven Central): one
 * {@link CollectLogContext} per thread.
 */
public class CollectLogContextHolder {

    private static final ThreadLocal<CollectLogContext> CONTEXT = ThreadLocal.withInitial(CollectLogContext::new);

    public static CollectLogContext getContext() {
        return CONTEXT.get();
    }
}
