/*
 * Deferred call that passes the launcher and the view captured at construction to
 * Launcher.access$3000; the view is fixed up front rather than looked up at run time.
 */
package unnamed;

import android.view.View;

final class ViewActionRunnable
        implements Runnable {
    final View view;
    final Launcher launcher;

    ViewActionRunnable(Launcher paramLauncher, View paramView) {
        this.launcher = paramLauncher;
        this.view = paramView;
    }

    public final void run() {
        Launcher.access$3000(this.launcher, this.view);
    }
}
