package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread once the close countdown (3 s) has passed. */
public final class CountdownTimer {
    static final long COUNTDOWN_MILLIS = 3000L;

    public void start(Runnable onFinished) {
        // Each start posts its own run through a new main-thread handler.
        new Handler(Looper.getMainLooper()).postDelayed(onFinished, COUNTDOWN_MILLIS);
    }
}
