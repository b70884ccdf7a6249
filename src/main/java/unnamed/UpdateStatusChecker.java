package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The update check: a newer version of this app (the toolkit) is on offer when the config's
 * latest version code is above the running one. The update tip shows once for each such version.
 */
public final class UpdateStatusChecker {
    public static final int NONE = 0;
    public static final int TOOLKIT = 1;
    private static final String PREF_TIP_SHOWN_VERSION = "update_tip_shown_version_code";

    private UpdateStatusChecker() {
    }

    /**
     * TOOLKIT only when the installed version code is strictly below the config's latest. Equal
     * codes give NONE.
     */
    public static int getUpdateStatus(Context context) {
        return AssetLoader.getVersionCode(context) < DisplayUtils.getLatestVersionCode() ? TOOLKIT : NONE;
    }

    /** Shows the update tip when the check finds a newer version not yet offered in a tip. */
    public static boolean showTipIfNewer(Activity activity) {
        int latest = DisplayUtils.getLatestVersionCode();
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS);
        // The stored code is the latest version a tip was shown for. It is 0 before any tip, so
        // any positive latest code passes this check.
        if (getUpdateStatus(activity) == NONE || prefs.getInt(PREF_TIP_SHOWN_VERSION, 0) >= latest) {
            return false;
        }
        boolean shown = UpdateDialog.show(activity);
        // Recorded only when the dialog really showed, so a tip that failed to show is tried again
        // on the next call.
        if (shown) {
            prefs.putInt(PREF_TIP_SHOWN_VERSION, latest);
        }
        return shown;
    }
}
