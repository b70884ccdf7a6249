/*
 * Wraps a LauncherApplication so initAnalyticsSession runs when the task executes. The instance is
 * fixed at creation, so each run starts the step for that same application.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskYApp implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskYApp(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskYApp(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initAnalyticsSession(this.application);
    }
}
