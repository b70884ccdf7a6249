/*
 * Stores the outcome of a theme application in preferences, choosing one of three records from the
 * callback intent and the package. It then finishes the owning activity in every case.
 */
package unnamed;

import android.content.Intent;

final
class ThemeResultCallback implements ThemeApplier.ThemeCallback {
    private final CustomizeBaseActivity owner;
    private final String packageName;

    ThemeResultCallback(CustomizeBaseActivity owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public final void onThemeApplied(String package_name, Intent callback_intent) {
        // This check comes first, so a 3D theme applied with this extra still takes this branch
        // rather than the 3D one.
        if (callback_intent != null && callback_intent.hasExtra("load.theme.on.launch")) {
            ToastUtils.show(2131362886);
            PrefsHelper.saveLaunchTheme(package_name);
        } else if (!ThemeChecker.is3dTheme(package_name)) {
            PrefsHelper.putInt(this.owner, "apply_theme_or_wallpaper", 1);
        } else {
            PreferenceStore.getInstance().putString("customize_3d_theme_applied_result", package_name);
        }
        this.owner.finish();
    }
}
