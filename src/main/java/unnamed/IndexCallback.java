/*
 * When a screen finishes loading, converts its screen id to a workspace page index, stores that
 * index as the launcher's current screen and reports it to the listener. Nothing happens once the
 * launcher is destroyed.
 */
package unnamed;

public final class IndexCallback
        implements AppModel.ScreenCallback {
    final Launcher launcher;
    final Launcher.IndexListener listener;

    public IndexCallback(Launcher paramLauncher, Launcher.IndexListener paramOnIndexChangeListener) {
        this.launcher = paramLauncher;
        this.listener = paramOnIndexChangeListener;
    }

    public final void onScreenLoaded(long paramLong) {
        if (!this.launcher.isDestroyed()) {
            // The listener receives exactly the value just stored in currentScreen.
            this.launcher.currentScreen = this.launcher.workspace.getPageIndexForScreenId(paramLong, false);
            this.listener.onIndexChanged(this.launcher.currentScreen);
        }
    }
}
