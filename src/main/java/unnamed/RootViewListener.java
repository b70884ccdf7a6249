/*
 * Tracks the root view's restore phase: the launcher's isRestoring flag is set to true when a
 * restore starts and back to false when it finishes.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.LauncherRootView;

final class RootViewListener
        implements LauncherRootView.StateListener {
    final Launcher launcher;

    RootViewListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void onRestoreStarted() {
        this.launcher.isRestoring = true;
    }

    public final void onRestoreFinished() {
        this.launcher.isRestoring = false;
    }
}
