/*
 * The base of the tasks that callers write: call() and run() both do doTaskJob(). Each task has a
 * group condition of its own unless a subclass sets one that the tasks of its group share.
 */
package kd.data.disf.task;

import kd.bos.context.RequestContext;

/**
 * 功能描述:IData数据多线程服务的工作任务基类
 **/
public abstract class IDataAbstractWorkTask<T> implements IDataWorkTask<T> {

    private final long taskKey;

    protected RequestContext requestContext;

    /**
     * 任务组条件,不为null
     */
    protected IDataTaskGroupCondition taskGroupCondition = new IDataTaskGroupCondition();

    protected IDataAbstractWorkTask(long taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * 执行任务
     *
     * @return 任务结果
     */
    protected abstract T doTaskJob();

    @Override
    public T call() {
        return doTaskJob();
    }

    @Override
    public void run() {
        doTaskJob();
    }

    @Override
    public long getTaskKey() {
        return taskKey;
    }

    @Override
    public RequestContext getTenantRequestContext() {
        return requestContext;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }
}
