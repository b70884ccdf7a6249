package unnamed;

import android.content.Context;

/**
 * A local theme is one that is installed on its own but is not a launcher theme package, so the
 * launcher cannot apply it.
 */
public final class LocalThemeChecker {
    private LocalThemeChecker() {
    }

    public static boolean isLocalTheme(Context context, String packageName) {
        // context is not used; all three checks go by packageName alone.
        return !DisplayUtils.isThemePackage(packageName) && !ThemeChecker.isDefaultTheme(packageName)
                && DialogHelper.isInstalled(packageName);
    }
}
