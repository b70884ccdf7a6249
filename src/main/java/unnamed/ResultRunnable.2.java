package unnamed;

/**
 * Holds a task result so the callback can be invoked later, from whichever thread calls run.
 */
public final class ResultRunnable implements Runnable
{
    final BaseTask task;
    final boolean success;
    final BaseTask.ResultCallback callback;

    public ResultRunnable(BaseTask task, BaseTask.ResultCallback callback, boolean success)
    {
        this.task = task;
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run()
    {
        callback.onResult(success, task);
    }
}
