/*
 * Runnable that calls LauncherApplication.onConfigChanged with a stored application instance when
 * run, so the call can be posted and done later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class ConfigChangedTask implements Runnable {
    /**
     * The LauncherApplication that handled the config change before posting this task.
     */
    private final LauncherApplication configObserver;

    private ConfigChangedTask(LauncherApplication launcherApplication) {
        this.configObserver = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new ConfigChangedTask(launcherApplication);
    }

    public static Runnable get() {
        // Casts the context from AppContextProvider, so it throws ClassCastException if that
        // context is not a LauncherApplication. A new task is built on each call.
        return create((LauncherApplication) AppContextProvider.getContext());
    }

    @Override
    public final void run() {
        LauncherApplication.onConfigChanged(this.configObserver);
    }
}
