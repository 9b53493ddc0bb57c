package cn.syvatec.estateplat.currency.thread;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.PreDestroy;

import com.google.common.collect.Lists;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Runs a batch of the part's tasks (ZzGxDataThread, QlztThread, ClzsQfThread, WjzxThread, WwsqHsDataThread) on
 * the scheduled tasks' pool, BdcThreadTaskExecutor (threadPool.max threads); with wait set, the call returns once
 * every task of the batch has ended, so the callers' next batch reads what this one wrote.
 */
@Component
public class ThreadEngine {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final BdcThreadTaskExecutor executor = new BdcThreadTaskExecutor();

    public ThreadEngine() {
        executor.setThreadNamePrefix("currency-");
        executor.initialize();
    }

    public void excuteThread(List<? extends Runnable> threadList, boolean wait) {
        List<Future<?>> futures = Lists.newArrayList();
        for (Runnable thread : threadList) {
            futures.add(executor.submit(thread));
        }
        if (wait) {
            for (Future<?> future : futures) {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e) {
                    logger.error("ThreadEngine.excuteThread", e.getCause());
                }
            }
        }
    }

    @PreDestroy
    public void shutdown() {
        executor.shutdown();
    }
}
