/*
 * Binds a LauncherApplication so that registerClipboardListener runs for it when this task runs. A
 * task run twice registers twice, unless that method itself guards against it.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskBigF implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskBigF(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskBigF(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.registerClipboardListener(this.application);
    }
}
