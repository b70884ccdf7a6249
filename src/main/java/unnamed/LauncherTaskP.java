/*
 * Binds a LauncherApplication so the static initShortcutBadges step can be posted as a Runnable.
 * create builds a new task per call, each keeping the instance it received.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskP implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskP(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskP(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initShortcutBadges(this.application);
    }
}
