/*
 * Base task whose lifecycle is tied to a TaskExecutor and, optionally, a JobQueue. The task
 * attaches to its executor on construction and starts only from IDLE. On cancel or failure it sets
 * its state and finishes. Finishing detaches it, removes it from its queue group and runs the
 * queue's pending delayed runner. It then schedules a new QueueDrainRunnable to promote waiting
 * groups and runs finishCallback.
 */
package unnamed;

public abstract class QueuedLoadTask {
    public JobQueue queue;
    private TaskHandle taskHandle;
    private ScheduledRunner finishCallback;
    protected int state = TaskState2.IDLE;
    protected TaskExecutor executor;

    protected QueuedLoadTask(TaskExecutor executor) {
        this.executor = executor;
        this.executor.attach(this);
    }

    protected final TaskExecutor getExecutor() {
        return this.executor;
    }

    public final void start() {
        if (this.state == TaskState2.IDLE) {
            this.state = TaskState2.RUNNING;
            this.executor.schedule();
        }
    }

    private void finish() {
        this.taskHandle = null;
        this.executor.detach(this);
        if (this.queue != null) {
            JobQueue jobQueue = this.queue;
            // The task is looked for in workList first, and in waitList only if it is absent
            // there.
            if (!JobQueue.removeTask(this, jobQueue.workList)) {
                JobQueue.removeTask(this, jobQueue.waitList);
            }
            if (jobQueue.workList.isEmpty() && jobQueue.waitList.isEmpty()) {
            }
            if (jobQueue.delayedRunner != null) {
                jobQueue.delayedRunner.run();
            }
            jobQueue.delayedRunner = new ScheduledRunner();
            jobQueue.delayedRunner.schedule(new QueueDrainRunnable(jobQueue));
        }
        if (this.finishCallback != null) {
            this.finishCallback.run();
        }
    }

    /**
     * Returning false by default means indexOfCompatible never groups tasks unless a subclass
     * overrides this.
     */
    public boolean conflictsWith(QueuedLoadTask task) {
        return false;
    }

    /**
     * Moves the task to another executor, taking that executor's initial state instead of keeping
     * its own.
     */
    final void setExecutor(TaskExecutor newExecutor) {
        this.executor.detach(this);
        this.executor = newExecutor;
        this.state = this.executor.getInitialState();
        this.executor.attach(this);
    }

    public void cancel() {
        this.state = TaskState2.COMPLETED;
        finish();
    }

    public void onFailed(TaskError loadError) {
        this.state = TaskState2.FAILED;
        finish();
    }
}
