/*
 * Holds one shared thread pool behind a Spring bean. initThreadPool builds the static executor;
 * submit and execute copy the caller's MDC map into each task, and executeTtl passes the task as
 * given. The pre-destroy hook waits for the queue and active threads to drain before destroying
 * the pool. The static field is null until initThreadPool runs, so every other method throws a
 * NullPointerException if called first.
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
public class ThreadPoolDzdExecutor {

    private final static Logger log = LoggerFactory.getLogger(ThreadPoolDzdExecutor.class);

    private static ThreadPoolTaskExecutor taskExecutor;

    /**
     * 初始化线程池
     */
    public void initThreadPool() {
        taskExecutor = new ThreadPoolTaskExecutor();
        // 设置核心线程数
        taskExecutor.setCorePoolSize(15);
        // 设置最大线程数
        taskExecutor.setMaxPoolSize(30);
        // 线程池所使用的缓冲队列
        taskExecutor.setQueueCapacity(20000);
        // 线程池维护线程所允许的空闲时间
        taskExecutor.setKeepAliveSeconds(60);
        // 线程名前缀
        taskExecutor.setThreadNamePrefix("dzdExecutor--");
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

    public <T> Future<T> submit(Callable<T> task) {
        return taskExecutor.submit(ThreadMdcUtil.wrap(task, MDC.getCopyOfContextMap()));
    }

    public void execute(Runnable task) {
        taskExecutor.execute(ThreadMdcUtil.wrap(task, MDC.getCopyOfContextMap()));
    }

    public void executeTtl(Runnable task) {
        // Only the TransmittableThreadLocal capture from the task decorator carries context here;
        // no MDC copy is made, and the tenant logged is that of the submitting thread.
        log.info("线程池内================tid:{}  tenant:{}", Thread.currentThread().getId(), TenantContextHolder.getContext().getSelfContext());
        taskExecutor.execute(task);
    }

    @PreDestroy
    public void shutDownThreadPool() {
        log.debug("正在关闭线程池...");
        shutDownThread();
    }

    private void shutDownThread() {
        // 获取内部的ThreadPoolExecutor实例
        ThreadPoolExecutor threadPoolExecutor = taskExecutor.getThreadPoolExecutor();
        // 获取任务队列的引用
        BlockingQueue<Runnable> queue = threadPoolExecutor.getQueue();
        long deadline = System.currentTimeMillis() + 60 * 1000L;
        // 等待工作队列和线程池数量为空，即所有任务已经执行完毕
        while (true) {
            int count = threadPoolExecutor.getActiveCount();
            int queueSize = queue.size();
            // Waits at most the executor's await-termination period before destroying the pool.
            if ((count == 0 && queueSize == 0) || System.currentTimeMillis() >= deadline) {
                // Because tasks are set to complete on shutdown, destroy can wait up to another
                // 60-second await-termination period for running tasks, so the whole shutdown may
                // take about two minutes.
                taskExecutor.destroy();
                break;
            }
            log.debug("全量对账单处理线程池尚在工作中，当前活跃线程数: {}，队列中等待任务数: {}", count, queueSize);
            try {
                // An interrupt ends the wait and destroys the pool at once.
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
