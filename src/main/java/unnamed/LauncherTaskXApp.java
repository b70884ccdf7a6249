/*
 * Binds a LauncherApplication so the static initThemeModule step can be posted as a Runnable. Each
 * run passes the stored instance, and create builds a new task per call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskXApp implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskXApp(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskXApp(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initThemeModule(this.application);
    }
}
