/*
 * Provides a thread pool that is built and started when the class loads, so callers use the static
 * submit, execute and executeTtl methods without injecting the bean. submit and execute wrap each
 * task with a copy of the caller's MDC map, while the task decorator also captures
 * TransmittableThreadLocal values; executeTtl relies on the decorator alone. The Spring
 * pre-destroy hook polls the pool until it is idle or a deadline passes, then destroys it.
 */
package cn.syvatec.estateplat.supervise.core.utils.thread;

import cn.syvatec.estateplat.supervise.core.utils.mdc.ThreadMdcUtil;

import com.alibaba.ttl.TtlRunnable;
import com.supermap.scp.framework.starter.app.tenant.TenantContextHolder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class ThreadPoolMdcExecutor {

    private final static Logger log = LoggerFactory.getLogger(ThreadPoolMdcExecutor.class);

    private static final ThreadPoolTaskExecutor taskExecutor;

    static {
        taskExecutor = new ThreadPoolTaskExecutor();
        // 设置核心线程数
        taskExecutor.setCorePoolSize(20);
        // 设置最大线程数
        taskExecutor.setMaxPoolSize(50);
        // 线程池所使用的缓冲队列
        taskExecutor.setQueueCapacity(1000);
        // 线程池维护线程所允许的空闲时间
        taskExecutor.setKeepAliveSeconds(60);
        // 线程名前缀
        taskExecutor.setThreadNamePrefix("myExecutor--");
        /**
         * 线程池中任务的等待时间，如果超过这个时候还没有销毁就强制销毁，
         * 以确保应用最后能够被关闭，而不是阻塞住。
         */
        taskExecutor.setWaitForTasksToCompleteOnShutdown(true);
        taskExecutor.setAwaitTerminationSeconds(60);
        // 拒绝策略:直接抛出异常
        taskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
        //线程池处理任务装饰
        taskExecutor.setTaskDecorator(TtlRunnable::get);
        // 初始化
        taskExecutor.initialize();
    }

    public static <T> Future<T> submit(Callable<T> task) {
        // The MDC map is copied on the calling thread at submit time, so later MDC changes by the
        // caller do not reach the task.
        return taskExecutor.submit(ThreadMdcUtil.wrap(task, MDC.getCopyOfContextMap()));
    }

    public static void execute(Runnable task) {
        taskExecutor.execute(ThreadMdcUtil.wrap(task, MDC.getCopyOfContextMap()));
    }

    public static void executeTtl(Runnable task) {
        log.info("线程池内================tid:{}  tenant:{}", Thread.currentThread().getId(), TenantContextHolder.getContext().getSelfContext());
        // The tenant logged is the submitting thread's; the task itself receives context only
        // through the TransmittableThreadLocal decorator.
        taskExecutor.execute(task);
    }

    @PreDestroy
    public void shutDownThreadPool() {
        log.info("正在关闭线程池...");
        shutDownThread();
    }

    private static void shutDownThread() {
        // 获取内部的ThreadPoolExecutor实例
        ThreadPoolExecutor threadPoolExecutor = taskExecutor.getThreadPoolExecutor();
        // 获取任务队列的引用
        BlockingQueue<Runnable> queue = threadPoolExecutor.getQueue();
        // 与 awaitTerminationSeconds 相同的等待上限
        long deadline = System.currentTimeMillis() + 60 * 1000L;
        // 等待工作队列和线程池数量为空，即所有任务已经执行完毕
        while (true) {
            // Polling every 500 ms until idle or the deadline passes; active count is approximate.
            int count = threadPoolExecutor.getActiveCount();
            int queueSize = queue.size();
            if ((count == 0 && queueSize == 0) || System.currentTimeMillis() >= deadline) {
                // With tasks set to complete on shutdown, destroy itself can wait up to another 60
                // seconds for running tasks, so the total shutdown may take about two minutes.
                taskExecutor.destroy();
                break;
            }
            log.info("线程池尚在工作中，当前活跃线程数: {}，队列中等待任务数: {}", count, queueSize);
            try {
                // On interruption the pool is destroyed and the interrupt status is restored.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                taskExecutor.destroy();
                break;
            } catch (Exception e) {
                log.error("关闭线程池时发生异常", e);
            }
        }
    }
}
