package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs desktop guides on the main thread: a guide is executed only if it can show.
 */
public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /** Runs the guide now when called on the main thread, else posts it there. */
    public void submit(Guide guide) {
        // Same looper means this is the main thread, where the guide runs before submit returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(guide);
        } else {
            post(guide);
        }
    }

    /** Runs the guide after the current main-thread work. */
    public void post(final Guide guide) {
        // Posted even when called on the main thread, so it runs after the current message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TaskRunner.this.run(guide);
            }
        });
    }

    boolean run(Guide guide) {
        // execute is called only when canShow is true; false if either is false.
        return guide.canShow() && guide.execute();
    }
}
