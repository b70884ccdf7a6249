/*
 * Binds a LauncherApplication so the static initSearchModule step can be posted as a Runnable.
 * Each run passes the same instance, and create builds a new task per call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskC implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskC(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskC(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initSearchModule(this.application);
    }
}
