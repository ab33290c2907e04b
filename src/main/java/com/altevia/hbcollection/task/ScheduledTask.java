package com.altevia.hbcollection.task;

public abstract class ScheduledTask<T> implements Runnable
{
    /**
     * 队列编号
     */
    public int queueId = -1;

    /**
     * 是否异步执行，false时在当前线程直接执行
     */
    public boolean async = false;

    public boolean ordered = false;

    public long delayMillis = 0;

    public boolean removeOnFinish = false;

    /**
     * 任务执行结果
     */
    public T result = null;

    public ScheduledTask(boolean async, int queueId)
    {
        this.async = async;
        this.queueId = queueId;
        this.ordered = false;
        this.delayMillis = 0;
        this.removeOnFinish = false;
    }

    public ScheduledTask(boolean async, int queueId, boolean ordered, long delayMillis, boolean removeOnFinish)
    {
        this.async = async;
        this.queueId = queueId;
        this.ordered = ordered;
        this.delayMillis = delayMillis;
        this.removeOnFinish = removeOnFinish;
    }

    public final void execute()
    {
        if (!async)
        {
            run();
        }
        else
        {
            TaskScheduler.getInstance().schedule(this, queueId, ordered, delayMillis, removeOnFinish);
        }
    }

    public final void setResult(T result)
    {
        this.result = result;
    }
}
