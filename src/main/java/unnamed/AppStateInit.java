package unnamed;

/**
 * Start-up task "InstantiateLauncherAppState": creates the launcher's app state (AppInfoManager). Stateless, so one instance serves every caller.
 */
public final class AppStateInit implements Runnable {
    private static final AppStateInit INSTANCE = new AppStateInit();

    private AppStateInit() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Called only to create the app state; the returned instance is not kept.
        AppInfoManager.getInstance();
    }
}
