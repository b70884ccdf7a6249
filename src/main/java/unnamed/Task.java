/*
 * Base for a unit of work that registers with its TaskScheduler on construction and starts that
 * scheduler when start() moves the task from IDLE to RUNNING. Each ending call (finish, cancel,
 * pause, fail) sets a state and then runs release. release drops the callback and removes the task
 * from the scheduler and from its dispatcher's group lists. It then schedules the dispatcher to
 * start waiting groups on the next handler pass.
 */
package unnamed;

public abstract class Task {


  public TaskDispatcher dispatcher;
  private TaskCallback callback;
  protected int state = TaskState.IDLE;
  private Ticker timer;
  protected TaskScheduler scheduler;

  protected Task(TaskScheduler scheduler) {
    this.scheduler = scheduler;
    this.scheduler.addTask(this);
  }

  public final void start() {
    // Only an IDLE task starts; a second call, or a call after any ending state, is ignored.
    if (state != TaskState.IDLE) {
      return;
    }
    state = TaskState.RUNNING;
    scheduler.start();
  }

  private void release() {
    callback = null;
    scheduler.removeTask(this);
    if (dispatcher != null) {
      final TaskDispatcher taskDispatcher = dispatcher;
      // The task is either in the work list or still waiting.
      if (!TaskDispatcher.removeTask(this, taskDispatcher.workList)) {
        TaskDispatcher.removeTask(this, taskDispatcher.waitList);
      }
      if (taskDispatcher.workList.isEmpty() && taskDispatcher.waitList.isEmpty()) {
        AutopilotLog.logDebug("Task dispatcher becomes empty.");
      }
      if (taskDispatcher.timer != null) {
        taskDispatcher.timer.cancel();
      }
      // Cancelling first replaces any pending dispatcher run, so several releases in a row on one
      // thread lead to a single startWaiting.
      taskDispatcher.timer = new Ticker();
      taskDispatcher.timer.schedule(new Runnable() {
        @Override
        public final void run() {
          taskDispatcher.startWaiting();
        }
      });
    }
    if (timer != null) {
      timer.cancel();
    }
  }

  /** The task's work is done. */
  protected void finish() {
    state = TaskState.FINISHED;
    release();
  }

  public void cancel() {
    state = TaskState.CANCELLED;
    release();
  }

  public void pause() {
    state = TaskState.PAUSED;
    release();
  }

  public void fail(TaskError error) {
    state = TaskState.FAILED;
    release();
  }
}
