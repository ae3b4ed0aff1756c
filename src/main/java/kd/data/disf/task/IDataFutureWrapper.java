/*
 * The Future that a caller holds for a queued task. It exists before the task is dispatched: get()
 * waits until the monitor thread attaches the pool's Future with setSrcFuture, then passes to it.
 * Cancelled before then, whether by the caller or by the monitor dropping a task whose group is
 * in cancel mode, it delivers no result and get() throws CancellationException.
 */
package kd.data.disf.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kd.bos.context.RequestContext;

/**
 * 功能描述:排队任务的IDataFuture适配器
 **/
public class IDataFutureWrapper<T> implements Future<T> {

    protected final IDataWorkTask<T> srcWorkTask;

    /**
     * 线程池返回的Future,任务被调度前为null
     */
    private volatile Future<T> srcFuture;

    /**
     * 调度前已取消
     */
    private volatile boolean cancelled;

    public IDataFutureWrapper(IDataWorkTask<T> srcWorkTask) {
        this.srcWorkTask = srcWorkTask;
    }

    public RequestContext getTenantRequestContext() {
        return srcWorkTask.getTenantRequestContext();
    }

    public synchronized void setSrcFuture(Future<T> srcFuture) {
        this.srcFuture = srcFuture;
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (srcFuture != null) {
            return srcFuture.cancel(mayInterruptIfRunning);
        }
        cancelled = true;
        notifyAll();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled || srcFuture != null && srcFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return cancelled || srcFuture != null && srcFuture.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (srcFuture == null && !cancelled) {
                wait();
            }
        }
        if (cancelled) {
            throw new CancellationException();
        }
        return srcFuture.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (srcFuture == null && !cancelled) {
                long waitNanos = deadline - System.nanoTime();
                if (waitNanos <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, waitNanos);
            }
        }
        if (cancelled) {
            throw new CancellationException();
        }
        return srcFuture.get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
    }
}
