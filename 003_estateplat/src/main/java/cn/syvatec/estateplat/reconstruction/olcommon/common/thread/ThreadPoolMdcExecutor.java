package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.MDC;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/** A thread pool whose tasks run with the log context (MDC, e.g. the trace id) of the thread that handed them in. */
public class ThreadPoolMdcExecutor extends ThreadPoolTaskExecutor implements Serializable {

    @Override
    public void execute(Runnable task) {
        Map<String, String> context = MDC.getCopyOfContextMap();
        super.execute(() -> {
            if (context != null) {
                MDC.setContextMap(context);
            }
            try {
                task.run();
            } finally {
                MDC.clear();
            }
        });
    }
}
