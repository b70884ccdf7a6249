/*
 * A single shared result callback that logs the quit-alert success events when the default check
 * succeeds. A failed check logs nothing.
 */
package unnamed;

final class SetAsHomeStateListener implements DisplayUtils.ResultCallback {
    private static final SetAsHomeStateListener INSTANCE = new SetAsHomeStateListener();

    @Override
    public final void onResult(boolean result) {
        if (result) {
            Analytics.logEvent("Alert_SetAsHome_Quit_Succeed");
            Analytics.logEvent("SetAsHome_Guide_Other_Succeed_1", new String[]{"from", "QuitAlert"});
        }
    }

    private SetAsHomeStateListener() {}

    public static DisplayUtils.ResultCallback get() {
        return INSTANCE;
    }
}
