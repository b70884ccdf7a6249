/*
 * Deferred call to Launcher.refreshShortcut for one ItemBase. Instances come only from create, and
 * each run refreshes the same item captured at creation.
 */
package unnamed;

final class LauncherBindRunnable
        implements Runnable {
    private final Launcher launcher;
    private final ItemBase item;

    private LauncherBindRunnable(Launcher paramLauncher, ItemBase paramItemBase) {
        this.launcher = paramLauncher;
        this.item = paramItemBase;
    }

    public static Runnable create(Launcher paramLauncher, ItemBase paramItemBase) {
        return new LauncherBindRunnable(paramLauncher, paramItemBase);
    }

    public void run() {
        this.launcher.refreshShortcut(this.item);
    }
}
