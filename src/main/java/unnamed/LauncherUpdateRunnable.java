/*
 * Deferred call that passes one launcher and one ItemData to Launcher.access$5800. It is built
 * only through create with the pair fixed at creation, so every run repeats the same call with the
 * same arguments.
 */
package unnamed;

final class LauncherUpdateRunnable
        implements Runnable {
    private final Launcher launcher;
    private final ItemData info;

    private LauncherUpdateRunnable(Launcher paramLauncher, ItemData paramItemData) {
        this.launcher = paramLauncher;
        this.info = paramItemData;
    }

    public static Runnable create(Launcher paramLauncher, ItemData paramItemData) {
        return new LauncherUpdateRunnable(paramLauncher, paramItemData);
    }

    public void run() {
        Launcher.access$5800(this.launcher, this.info);
    }
}
