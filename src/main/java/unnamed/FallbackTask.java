/*
 * Keeps at most one pending Runnable on a Handler bound to the Looper of the constructing thread,
 * so that thread needs a Looper. Each schedule replaces any pending run, and post is schedule with
 * zero delay.
 */
package unnamed;

import android.os.Handler;

/** A one-shot timer on the calling thread's Looper; cancel() drops a run not yet made. */
public final class FallbackTask {
    private final Handler handler = new Handler();
    private Runnable task;

    public void post(Runnable runnable) {
        schedule(runnable, 0);
    }

    public void schedule(final Runnable runnable, int delayMillis) {
        cancel();
        task = new Runnable() {
            @Override
            public void run() {
                // Clears the task before running so the runnable may schedule again without its
                // new task being wiped.
                if (task == this) {
                    task = null;
                    runnable.run();
                }
            }
        };
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
