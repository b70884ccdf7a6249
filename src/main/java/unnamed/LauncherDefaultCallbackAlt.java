/*
 * Has the same shape as LauncherDefaultCallback but a different target. getInstance always returns
 * one stateless object, and its onResult passes the boolean unchanged to Launcher.access$7300.
 */
package unnamed;

final class LauncherDefaultCallbackAlt
        implements DisplayUtils.ResultCallback {
    private static final LauncherDefaultCallbackAlt INSTANCE = new LauncherDefaultCallbackAlt();

    private LauncherDefaultCallbackAlt() {
    }

    public static DisplayUtils.ResultCallback getInstance() {
        return INSTANCE;
    }

    public final void onResult(boolean paramBoolean) {
        Launcher.access$7300(paramBoolean);
    }
}
