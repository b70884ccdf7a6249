/*
 * Deferred task bound to one launcher and built only through create. Its run passes that launcher
 * to Launcher.access$5900.
 */
package unnamed;

final class LauncherPostRunnable
        implements Runnable {
    private final Launcher launcher;

    private LauncherPostRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public static Runnable create(Launcher paramLauncher) {
        return new LauncherPostRunnable(paramLauncher);
    }

    public void run() {
        Launcher.access$5900(this.launcher);
    }
}
