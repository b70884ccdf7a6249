/*
 * Defers a showSellingPoint call on the binder's launcher. The launcher is read from the binder
 * when run, not when created.
 */
package unnamed;

final class ShowSellingPointRunnable implements Runnable {
    private final LauncherBinder binder;

    @Override
    public final void run() {
        binder.launcher.showSellingPoint();
    }

    private ShowSellingPointRunnable(LauncherBinder binder) {
        this.binder = binder;
    }

    public static Runnable create(LauncherBinder binder) {
        return new ShowSellingPointRunnable(binder);
    }
}
