/*
 * Binds a LauncherApplication so the static initNotificationCenter step runs when this Runnable
 * executes. The instance is fixed at creation and reused on every run.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskH implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskH(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskH(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initNotificationCenter(this.application);
    }
}
