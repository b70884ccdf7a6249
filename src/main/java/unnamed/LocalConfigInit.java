package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitLocalConfig": loads the local theme configuration. Stateless, so one instance serves every caller.
 */
public final class LocalConfigInit implements Runnable {
    private static final LocalConfigInit INSTANCE = new LocalConfigInit();

    private LocalConfigInit() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // The cast needs the application context to be a LauncherApplication; any other context
        // throws ClassCastException.
        LauncherApplication.initSecondaryModules((LauncherApplication) AppContextProvider.getContext());
    }
}
