package unnamed;

/**
 * Calls showSellingPoint on binder.launcher, which is read when run rather than at creation.
 */
final class LauncherBindRunnable2 implements Runnable {
    private final LauncherBinder binder;

    @Override
    public final void run() {
        binder.launcher.showSellingPoint();
    }

    private LauncherBindRunnable2(LauncherBinder binder) {
        this.binder = binder;
    }

    public static Runnable create(LauncherBinder binder) {
        return new LauncherBindRunnable2(binder);
    }
}
