/*
 * Acts once, on the first draw while the launcher is alive. It schedules the launcher's
 * updateCellRunnable 500 ms later and then unregisters itself from the workspace's view tree
 * observer.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LauncherDrawListener implements ViewTreeObserver.OnDrawListener {

    final Launcher launcher;
    /**
     * Guards against repeated work, because the listener stays registered until the posted removal
     * runs and further draws can arrive in between.
     */
    private boolean done;

    public LauncherDrawListener(Launcher launcher) {
        this.launcher = launcher;
        this.done = false;
    }

    @Override
    public final void onDraw() {
        if ((!this.done) && (!this.launcher.isDestroyed())) {
            this.done = true;
            this.launcher.workspace.postDelayed(this.launcher.updateCellRunnable, 500L);
            // Captures this listener, since inside the anonymous Runnable below 'this' would refer
            // to the Runnable.
            final Object localObject = this;
            // The removal is posted rather than done inline, because ViewTreeObserver does not
            // allow removing an OnDrawListener from inside onDraw.
            this.launcher.workspace.post(new Runnable() {
                public final void run() {
                    if (!launcher.isDestroyed())
                        if (launcher.workspace.getViewTreeObserver() != null)
                            launcher.workspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) localObject);
                }
            });
        }
    }
}
