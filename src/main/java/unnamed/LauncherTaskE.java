/*
 * Binds a LauncherApplication so the static initLockScreen step runs when the task is executed.
 * create makes a new task per call, each holding the instance it was given.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskE implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskE(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskE(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initLockScreen(this.application);
    }
}
