/*
 * Spring thread pool of fixed size (core equals max), read from threadPool.max with a default of
 * 50, that waits for its tasks on shutdown.
 */
package cn.syvatec.estateplat.currency.thread;

import com.alnerex.config.AppConfig;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * <p>
 * Description: 配合定时任务所使用的可配置最大线程数的线程池
 * </p>
 *
 */
public class BdcThreadTaskExecutor  extends ThreadPoolTaskExecutor {

    public BdcThreadTaskExecutor(){
        Integer maxSize = AppConfig.getIntProperty("threadPool.max",50);
        // Out-of-range values such as 0 or 500 both become 200.
        if (maxSize > 200 || maxSize < 1) {
            maxSize = 200;
        }
        super.setCorePoolSize(maxSize);
        super.setMaxPoolSize(maxSize);
        super.setWaitForTasksToCompleteOnShutdown(true);
    }
}
