/*
 * Deferred task bound to one launcher and built only through create. Each run passes that same
 * launcher to Launcher.access$5600.
 */
package unnamed;

final class LauncherRefreshRunnable
        implements Runnable {
    private final Launcher launcher;

    private LauncherRefreshRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public static Runnable create(Launcher paramLauncher) {
        return new LauncherRefreshRunnable(paramLauncher);
    }

    public void run() {
        Launcher.access$5600(this.launcher);
    }
}
