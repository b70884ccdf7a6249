package unnamed;

/**
 * Runs queued tasks one after another on the model's worker thread.
 */
public final class TaskQueue {
    public void post(Runnable task) {
        // Order and threading come from AppModel.worker; this class keeps no queue of its own.
        AppModel.worker.post(task);
    }
}
