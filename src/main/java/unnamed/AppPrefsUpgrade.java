/*
 * Migrates stored preferences between app version codes. onUpgrade gets the old and new codes and
 * applies each step whose threshold is above the old code and, in most steps, reached by the new
 * code. The steps copy result-page junk sizes from the default store, merge a health-tip switch
 * into the greeting switch, and remove several wallpaper, menu and user keys plus one preferences
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefsUpgrade extends VersionUpgrade {
    public AppPrefsUpgrade(Context context) {
        super(context);
    }

    @Override
    protected final void onUpgrade(int i, int i2) {
        PreferenceStore resultPagePrefs;
        PreferenceStore defaultPrefs;
        // Example: from old 140 to new 160, this step and the 158 step run, the 161 step also runs
        // because it checks only the old code, and the 176, 180 and 204 steps are skipped.
        if (i < 143 && i2 >= 143) {
            resultPagePrefs = PreferenceStore.get(AppHolder.RESULT_PAGE_PREFS);
            defaultPrefs = PreferenceStore.getDefault();
            // Values are copied and left in the default store as well.
            AppPrefsUpgrade.copyLong(defaultPrefs, resultPagePrefs, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_TOTAL_SIZE");
            AppPrefsUpgrade.copyLong(defaultPrefs, resultPagePrefs, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_MEM_JUNK_SIZE");
            AppPrefsUpgrade.copyLong(defaultPrefs, resultPagePrefs, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_AD_JUNK_SIZE");
            AppPrefsUpgrade.copyLong(defaultPrefs, resultPagePrefs, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_APP_JUNK_SIZE");
        }
        if (i < 158 && i2 >= 158) {
            PreferenceStore.get(AppHolder.WALLPAPER_PREFS).remove("pref_live_wallpaper_turn_count");
            PreferenceStore.get(AppHolder.WALLPAPER_PREFS).remove("pref_3d_wallpaper_turn_count");
            SharedPreferences.Editor edit = PreferenceStore.get(AppHolder.LAUNCHER_PREFS).edit();
            boolean healthTipEnabled = PreferenceStore.get(AppHolder.LAUNCHER_PREFS).getBoolean("health_tip_enabled", true);
            boolean greetingEnabled = PreferenceStore.get(AppHolder.LAUNCHER_PREFS).getBoolean("pref_screen_greeting_setting_enable", true);
            // Greeting ends up on if either switch is on or unset, since both default to true. It
            // stays off only when both are stored as false.
            if (healthTipEnabled || greetingEnabled) {
                edit.putBoolean("pref_screen_greeting_setting_enable", true);
            }
            // Uses the same editor as the merged value, so the new greeting setting and these
            // removals are applied together by apply.
            edit.remove("health_tip_enabled");
            edit.remove("last_health_tip_show_time");
            edit.remove("last_user_present_time");
            edit.remove("pref_screen_greeting_start");
            edit.apply();
        }
        // Unlike the other steps, this checks only the old code, so it runs on any call with an
        // old code below 161 whatever the new code is.
        if (i < 161) {
            SharedPreferences.Editor edit2 = PreferenceStore.get(AppHolder.LAUNCHER_PREFS).edit();
            edit2.remove("pref_key_set_live_wallpaper_time");
            edit2.remove("pref_key_set_static_wallpaper_time");
            edit2.remove("pref_key_set_wallpaper_type_static");
            edit2.remove("pref_key_refresh_wallpaper_type");
            edit2.apply();
        }
        if (i < 176 && i2 >= 176) {
            PreferenceStore.get(AppHolder.LAUNCHER_PREFS).remove("menu_effects_detail_selected_logged");
        }
        if (i < 180 && i2 >= 180) {
            AppPrefs.deletePreferences(this.context, "com.torteren.antivirus.boost.cleaner_livewallpaper");
        }
        if (i < 204 && i2 >= 204) {
            PreferenceStore.get(AppHolder.USER_PREFS).remove("mobitech_user_id");
        }
    }

    /**
     * Copies one long value; a key missing from the source is written to the target as 0, not left
     * missing.
     */
    private static void copyLong(PreferenceStore from, PreferenceStore to, String str) {
        to.putLong(str, from.getLong(str, 0L));
    }
}
