/*
 * Reads and writes badge switches in the default preference store: one global unread-message
 * switch that defaults to on, and one switch per package stored under KEY_PREFIX plus the package
 * name. It also finds the home app the system would start now.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * The unread message badge switch.
 */
public final class BadgeSettings {
    private static final String KEY_PREFIX = "pref_key_badge_enabled_";

    private BadgeSettings() {
    }

    /**
     * Defaults to true while the key was never written.
     */
    public static boolean isEnabled() {
        return PreferenceStore.get(AppHolder.DEFAULT).getBoolean("pref_key_unread_message_enabled", true);
    }

    public static boolean isBadgeGloballyEnabled() {
        return isEnabled();
    }

    /** The home app the system starts now, or null when none is chosen. */
    public static ComponentName getDefaultLauncher(Context context) {
        // A null context falls back to the app context.
        Context ctx = context != null ? context : AppContextProvider.getContext();
        ResolveInfo info = ctx.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        // When no default home app is chosen, the match is the system chooser from package
        // "android", so this counts as no launcher.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The package's badge has no setting of the user's yet, so it is switched on by default. */
    public static boolean isDefaultBadgeEnabled(String packageName) {
        // True only while the key is absent; a stored value of either true or false makes this
        // false.
        return !isBadgeConfigured(packageName);
    }

    public static boolean isBadgeConfigured(String packageName) {
        return PreferenceStore.get(AppHolder.DEFAULT).contains(KEY_PREFIX + packageName);
    }

    public static void setBadgeEnabled(ComponentName component, boolean enabled) {
        // Keyed by package only, so all components of one package share a single switch.
        PreferenceStore.get(AppHolder.DEFAULT).putBoolean(KEY_PREFIX + component.getPackageName(), enabled);
    }

    public static boolean isComponentEnabled(ComponentName component) {
        // An unset package reads false here, even though isDefaultBadgeEnabled reports it as on.
        return PreferenceStore.get(AppHolder.DEFAULT).getBoolean(KEY_PREFIX + component.getPackageName(), false);
    }
}
