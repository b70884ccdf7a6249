/*
 * Binds a LauncherApplication so the static initAppUsageTracking step runs when the task executes.
 * The instance is fixed at creation and passed on every run.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskO implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskO(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskO(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initAppUsageTracking(this.application);
    }
}
