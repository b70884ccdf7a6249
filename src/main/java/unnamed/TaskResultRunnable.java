/*
 * Carries a task's outcome to its ResultCallback as a Runnable, so the report can be posted and
 * run later.
 */
package unnamed;

public final class TaskResultRunnable implements Runnable
{
    final BaseTask task;
    final boolean success;
    final BaseTask.ResultCallback callback;

    public TaskResultRunnable(BaseTask task, BaseTask.ResultCallback callback, boolean success)
    {
        this.task = task;
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run()
    {
        // Hands over the success flag and the task fixed at construction.
        callback.onResult(success, task);
    }
}
