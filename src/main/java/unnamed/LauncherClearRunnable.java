/*
 * Stateless shared task. getInstance always returns the same instance, and each run calls
 * Launcher.access$7000 with no arguments.
 */
package unnamed;

final class LauncherClearRunnable
        implements Runnable {
    private static final LauncherClearRunnable INSTANCE = new LauncherClearRunnable();

    private LauncherClearRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    public void run() {
        Launcher.access$7000();
    }
}
