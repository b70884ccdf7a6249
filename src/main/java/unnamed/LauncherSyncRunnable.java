/*
 * Deferred task that carries one SyncSource and is built only through create. Each run passes that
 * source to Launcher.access$6800, and the task holds no launcher reference.
 */
package unnamed;

final class LauncherSyncRunnable
        implements Runnable {
    private final SyncSource source;

    private LauncherSyncRunnable(SyncSource paramSyncSource) {
        this.source = paramSyncSource;
    }

    public static Runnable create(SyncSource paramSyncSource) {
        return new LauncherSyncRunnable(paramSyncSource);
    }

    public void run() {
        Launcher.access$6800(this.source);
    }
}
