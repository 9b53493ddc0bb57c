package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.util.concurrent.Callable;

/**
 * A task of the concurrent thread pool: its work is {@link #process()}.
 */
public abstract class AbstractCallableTemplate<V> implements Callable<V> {

    public abstract V process();

    @Override
    public V call() {
        return process();
    }
}
