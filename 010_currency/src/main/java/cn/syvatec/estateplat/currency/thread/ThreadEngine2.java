package cn.syvatec.estateplat.currency.thread;

import java.util.List;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

/**
 * A second engine on a pool of its own (ClzsXzPdfThread: the signed certificates' PDFs fetched), so that its
 * batches do not wait behind ThreadEngine's; it runs them as ThreadEngine does.
 */
@Component
public class ThreadEngine2 {
    private final ThreadEngine engine = new ThreadEngine();

    public void excuteThread(List<? extends Runnable> threadList, boolean wait) {
        engine.excuteThread(threadList, wait);
    }

    @PreDestroy
    public void shutdown() {
        engine.shutdown();
    }
}
