package unnamed;

import java.util.Map;

/**
 * A theme: its package and the description the online config gives it. A theme equals another
 * theme of the same package, and also that package's name.
 */
public final class ThemeInfo {
    private static final ThemeInfo DEFAULT = new ThemeInfo("com.torteren.antivirus.boost.cleaner", null);
    public final String packageName;
    public final Object description;

    ThemeInfo(String packageName, Object description) {
        this.packageName = packageName;
        this.description = description;
    }

    public static ThemeInfo getDefault() {
        return DEFAULT;
    }

    public static ThemeInfo fromPackage(String packageName, Map descriptions) {
        // Description is null when there is no map or the package has no entry.
        return new ThemeInfo(packageName, descriptions == null ? null : descriptions.get(packageName));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            // packageName must not be null; equals and hashCode both dereference it.
            return packageName.equals(o);
        }
        return o instanceof ThemeInfo && packageName.equals(((ThemeInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the package name alone, matching equals between themes.
        return packageName.hashCode();
    }
}
