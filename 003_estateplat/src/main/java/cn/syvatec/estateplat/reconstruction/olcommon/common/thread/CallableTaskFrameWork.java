package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Runs a batch of tasks side by side on the part's concurrent thread pool and answers their results in the tasks'
 * order, once all have ended (a task's failure is thrown as an ExecutionException).
 */
public class CallableTaskFrameWork implements ICallableTaskFrameWork, Serializable {

    private final IConcurrentThreadPool concurrentThreadPool = new ConcurrentThreadPool();

    @Override
    public <V> List<V> submitsAll(final List<? extends AbstractCallableTemplate<V>> tasks) throws InterruptedException, ExecutionException {
        return concurrentThreadPool.invokeAll(tasks);
    }
}
