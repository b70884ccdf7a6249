/*
 * Binds a LauncherApplication so the static initRemoteProcessEntry step can be posted as a
 * Runnable. create makes a new task per call, and each run passes the same instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskI implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskI(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskI(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initRemoteProcessEntry(this.application);
    }
}
