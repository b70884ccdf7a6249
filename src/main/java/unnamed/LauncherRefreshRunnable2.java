/*
 * When run, hands the stored launcher to Launcher.access$6200. Instances are built only through
 * create.
 */
package unnamed;

final class LauncherRefreshRunnable2 implements Runnable {
    private final Launcher launcher;

    private LauncherRefreshRunnable2(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Runnable create(Launcher launcher) {
        return new LauncherRefreshRunnable2(launcher);
    }

    @Override
    public final void run() {
        Launcher.access$6200(launcher);
    }
}
