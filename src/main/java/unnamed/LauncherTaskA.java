/*
 * Binds a LauncherApplication so the static initPermissionMonitor step can be posted as a
 * Runnable. Each run repeats the call with the same instance, so running it twice does the step
 * twice.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskA implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskA(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskA(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initPermissionMonitor(this.application);
    }
}
