package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Hands the application's start-up tasks, in list order, to the place their kind names. Not to
 * be confused with TaskDispatcher, the remote-config request queue.
 */
public final class StartupDispatcher {
    private StartupDispatcher() {
    }

    /**
     * Tasks are handed over in list order; a SyncTask has run before the next one is scheduled.
     */
    public static void dispatch(List<StartupTask> tasks) {
        // One main-thread handler is shared by every task of this dispatch.
        Handler mainHandler = StartupTask.mainHandler();
        for (StartupTask task : tasks) {
            task.schedule(mainHandler);
        }
    }
}
