package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitAppLock": keeps the app lock's permanent service alive as the configured mode says.
 */
public final class AppLockInitTask implements Runnable {
    private final LauncherApplication application;

    private AppLockInitTask(LauncherApplication application) {
        this.application = application;
    }

    /**
     * Creates a new task on each call, holding application for run.
     */
    public static Runnable create(LauncherApplication application) {
        return new AppLockInitTask(application);
    }

    @Override
    public void run() {
        // startKeepAliveMode is static and takes the application held here.
        LauncherApplication.startKeepAliveMode(application);
    }
}
