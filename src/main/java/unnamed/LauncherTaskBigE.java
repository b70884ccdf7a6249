/*
 * Runnable built from a LauncherApplication whose run calls the no-argument static
 * LauncherApplication.refreshInstalledApps. Unlike the singleton tasks, create makes a new
 * instance on every call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskBigE implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskBigE(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskBigE(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.refreshInstalledApps();
    }
}
