/*
 * Runnable that passes the application captured by create to LauncherApplication.initModuleLoader
 * on run. Creating it does nothing, so the caller decides when modules load.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "CallFlavorCallback": loads the flavor's modules.
 */
public final class FlavorCallbackTask implements Runnable {
    private final LauncherApplication application;

    private FlavorCallbackTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new FlavorCallbackTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.initModuleLoader(application);
    }
}
