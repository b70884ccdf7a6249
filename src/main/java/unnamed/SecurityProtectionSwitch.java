/*
 * Reads and writes the user's on/off state for security protection. Reading is gated by an
 * AutoPilot master switch.
 */
package unnamed;

import android.content.Context;

public final class SecurityProtectionSwitch {
    public static boolean isEnabled() {
        // When the master switch is off, the stored preference is ignored and false is returned.
        // When it is on, the stored state is used, falling back to the DefaultSwitch config value
        // if the user never set it.
        boolean masterSwitch = AutoPilot.getBoolean("topic-1529993114832-356", "master_switch");
        if (masterSwitch) {
            PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.SECURITY_PREFS);
            boolean defaultEnabled = ConfigReader.getBoolean(false, new String[]{"Application", "SmartProtection", "DefaultSwitch"});
            masterSwitch = prefs.getBoolean("PREF_KEY_SECURITY_PROTECTION_FUNCTION_STATE", defaultEnabled);
        }
        return masterSwitch;
    }

    public static void setEnabled(boolean enabled) {
        Context context = AppContextProvider.getContext();
        // Uses the same key and preferences name that isEnabled reads, but writes through AppPrefs
        // rather than PreferenceStore.
        AppPrefs appPrefs = AppPrefs.getInstance(context, AppHolder.SECURITY_PREFS);
        appPrefs.putBoolean("PREF_KEY_SECURITY_PROTECTION_FUNCTION_STATE", enabled);
    }
}
