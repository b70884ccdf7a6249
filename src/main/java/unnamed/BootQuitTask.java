/*
 * Shared, stateless Runnable that calls FeatureChecker.onBootQuit when run; getInstance always
 * returns the same object.
 */
package unnamed;

final class BootQuitTask implements Runnable {
    private static final BootQuitTask INSTANCE = new BootQuitTask();

    private BootQuitTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        FeatureChecker.onBootQuit();
    }
}
