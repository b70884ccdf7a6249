package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Work deferred to a minute after process start: deleting theme cache files no source still
 * needs.
 */
public final class DelayedInit implements Runnable {
    private final LauncherApplication application;

    /**
     * Private; use create().
     */
    private DelayedInit(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new DelayedInit(application);
    }

    @Override
    public void run() {
        // Runs the shared LauncherTaskVStatic task right here, on whatever thread calls run().
        LauncherTaskVStatic.getInstance().run();
    }
}
