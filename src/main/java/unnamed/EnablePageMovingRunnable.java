/*
 * Re-enables page moving on the launcher's workspace when run. It does nothing if the launcher has
 * been destroyed by then, so a late post never touches that workspace.
 */
package unnamed;

public final class EnablePageMovingRunnable
        implements Runnable {
    final Launcher launcher;

    public EnablePageMovingRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        if (!this.launcher.isDestroyed()) {
            this.launcher.workspace.setPageMovingEnabled(true);
        }
    }
}
