package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * An alarm on the main thread: start(ms) arms it, and when the time is up its callback runs.
 * While hovering is set, the drop target that owns it does not arm it again.
 */
public class ActivityHost implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public HoverCallback callback;
    public boolean hovering;

    /** Arms the alarm to go off in delay ms, in place of one already armed. */
    public void start(long delay) {
        // Set on every arm; nothing in this class clears it, and cancel leaves it set.
        hovering = true;
        // Removing first keeps at most one pending run.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With no callback the alarm goes off and does nothing.
        if (callback != null) {
            callback.onHover();
        }
    }
}
