/*
 * Keeps a per-thread data source key that DynamicRoutingDataSource reads on each lookup, so the
 * key must be set before database work on that thread. Clearing it matters on pooled threads,
 * which would otherwise carry the previous key into later work.
 */
package cn.syvatec.estateplat.currency.routing;

import org.springframework.util.Assert;

/**
 * 动态数据源切换类
 *
 **/
public class DynamicRoutingContextHolder {

    /**
     * 当前线程对应的数据库类型
     */
    private final static ThreadLocal CONTEXT_HOLDER = new ThreadLocal();

    /**
     * 切换数据源
     *
     * @param customerType
     */
    public static void setRouteStrategy(String customerType) {
        // 预防数据源类型为空
        Assert.notNull(customerType,"customerType cannot be null");
        // 存入当前容器中
        CONTEXT_HOLDER.set(customerType);
    }

    /**
     * Returns null when nothing has been set on this thread.
     */
    public static String getRouteStrategy(){
        // 获取当前线程的数据库类型
        return (String) CONTEXT_HOLDER.get();
    }

    public static void clearRouteStrategy(){
        // 清除当前线程的数据库类型
        CONTEXT_HOLDER.remove();
    }
}
