/*
 * One shared stateless instance serves every caller, and each boolean result from DisplayUtils
 * goes unchanged to Launcher.access$6300.
 */
package unnamed;

final class DefaultStateListener implements DisplayUtils.ResultCallback {
    private static final DefaultStateListener instance = new DefaultStateListener();

    private DefaultStateListener() {
    }

    public static DisplayUtils.ResultCallback getInstance() {
        return instance;
    }

    @Override
    public final void onResult(boolean state) {
        Launcher.access$6300(state);
    }
}
