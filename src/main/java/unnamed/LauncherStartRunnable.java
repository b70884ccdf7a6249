/*
 * Stateless shared task. getInstance always returns the same instance, and each run calls
 * Launcher.access$7200.
 */
package unnamed;

final class LauncherStartRunnable
        implements Runnable {
    private static final LauncherStartRunnable INSTANCE = new LauncherStartRunnable();

    private LauncherStartRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    public void run() {
        Launcher.access$7200();
    }
}
