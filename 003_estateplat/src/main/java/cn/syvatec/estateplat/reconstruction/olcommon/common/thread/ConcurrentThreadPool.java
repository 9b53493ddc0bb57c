/*
 * Runs AbstractCallableTemplate tasks on one fixed pool held in a static field, so every instance
 * of the class shares it. Each submit or invokeAll first calls initConcurrentThreadPool, which
 * builds the pool once, then blocks the caller until the results are ready.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The part's concurrent thread pool: one pool of the machine's processors (twice), shared by all its users, made when
 * first used (or by initConcurrentThreadPool at start).
 */
public class ConcurrentThreadPool implements IConcurrentThreadPool, Serializable {

    /**
     * Static and volatile so the double-checked build below hands one fully built pool to every
     * thread.
     */
    private static volatile ExecutorService pool;

    @Override
    public void initConcurrentThreadPool() {
        if (pool == null) {
            synchronized (ConcurrentThreadPool.class) {
                if (pool == null) {
                    // Twice the processor count, e.g. 4 processors give 8 threads, all named
                    // concurrent-thread-pool; as daemons they do not keep the JVM alive.
                    pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, runnable -> {
                        Thread thread = new Thread(runnable, "concurrent-thread-pool");
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
    }

    @Override
    public <V> V submit(AbstractCallableTemplate<V> command) throws InterruptedException, ExecutionException {
        initConcurrentThreadPool();
        return pool.submit(command).get();
    }

    @Override
    public <V> List<V> invokeAll(List<? extends AbstractCallableTemplate<V>> commands) throws InterruptedException, ExecutionException {
        initConcurrentThreadPool();
        List<V> results = new ArrayList<>();
        for (Future<V> future : pool.invokeAll(commands)) {
            // Results keep the commands' order, and the first failed future in that order throws
            // ExecutionException.
            results.add(future.get());
        }
        return results;
    }
}
