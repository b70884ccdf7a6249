/*
 * When run, hands the stored launcher to Launcher.access$6100. Instances are built only through
 * create.
 */
package unnamed;

final class LauncherStepRunnable implements Runnable {
    private final Launcher launcher;

    private LauncherStepRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Runnable create(Launcher launcher) {
        return new LauncherStepRunnable(launcher);
    }

    @Override
    public final void run() {
        Launcher.access$6100(launcher);
    }
}
