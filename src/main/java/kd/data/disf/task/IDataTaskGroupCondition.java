/*
 * Shared by the tasks of one group. Once the group is put into cancel mode, the monitor thread of
 * IDataWorkTaskManager drops each of its tasks that is still waiting in the queue.
 */
package kd.data.disf.task;

/**
 * 功能描述:任务组条件,用于整组取消未执行的任务
 **/
public class IDataTaskGroupCondition {

    private volatile boolean cancelMode;

    public boolean isCancelMode() {
        return cancelMode;
    }

    public void setCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
    }
}
