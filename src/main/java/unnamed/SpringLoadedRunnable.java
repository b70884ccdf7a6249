/*
 * Switches the launcher into a spring-loaded state when run. It chooses ALL_APPS_SPRING_LOADED if
 * effects are showing, otherwise WIDGETS_SPRING_LOADED if settings are showing, and otherwise
 * changes nothing; the effects check wins when both are showing.
 */
package unnamed;

public final class SpringLoadedRunnable
        implements Runnable {
    final Launcher launcher;

    public SpringLoadedRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        if (this.launcher.isEffectsShowing()) {
            this.launcher.setState(Launcher.LauncherState.ALL_APPS_SPRING_LOADED);
            return;
        }
        if (this.launcher.isSettingsShowing()) {
            this.launcher.setState(Launcher.LauncherState.WIDGETS_SPRING_LOADED);
        }
    }
}
