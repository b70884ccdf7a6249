/*
 * Deferred call that passes one launcher and one ItemData to Launcher.access$5700. Instances come
 * only from create, and the pair is fixed at creation, so running the task again repeats the same
 * call.
 */
package unnamed;

final class LauncherLoadRunnable
        implements Runnable {
    private final Launcher launcher;
    private final ItemData info;

    private LauncherLoadRunnable(Launcher paramLauncher, ItemData paramItemData) {
        this.launcher = paramLauncher;
        this.info = paramItemData;
    }

    public static Runnable create(Launcher paramLauncher, ItemData paramItemData) {
        return new LauncherLoadRunnable(paramLauncher, paramItemData);
    }

    public void run() {
        Launcher.access$5700(this.launcher, this.info);
    }
}
