/*
 * Stand-in for the host platform's thread pool, written from its callers here: it runs tasks on
 * an executor of its own; the request context is handed in but not used.
 */
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;

public class ThreadPool {

    private final ExecutorService executor;

    ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void execute(Runnable task, RequestContext requestContext) {
        executor.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task, RequestContext requestContext) {
        return executor.submit(task);
    }
}
