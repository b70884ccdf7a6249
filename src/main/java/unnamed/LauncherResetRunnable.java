/*
 * Stateless shared task. getInstance always returns the same instance, and each run calls
 * Launcher.access$6500.
 */
package unnamed;

final class LauncherResetRunnable
        implements Runnable {
    private static final LauncherResetRunnable INSTANCE = new LauncherResetRunnable();

    private LauncherResetRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    public void run() {
        Launcher.access$6500();
    }
}
