/*
 * Runs groups of QueuedLoadTask: waitList holds waiting groups and workList holds running ones.
 * Unless suspended, promoteToWork moves whole groups from the front of waitList into workList
 * while fewer than maxConcurrent groups run, and starts every task in each group. dispatchIfReady
 * does the same, but only when dispatchEnabled is set. Groups are formed by indexOfCompatible and
 * shrink through removeTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class JobQueue {
    public List<List<QueuedLoadTask>> waitList;
    public List<List<QueuedLoadTask>> workList;
    ScheduledRunner delayedRunner;
    private boolean dispatchEnabled = true;
    private int maxConcurrent;
    private boolean suspended;

    public final void dispatchIfReady() {
        if (this.dispatchEnabled) {
            promoteToWork();
        }
    }

    protected final void promoteToWork() {
        if (!this.suspended) {
            while (this.workList.size() < this.maxConcurrent && this.waitList.size() > 0) {
                List list = (List) this.waitList.get(0);
                this.waitList.remove(0);
                this.workList.add(list);
                // Iterates a copy so that changes to the group while its tasks start, such as a
                // task removing itself, do not disturb the loop.
                for (QueuedLoadTask loadTask3 : new ArrayList<QueuedLoadTask>(list)) {
                    loadTask3.start();
                    new StringBuilder("Start task:").append(loadTask3);
                }
            }
            new StringBuilder("Wait List:").append(this.waitList.size()).append("  Work List:").append(this.workList.size());
        }
    }

    /**
     * Removes the task from the first group containing it and drops that group once it is empty;
     * returns whether any group held the task.
     */
    static boolean removeTask(QueuedLoadTask task, List<List<QueuedLoadTask>> list) {
        boolean found = false;
        List<QueuedLoadTask> containingList = null;
        for (List list2 : list) {
            if (list2.contains(task)) {
                containingList = list2;
                list2.remove(task);
                found = true;
                break;
            }
        }
        if (!(!found || containingList == null)) {
            if (containingList.isEmpty()) {
                list.remove(containingList);
            }
        }
        return found;
    }

    /**
     * Appends the task to the first non-empty group whose head it conflictsWith, switching the
     * task to the head's executor. Returns that group's index, or -1 when no group matches and
     * nothing changes.
     */
    public static int indexOfCompatible(QueuedLoadTask task, List<List<QueuedLoadTask>> list) {
        for (int i = 0; i < list.size(); i++) {
            List list2 = (List) list.get(i);
            if (!list2.isEmpty()) {
                QueuedLoadTask loadTask3 = (QueuedLoadTask) list2.get(0);
                if (task.conflictsWith(loadTask3)) {
                    task.setExecutor(loadTask3.getExecutor());
                    list2.add(task);
                    return i;
                }
            }
        }
        return -1;
    }
}
