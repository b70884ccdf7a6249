package unnamed;

import android.os.Handler;

/**
 * Runs at once on the main thread as soon as start-up returns (posted, not delayed).
 */
public final class ImmediateTask extends StartupTask {
    public ImmediateTask(String label, Runnable task) {
        super(label, task);
    }

    @Override
    void schedule(Handler mainHandler) {
        // Posted, so it runs only after the code that scheduled it returns to the main looper.
        mainHandler.post(this);
    }
}
