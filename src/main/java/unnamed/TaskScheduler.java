/*
 * Base for the object that drives a set of tasks. Tasks register through addTask. The first
 * Task.start moves the scheduler from IDLE to RUNNING and calls the subclass's execute once, and
 * removing the last task stops the scheduler. pauseAll and failAll defer their work to a Ticker,
 * then pause or fail every registered task, each of which removes itself from the list through
 * release.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskScheduler {
    protected Ticker timer;
    protected final List<Task> tasks;
    protected int state;
    protected boolean flushed;

    protected TaskScheduler() {
        super();
        this.tasks = new ArrayList<Task>();
        this.state = TaskState.IDLE;
        this.flushed = false;
    }

    protected final void start() {
        // execute runs only once; after stop() sets CANCELLED the scheduler cannot be started
        // again.
        if(this.state != TaskState.IDLE) {
            return;
        }

        this.state = TaskState.RUNNING;
        this.execute();
    }

    public abstract void execute();

    public void stop() {
        this.state = TaskState.CANCELLED;
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    final void removeTask(Task task) {
        this.tasks.remove(task);
        // Stopping on empty means the last task to finish, cancel, pause or fail ends the
        // scheduler and cancels its timer.
        if(this.tasks != null && this.tasks.isEmpty()) {
            this.stop();
        }
    }

    final void addTask(Task task) {
        // Null tasks and tasks already in the list are ignored.
        if((task != null) && (!this.tasks.contains(task))) {
            this.tasks.add(task);
        }
    }

    protected final void pauseAll() {
        this.flushed = true;
        this.state = TaskState.PAUSED;
        // When a timer already exists, no new pass is scheduled, so a second pauseAll or failAll
        // before stop() only changes the state.
        if(this.timer == null) {
            this.timer = new Ticker();
            this.timer.schedule(new Runnable() {
                @Override
                public final void run() {
                    // Iterates a copy because each task.pause() calls back into removeTask, which
                    // shrinks this list.
                    for (Task task : new ArrayList<Task>(TaskScheduler.this.tasks)) {
                        if(task != null) {
                            task.pause();
                        }
                    }
                }
            });
        }
    }

    protected final void failAll(final TaskError error) {
        this.state = TaskState.FAILED;
        if(this.timer == null) {
            this.timer = new Ticker();
            this.timer.schedule(new Runnable() {
                @Override
                public final void run() {
                    for (Task task : new ArrayList<Task>(TaskScheduler.this.tasks)) {
                        if(task != null) {
                            task.fail(error);
                        }
                    }
                }
            });
        }
    }
}
