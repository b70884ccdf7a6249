/*
 * Calls onOpenDesktopViewed on the launcher when run, but only while its contentView is null;
 * otherwise it does nothing.
 */
package unnamed;

final class OpenDesktopRunnable
        implements Runnable {
    final Launcher launcher;

    OpenDesktopRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        if (this.launcher.contentView == null) {
            this.launcher.onOpenDesktopViewed();
        }
    }
}
