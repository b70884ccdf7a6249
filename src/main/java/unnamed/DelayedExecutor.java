package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's two threads for small jobs: the main thread, and one background thread that runs
 * jobs in the order given (database writes queued one after another stay in order).
 * post, runOnMainThread, runOnUiThread, schedule and every delayed call run on the main thread;
 * execute(Runnable) and runInBackground run on the background thread.
 */
public final class DelayedExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One thread only, so jobs run strictly one after another. A slow job delays every job queued
     * after it.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DelayedExecutor");
            // Daemon, so a queued job never keeps the process alive by itself.
            thread.setDaemon(true);
            return thread;
        }
    });

    private DelayedExecutor() {
    }

    /** Runs at once when already on the main thread, else posts there. */
    public static void runOnMainThread(Runnable runnable) {
        // Running directly keeps the call in order with the surrounding main-thread code. A post
        // would run it only after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** Always queued on the main thread, even when called there. */
    public static void post(Runnable runnable) {
        // Queued even on the main thread, so it runs after the current message finishes.
        MAIN.post(runnable);
    }

    public static void schedule(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * With a delay this runs on the main thread. Without a delay (below) it runs on the background
     * thread.
     */
    public static void execute(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        // Runs on the background thread, in the order submitted.
        BACKGROUND.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }
}
