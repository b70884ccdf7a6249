/*
 * Guide that, when a Launcher has been created, asks ChargingReportChecker to show its prompt. If
 * the prompt shows, it logs the event and sets the guide-shown flag in the locker preferences.
 * canShow always returns true, so the only gating is in execute and the checker.
 */
package unnamed;

public class ChargingReportGuide implements Guide {

    private static final String TAG = ChargingReportGuide.class.getSimpleName();

    @Override
    public final boolean execute() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        if (activity == null) {
            return false;
        }

        final ChargingReportChecker checker = new ChargingReportChecker(activity);
        final boolean result = checker.checkAndShow();
        if (result) {
            Analytics.logEvent("Alert_LockerScreen_Shown");

            final PreferenceStore prefs = PreferenceStore.get(AppHolder.LOCKER);
            // Written only on success, so a prompt that did not appear leaves the flag unset.
            prefs.putBoolean("pref_key_charging_screen_dialog_guide_shown", true);
        }
        return result;
    }

    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    public final int getType() {
        return GuideType.CHARGING_REPORT_GUIDE.getValue();
    }

}
