/*
 * Waiting tasks sit in a FIFO list and running ones in a second list, both guarded by the object's
 * monitor. runNext moves tasks from the head of waiting to running while slots are free, then
 * calls start outside the lock. Tasks report back through their dispatcher field via onTaskEnded
 * and runWaiting. started gates runNext and is cleared once both lists are empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs load tasks, at most parallelCount at a time; a finished task makes room for the next
 * waiting one. With autoStart, added tasks start at once; otherwise on startTasks().
 */
public class RetryPolicy {
    private int parallelCount;
    private final boolean autoStart;
    private boolean started;
    private final LinkedList<AdLoadTask> waiting = new LinkedList<>();
    private final List<AdLoadTask> running = new ArrayList<>();

    public RetryPolicy() {
        this(1);
    }

    public RetryPolicy(int parallelCount) {
        this(parallelCount, true);
    }

    public RetryPolicy(int parallelCount, boolean autoStart) {
        // Counts below 1 become 1, so at least one task can run; 0 or -3 both give 1.
        this.parallelCount = Math.max(1, parallelCount);
        this.autoStart = autoStart;
    }

    public final synchronized void setParallelCount(int parallelCount) {
        // This does not call runNext. A lower count only takes effect as running tasks end, and a
        // higher count starts more tasks only at the next runNext.
        this.parallelCount = Math.max(1, parallelCount);
    }

    public final synchronized int getTaskCount() {
        return waiting.size() + running.size();
    }

    public final int size() {
        return getTaskCount();
    }

    public final void addTask(AdLoadTask task) {
        synchronized (this) {
            task.dispatcher = this;
            waiting.add(task);
        }
        if (autoStart) {
            startTasks();
        } else {
            // Without autoStart, runNext returns at once until startTasks sets started, so the
            // task stays waiting.
            runNext();
        }
    }

    /** Adds the task, first in line when urgent, and starts it when there is room. */
    public final void load(AdLoadTask task, boolean urgent) {
        synchronized (this) {
            task.dispatcher = this;
            if (urgent) {
                // An urgent task goes ahead of every waiting one but never displaces a running
                // one.
                waiting.addFirst(task);
            } else {
                waiting.add(task);
            }
        }
        startTasks();
    }

    public final void startTasks() {
        synchronized (this) {
            started = true;
        }
        runNext();
    }

    private void runNext() {
        List<AdLoadTask> toStart = new ArrayList<>();
        synchronized (this) {
            if (!started) {
                return;
            }
            // Example: parallelCount 2, one running and three waiting; one task moves over,
            // leaving two running and two waiting.
            while (running.size() < parallelCount && !waiting.isEmpty()) {
                AdLoadTask task = waiting.removeFirst();
                running.add(task);
                toStart.add(task);
            }
        }
        for (AdLoadTask task : toStart) {
            task.start();
        }
    }

    /** Called by a task once it has ended, before its result is told. */
    final void onTaskEnded(AdLoadTask task) {
        synchronized (this) {
            running.remove(task);
            // Removing from waiting too covers a task ended while still queued. Starting the next
            // task is left to runWaiting.
            waiting.remove(task);
            if (running.isEmpty() && waiting.isEmpty()) {
                // Once cleared, a policy without autoStart holds newly added tasks until
                // startTasks is called again.
                started = false;
            }
        }
    }

    final void runWaiting() {
        runNext();
    }

    /** Stops and drops every task, running or waiting. */
    public final void clearTasks() {
        List<AdLoadTask> all;
        synchronized (this) {
            all = new ArrayList<>(running);
            all.addAll(waiting);
            running.clear();
            waiting.clear();
            started = false;
        }
        for (AdLoadTask task : all) {
            task.dispatcher = null;
            task.onStop();
        }
    }

    public final void cancelAll() {
        clearTasks();
    }

    public final void stop() {
        clearTasks();
    }

    /** Stops the tasks started for the owner (see AdLoadTask.ownerId). */
    public final void cancel(String ownerId) {
        List<AdLoadTask> found = new ArrayList<>();
        synchronized (this) {
            for (List<AdLoadTask> list : new List[]{running, waiting}) {
                for (Iterator<AdLoadTask> it = list.iterator(); it.hasNext(); ) {
                    AdLoadTask task = it.next();
                    // A null ownerId matches no task, so cancel(null) stops nothing and only runs
                    // runNext.
                    if (ownerId != null && ownerId.equals(task.ownerId)) {
                        it.remove();
                        found.add(task);
                    }
                }
            }
        }
        for (AdLoadTask task : found) {
            task.dispatcher = null;
            task.onStop();
        }
        runNext();
    }
}
