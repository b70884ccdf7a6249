/*
 * Wraps a LauncherApplication so initBoostModule can be queued as a Runnable. Each run passes the
 * stored instance, so a repeated run repeats the step.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskV implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskV(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskV(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initBoostModule(this.application);
    }
}
