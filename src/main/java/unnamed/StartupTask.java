package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One labelled piece of application start-up. The subclass decides when it runs: at once, on
 * the main thread after start-up returns, when the main thread is idle, or as a receiver
 * registration.
 */
public abstract class StartupTask implements Runnable {
    final String label;
    final Runnable task;

    StartupTask(String label, Runnable task) {
        this.label = label;
        this.task = task;
    }

    /** Hands the task to its place; called by StartupDispatcher in list order. */
    abstract void schedule(Handler mainHandler);

    @Override
    public void run() {
        // Trace.end is in finally, so a throwing task still closes its trace section.
        Trace.begin(label);
        try {
            task.run();
        } finally {
            Trace.end();
        }
    }

    /**
     * Returns a new handler on each call; StartupDispatcher takes one per dispatch.
     */
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public String toString() {
        // Reads like SyncTask(label) in logs.
        return getClass().getSimpleName() + "(" + label + ")";
    }
}
