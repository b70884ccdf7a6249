package unnamed;

import android.text.TextUtils;

/**
 * Tells what kind of theme a package is.
 */
public final class ThemeChecker {
    private ThemeChecker() {
    }

    /** The app's own package (or no package) is the default theme. */
    public static boolean isDefaultTheme(String packageName) {
        return TextUtils.isEmpty(packageName) || ThemeInfo.getDefault().equals(packageName);
    }
}
