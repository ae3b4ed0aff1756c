/*
 * The task manager that IDataWorkTaskManager.getInstance() creates: the BOS thread pools, waiting
 * queue and monitor thread of IDataWorkTaskManager, as they are.
 */
package kd.data.disf.task;

/**
 * 功能描述:基于BOS线程池的FSA并行任务管理器
 **/
public class FSAWorkTaskManager extends IDataWorkTaskManager {
}
