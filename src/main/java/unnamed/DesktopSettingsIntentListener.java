/*
 * Theme callback that, once a theme is applied, asks DesktopSettingsActivity to open the default
 * launcher settings for the activity captured at construction.
 */
package unnamed;

import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsIntentListener implements ThemeApplier.ThemeCallback {
    private final DesktopSettingsActivity activity;

    public DesktopSettingsIntentListener(DesktopSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored, so the package name and intent have no effect on what opens.
     */
    public final void onThemeApplied(String packageName, Intent defaultHomeIntent) {
        DesktopSettingsActivity.openDefaultLauncherSettings(activity);
    }
}
