package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "StartAppMonitor": starts the app lock's top-app monitoring. Stateless, so one instance serves every caller.
 */
public final class AppMonitorStartTask implements Runnable {
    private static final AppMonitorStartTask INSTANCE = new AppMonitorStartTask();

    private AppMonitorStartTask() {
    }

    /**
     * Always the same shared instance; no call hands out a new object, so callers must not keep
     * per-run state on it.
     */
    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Every run starts the monitoring again; nothing here stops a second call.
        LauncherApplication.startAppLockCacheMonitoring();
    }
}
