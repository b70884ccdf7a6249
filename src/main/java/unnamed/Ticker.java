/*
 * Runs a Runnable once on an android.os.Handler created for the calling thread's Looper, posted
 * with no delay. cancel removes the pending callback and clears the wrapper. The wrapper also
 * checks the cancelled flag before running, so a run that is already queued does nothing after
 * cancel.
 */
package unnamed;

import android.os.Handler;

public final class Ticker {
    private long lastRunTime;
    Runnable task;
    boolean repeat;
    boolean cancelled;
    Handler handler;
    long delayMillis;

    public final void cancel() {
        this.cancelled = true;
        if(this.handler != null) {
            this.handler.removeCallbacks(this.task);
        }

        this.task = null;
    }

    public final void schedule(final Runnable runnable) {
        // new Handler() binds to the current thread's Looper, so schedule must be called on a
        // thread that has one.
        Handler newHandler = new Handler();
        this.delayMillis = 0;
        this.lastRunTime = 0;
        this.repeat = false;
        this.handler = newHandler;
        this.cancelled = false;
        this.task = new Runnable() {
            @Override
            public final void run() {
                if((Ticker.this.cancelled) || (Ticker.this.task == null)) {
                    return;
                }

                runnable.run();
                // The wrapper reposts itself after delayMillis while the package-visible repeat
                // flag is true; schedule resets that flag to false.
                if(Ticker.this.repeat) {
                    Ticker.this.handler.postDelayed(Ticker.this.task, Ticker.this.delayMillis);
                }
            }
        };

        this.handler.postDelayed(this.task, 0L);
    }
}
