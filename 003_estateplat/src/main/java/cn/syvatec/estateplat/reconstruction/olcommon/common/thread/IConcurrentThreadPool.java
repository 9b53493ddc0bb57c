/*
 * Contract for a concurrent thread pool that has an initialisation method and runs either one
 * callable template task or a list of them, returning their results.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.util.List;
import java.util.concurrent.ExecutionException;

public interface IConcurrentThreadPool {
    public void initConcurrentThreadPool();
    public <V> V submit(AbstractCallableTemplate<V> command) throws InterruptedException, ExecutionException;
    public <V> List<V> invokeAll(List<? extends AbstractCallableTemplate<V>> commands) throws InterruptedException, ExecutionException;
}
