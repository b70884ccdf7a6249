/*
 * Binds a LauncherApplication so the static initMessageCenter step runs when this Runnable
 * executes. create makes a new task per call, and each run passes the same instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskW implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskW(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskW(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initMessageCenter(this.application);
    }
}
