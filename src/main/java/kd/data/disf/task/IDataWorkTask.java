/*
 * A task that IDataWorkTaskManager queues or runs on a helper thread. It is a Callable for the
 * pools that return a result and a Runnable for those that don't, and carries the tenant request
 * context that the pool runs it under.
 */
package kd.data.disf.task;

import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;

/**
 * 功能描述:IData数据多线程服务的工作任务
 **/
public interface IDataWorkTask<T> extends Callable<T>, Runnable {

    /**
     * 任务标识
     */
    long getTaskKey();

    /**
     * 任务执行使用的租户请求上下文,未设置时为null
     */
    RequestContext getTenantRequestContext();

    void setRequestContext(RequestContext requestContext);
}
