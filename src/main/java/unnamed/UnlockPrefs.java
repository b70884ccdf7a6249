/*
 * Preference helpers for a dialog-disabled flag and a per-day unlock counter kept in the
 * AppHolder.PREFS_FILE store.
 */
package unnamed;

import android.text.format.DateUtils;

public class UnlockPrefs {

    public static final String TAG = UnlockPrefs.class.getSimpleName();

    public static boolean clearDialogDisabled() {
        PreferenceStore.getInstance(AppHolder.PREFS_FILE)
                .getBoolean("PREF_KEY_IS_DIALOG_DISABLED", false);
        return false;
    }

    // Counts unlocks per day; the count restarts at 1 on a new day.
    public static void recordUnlockToday() {

        // The timestamp key holds when the current day's count started. Its default 0 is not
        // today, so the very first call takes the reset branch and stores count 1. Later calls on
        // the same day increment the count.
        if (DateUtils.isToday(PreferenceStore.getInstance(AppHolder.PREFS_FILE)
                .getLong("PREF_KEY_TOADY_UNLOCK_TIMES_TODAY_TIMES", 0L))) {

            PreferenceStore.getInstance(AppHolder.PREFS_FILE)
                    .increment("PREF_KEY_TOADY_UNLOCK_TIMES");
        } else {

            PreferenceStore.getInstance(AppHolder.PREFS_FILE)
                    .putLong("PREF_KEY_TOADY_UNLOCK_TIMES_TODAY_TIMES", System.currentTimeMillis());
            PreferenceStore.getInstance(AppHolder.PREFS_FILE)
                    .putInt("PREF_KEY_TOADY_UNLOCK_TIMES", 1);
        }

    }

}
