/*
 * Runs groups of tasks in order, keeping at most maxWorking groups (10 by default) in workList and
 * the rest queued in waitList. startWaiting moves groups from the head of waitList into workList
 * and starts each task in them. Task.release takes an ended task out of these lists and schedules
 * startWaiting again, so freed slots are refilled. The static helpers remove one task, prune ended
 * tasks, or find the first non-empty group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskDispatcher {
    private boolean autoStart;
    Ticker timer;
    private boolean stopped;
    private int maxWorking;
    public List<List<Task>> workList;
    public List<List<Task>> waitList;

    public TaskDispatcher() {
        this(10);
    }

    public TaskDispatcher(int maxWorking) {
        super();
        this.maxWorking = maxWorking;
        this.workList = new ArrayList<>(maxWorking);
        this.waitList = new ArrayList<>();
        this.autoStart = true;
    }

    public final void dispatch() {
        if(this.autoStart) {
            this.startWaiting();
        }
    }

    protected final void startWaiting() {
        if(!this.stopped) {
            // Capacity counts groups, not tasks: with maxWorking 2, one running group and three
            // waiting ones, only the first waiting group moves over.
            while(this.workList.size() < this.maxWorking && this.waitList.size() > 0) {
                List<Task> group = this.waitList.get(0);
                this.waitList.remove(0);
                this.workList.add(group);
                // Iterates a copy because starting a task can lead back into code that removes
                // that task from this same group.
                for (Task task : new ArrayList<>(group)) {
                    task.start();
                    AutopilotLog.logDebug("Start task:" + task);
                }
            }

            AutopilotLog.logDebug("Wait List:" + this.waitList.size() + "  Work List:" + this.workList.size());
        }
    }

    static boolean removeTask(Task task, List<List<Task>> groups) {
        Iterator<List<Task>> iterator = groups.iterator();
        List<Task> found = null;
        boolean removed = false;
        while(iterator.hasNext()) {
            List<Task> group = iterator.next();
            if(group.contains(task)) {
                group.remove(task);
                removed = true;
                found = group;
                break;
            }
        }

        // A group emptied by this removal is dropped, so it no longer takes up a work slot.
        if(removed && found.isEmpty()) {
            groups.remove(found);
        }

        return removed;
    }

    /** Drops the tasks that ended (cancelled, paused, failed or finished) and the groups left empty. */
    static void removeFinished(List<List<Task>> groups) {
        Iterator<List<Task>> iterator = groups.iterator();
        while (iterator.hasNext()) {
            List<Task> group = iterator.next();
            Iterator<Task> tasks = group.iterator();
            while (tasks.hasNext()) {
                int state = tasks.next().state;
                if (state != TaskState.IDLE && state != TaskState.RUNNING) {
                    // Removal goes through the iterators, so the lists can change while they are
                    // walked.
                    tasks.remove();
                }
            }
            if (group.isEmpty()) {
                iterator.remove();
            }
        }
    }

    public static int findFirstIndex(List<List<Task>> groups) {
        for (int i = 0; i < groups.size(); i++) {
            List<Task> group = groups.get(i);
            if (!group.isEmpty()) {
                return i;
            }
        }
        // Returns -1 when the list is empty or every group in it is empty.
        return -1;
    }
}
