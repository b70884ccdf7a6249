package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.ChargingScreenGuideView;

/**
 * Whether the desktop offers the charging screen now: only while it is off and its guide was
 * never shown (ChargingReportGuide records the show); then ChargingScreenGuideView shows.
 */
public final class ChargingReportChecker {
    private final Launcher launcher;

    public ChargingReportChecker(Launcher launcher) {
        this.launcher = launcher;
    }

    /** True when the guide showed now. */
    public boolean checkAndShow() {
        // Checked in order: a finishing launcher, an enabled charging screen, then the shown flag.
        // Any one stops the guide.
        if (launcher.isFinishing() || ScreenLockState.isEnabled()
                || PreferenceStore.get(AppHolder.LOCKER).getBoolean("pref_key_charging_screen_dialog_guide_shown", false)) {
            return false;
        }
        // The shown flag is not set here; without the guide's own record it would show on every
        // check.
        launcher.addOverlay(new ChargingScreenGuideView(launcher, launcher));
        return true;
    }
}
