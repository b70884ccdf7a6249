package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "SetHSAppFilter": gives the charging event queue its app filter. Stateless, so one instance serves every caller.
 */
public final class AppFilterTask implements Runnable {
    private static final AppFilterTask INSTANCE = new AppFilterTask();

    private AppFilterTask() {
    }

    /**
     * Returns the same instance on every call; run keeps no state, so callers can share it.
     */
    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        LauncherApplication.setupAppFilter();
    }
}
