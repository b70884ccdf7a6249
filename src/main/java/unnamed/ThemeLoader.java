/*
 * Holds one process-wide theme package name and its Resources; both stay null until load() asks
 * DialogHelper for the package and resolves its resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Loads the resources of the theme the launcher starts with.
 */
public final class ThemeLoader {
    private static ThemeLoader instance;
    private final Context context;
    public Resources themeResources;
    public String themePackage;

    private ThemeLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ThemeLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeLoader(context);
        }
        return instance;
    }

    public void load() {
        themePackage = DialogHelper.getThemePackage();
        // Null when that package is not installed; this app's own resources when the package is
        // null or is this app's own.
        themeResources = ThemeResourceLoader.load(context, themePackage);
    }
}
