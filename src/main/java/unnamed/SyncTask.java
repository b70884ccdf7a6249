package unnamed;

import android.os.Handler;

/**
 * Runs synchronously on the dispatching thread, before dispatch returns.
 */
public final class SyncTask extends StartupTask {
    public SyncTask(String label, Runnable task) {
        super(label, task);
    }

    @Override
    void schedule(Handler mainHandler) {
        // Runs inline and ignores the handler; an exception here leaves dispatch, and later tasks
        // are not scheduled.
        run();
    }
}
