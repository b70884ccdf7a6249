package unnamed;

import android.os.Handler;

/**
 * Registers receivers and listeners. It runs during dispatch so that nothing broadcast after
 * start-up is missed.
 */
public final class ReceiverTask extends StartupTask {
    public ReceiverTask(String label, Runnable task) {
        super(label, task);
    }

    /** The byte only selects this overload (a synthetic-accessor leftover); it is ignored. */
    public ReceiverTask(String label, Runnable task, byte unused) {
        this(label, task);
    }

    @Override
    void schedule(Handler mainHandler) {
        // Runs at once on the calling thread instead of posting to mainHandler, so the receivers
        // exist before dispatch goes on.
        run();
    }
}
