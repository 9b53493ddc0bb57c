/*
 * Contract for submitting a batch of callable template tasks and returning all their results as
 * one list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.util.List;
import java.util.concurrent.ExecutionException;

public interface ICallableTaskFrameWork {

    /**
     * 批量提交任务
     */
    public <V> List<V> submitsAll(final List<? extends AbstractCallableTemplate<V>> tasks) throws InterruptedException, ExecutionException;
}
