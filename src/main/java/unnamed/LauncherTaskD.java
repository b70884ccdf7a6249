/*
 * Wraps a LauncherApplication so registerWallpaperReceiver can be deferred as a Runnable. Each run
 * passes the stored instance, so running the task again calls it again.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskD implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskD(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskD(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.registerWallpaperReceiver(this.application);
    }
}
