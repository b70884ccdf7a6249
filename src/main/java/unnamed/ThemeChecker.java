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
        // Null or empty counts as default; ThemeInfo.equals accepts a package name String.
        return TextUtils.isEmpty(packageName) || ThemeInfo.getDefault().equals(packageName);
    }

    /** A 3D theme is one the online config lists among the 3D wallpapers. */
    public static boolean is3dTheme(String packageName) {
        // A package missing from the config map is not a 3D theme.
        return OnlineConfig.getMap("3DWallpapers").containsKey(packageName);
    }
}
