/*
 * Stateless shared task. getInstance always returns the same instance, and each run calls
 * Launcher.access$6000 with no arguments.
 */
package unnamed;

final class LauncherFinishRunnable
        implements Runnable {
    private static final LauncherFinishRunnable INSTANCE = new LauncherFinishRunnable();

    private LauncherFinishRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    public void run() {
        Launcher.access$6000();
    }
}
