/*
 * Stateless DisplayUtils.ResultCallback shared through getInstance, which always returns the same
 * object. Each result is passed unchanged to Launcher.access$7100.
 */
package unnamed;

final class LauncherDefaultCallback
        implements DisplayUtils.ResultCallback {
    private static final LauncherDefaultCallback INSTANCE = new LauncherDefaultCallback();

    private LauncherDefaultCallback() {
    }

    public static DisplayUtils.ResultCallback getInstance() {
        return INSTANCE;
    }

    public final void onResult(boolean paramBoolean) {
        Launcher.access$7100(paramBoolean);
    }
}
