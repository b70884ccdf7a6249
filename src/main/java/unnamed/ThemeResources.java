package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The resources of a theme package, looked up by name (a theme names its strings and pictures as
 * "theme_name", "ic_theme", ...).
 */
public final class ThemeResources {
    private final Resources resources;
    private final String packageName;

    private ThemeResources(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /** Null when the theme package is not installed. */
    public static ThemeResources create(Context context, String packageName) {
        Resources resources = ThemeResourceLoader.load(context, packageName);
        if (resources == null) {
            return null;
        }
        // A null package means the app's own, so lookups use the app's package name.
        return new ThemeResources(resources, packageName == null ? context.getPackageName() : packageName);
    }

    public String getString(String name, String defaultValue) {
        // getIdentifier returns 0 when there is no such resource; every getter treats 0 as
        // missing.
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? defaultValue : resources.getString(id);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        int id = resources.getIdentifier(name, "bool", packageName);
        return id == 0 ? defaultValue : resources.getBoolean(id);
    }

    /** 0 when the theme has no such integer. */
    public int getInteger(String name) {
        int id = resources.getIdentifier(name, "integer", packageName);
        // A missing integer reads as 0, the same as a stored 0.
        return id == 0 ? 0 : resources.getInteger(id);
    }

    /** The theme's icon for apps it has none for, plain or as the wrapper; null if it has none. */
    public Drawable getIcon(boolean wrapper) {
        // The resource name is fixed by the wrapper flag; a theme must use these names.
        int id = resources.getIdentifier(wrapper ? "default_wrapper_app_icon" : "default_app_icon", "drawable", packageName);
        return id == 0 ? null : resources.getDrawable(id);
    }

    /** Throws Resources.NotFoundException when the theme has no such picture. */
    public Drawable getDrawable(String name) {
        int id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            // Unlike the other getters this throws, naming package:drawable/name in the message.
            throw new Resources.NotFoundException(packageName + ":drawable/" + name);
        }
        return resources.getDrawable(id);
    }
}
