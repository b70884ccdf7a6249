/*
 * Receives a theme-application result and forwards the applied package name, with the stored
 * activity, to CustomizeActivity's static onThemeApplied, ignoring the callback intent.
 */
package unnamed;

import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.customize.activity.CustomizeActivity;

public final
class CustomizeResultCallback implements ThemeApplier.ThemeCallback {
    private final CustomizeActivity activity;

    public CustomizeResultCallback(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeApplied(String package_name, Intent callback_intent) {
        CustomizeActivity.onThemeApplied(this.activity, package_name);
    }
}
