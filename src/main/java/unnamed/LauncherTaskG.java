/*
 * Wraps a LauncherApplication so initAds can be queued as a Runnable. Each run passes the stored
 * instance, and create builds a new task per call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskG implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskG(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskG(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initAds(this.application);
    }
}
