/*
 * Wraps a LauncherApplication so the static initRemoteConfig step runs when this Runnable runs.
 * create builds a new task on each call, and the instance passed in is used on every run.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskB implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskB(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskB(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initRemoteConfig(this.application);
    }
}
