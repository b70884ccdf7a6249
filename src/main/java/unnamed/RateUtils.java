package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * The five-star rating prompt: offered while the config turns it on (Application/RateAlert/Enable)
 * and the user has not rated yet; FiveStarRateDesktopGuide shows the prompt itself.
 */
public final class RateUtils {
    static final String PREF_SOURCE = "pref_key_five_star_source";
    static final String PREF_RATED = "pref_key_five_star_rated";

    /** Where a rating request comes from, handed to TipManager with FIVE_STAR_RATE. */
    public enum Source {
        SETTING
    }

    private RateUtils() {
    }

    /** Keeps where the next rating prompt is asked from; it is logged when the prompt opens. */
    public static void recordSource(String source) {
        PreferenceStore.getInstance(AppHolder.defaultPrefs).putString(PREF_SOURCE, source);
    }

    /**
     * True only while the remote switch is on and no earlier prompt opened the store; a missing
     * config value counts as off.
     */
    public static boolean canShowRating() {
        return ConfigReader.getBoolean(false, "Application", "RateAlert", "Enable")
                && !PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean(PREF_RATED, false);
    }

    /** Opens the app's store page to rate it, once; false when it could not be opened. */
    public static boolean tryShowRate(Launcher launcher) {
        if (!launcher.startActivitySafely(null, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + launcher.getPackageName())), null)) {
            return false;
        }
        // The prompt counts as done once the store page opened, whether or not the user then
        // rates, so it is not offered again.
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.defaultPrefs);
        prefs.putBoolean(PREF_RATED, true);
        // Falls back to "Desktop" when no source was recorded.
        Analytics.logEvent("FiveStarRate_Shown", "from", prefs.getString(PREF_SOURCE, "Desktop"));
        return true;
    }
}
