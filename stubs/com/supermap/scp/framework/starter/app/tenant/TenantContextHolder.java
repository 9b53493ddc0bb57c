package com.supermap.scp.framework.starter.app.tenant;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * Stand-in for the SuperMap SCP framework's tenant context (not on Maven Central): the tenant of the
 * current thread, handed on to pooled threads through TransmittableThreadLocal. This program has one
 * tenant, so the context stays empty unless a caller sets it.
 */
public class TenantContextHolder {

    private static final TransmittableThreadLocal<TenantContextHolder> CONTEXT = TransmittableThreadLocal.withInitial(TenantContextHolder::new);

    private String selfContext;

    public static TenantContextHolder getContext() {
        return CONTEXT.get();
    }

    public String getSelfContext() {
        return selfContext;
    }
}
