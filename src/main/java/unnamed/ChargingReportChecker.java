package unnamed;

import android.app.AlertDialog;

/**
 * The charging report's guide on the launcher: shown once, while the charging report is set up,
 * as a dialog with the report's title and description.
 */
public final class ChargingReportChecker {
    private final Launcher launcher;

    public ChargingReportChecker(Launcher launcher) {
        this.launcher = launcher;
    }

    /** True when the guide showed now. */
    public boolean checkAndShow() {
        ChargingReportConfig config = ChargingReportManager.getInstance().getConfig();
        if (config == null || launcher.isFinishing() || PreferenceStore.get(AppHolder.LOCKER)
                .getBoolean("pref_key_charging_screen_dialog_guide_shown", false)) {
            return false;
        }
        new AlertDialog.Builder(launcher).setTitle(config.title).setMessage(config.description)
                .setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
