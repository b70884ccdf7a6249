/*
 * Stateless shared task. getInstance always returns one instance, and its run only calls
 * BadgeNotifier.update, so it holds no launcher reference.
 */
package unnamed;

final class LauncherFlushRunnable
        implements Runnable {
    private static final LauncherFlushRunnable INSTANCE = new LauncherFlushRunnable();

    private LauncherFlushRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    public void run() {
        BadgeNotifier.update();
    }
}
