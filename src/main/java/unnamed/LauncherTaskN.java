/*
 * Wraps a LauncherApplication so registerDownloadReceiver can be deferred as a Runnable. Running
 * the task more than once calls the registration again with the same instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskN implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskN(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskN(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.registerDownloadReceiver(this.application);
    }
}
