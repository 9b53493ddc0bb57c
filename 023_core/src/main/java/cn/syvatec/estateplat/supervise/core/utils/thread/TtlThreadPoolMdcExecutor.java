/*
 * Shares one static pool for work that needs TransmittableThreadLocal context. The static
 * initializer builds and starts it; submit and execute log the caller's thread id and tenant
 * before handing the task over, and the task decorator captures the caller's
 * TransmittableThreadLocal values for the worker. Spring lifecycle callbacks restart the pool if
 * it was shut down and shut it down when the bean is destroyed.
 */
package cn.syvatec.estateplat.supervise.core.utils.thread;

import com.alibaba.ttl.TtlRunnable;
import com.supermap.scp.framework.starter.app.tenant.TenantContextHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class TtlThreadPoolMdcExecutor implements InitializingBean, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(TtlThreadPoolMdcExecutor.class);

    private static final ThreadPoolTaskExecutor ttlTaskExecutor;

    static {
        ttlTaskExecutor = new ThreadPoolTaskExecutor();
        // 设置核心线程数
        /**
         * corePoolSize：线程池并对池核心线程的大小，不会清理核心线程，也可以使用allowCoreThreadTimeOut允许清理
         */
        ttlTaskExecutor.setCorePoolSize(20);
        // 设置最大线程数
        ttlTaskExecutor.setMaxPoolSize(50);
        // 线程池所使用的缓冲队列
        /**
         * 任务队列大小
         * 当线程池中所有核心线程都在处理任务时新提交的任务会被放到任务队列中排队。
         */
        ttlTaskExecutor.setQueueCapacity(20100);

        // 线程池维护线程所允许的空闲时间
        ttlTaskExecutor.setKeepAliveSeconds(3600);

        // 线程名前缀
        ttlTaskExecutor.setThreadNamePrefix("engine-zgz-task");
        /*
         * 拒绝策略的策略
         * AbortPolicy： 直接抛出RejectedExecutionException异常
         * DiscardPolicy：简单丢弃任务，不抛出异常，如果允许任务丢失，这是最好的一种方案。
         * DiscardOldestPolicy:如果执行程序尚未关闭，则位于工作队列头部的任务将被删除，然后重试执行程序（如果再次失败，则重复此过程）。
         *CallerRunsPolicy:该策略既不会抛弃任务，也不会抛出异常，而是将任务退回给调用者。
         */
        ttlTaskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // 线程池处理任务装饰
        ttlTaskExecutor.setTaskDecorator(TtlRunnable::get);

        // 初始化
        ttlTaskExecutor.initialize();
    }

    public static <T> Future<T> submit(Callable<T> task) {
        log.info("线程池内================tid:{}  tenant:{}", Thread.currentThread().getId(), TenantContextHolder.getContext().getSelfContext());
        return ttlTaskExecutor.submit(task);
    }

    public static void execute(Runnable task) {
        log.info("线程池内================tid:{}  tenant:{}", Thread.currentThread().getId(), TenantContextHolder.getContext().getSelfContext());
        ttlTaskExecutor.execute(task);
    }

    @Override
    public void afterPropertiesSet() {
        // Because the executor is static, an earlier destroy in the same JVM, for example when the
        // Spring context is recreated, can leave it shut down; initialize builds a fresh
        // underlying executor.
        if (ttlTaskExecutor.getThreadPoolExecutor().isShutdown()) {
            ttlTaskExecutor.initialize();
        }
    }

    @Override
    public void destroy() {
        // No wait-on-shutdown flag is set, so shutdown interrupts running tasks and cancels queued
        // ones instead of waiting for them.
        ttlTaskExecutor.shutdown();
    }

}
