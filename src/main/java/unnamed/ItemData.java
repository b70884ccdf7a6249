package unnamed;

/**
 * A theme (icon pack) of the launcher: its package, its name and whether its hotseat shows labels.
 */
public class ItemData {
    public final String packageName;
    public final String name;
    /** The theme's store page. */
    public final String url;
    private final boolean labels;

    /** The name and label flag come from the theme's "theme_name" and "hotseat_label_enabled"; resources may be null. */
    public ItemData(String packageName, ThemeResources resources) {
        this.packageName = packageName;
        // Built from the package name alone, whether or not the package is installed.
        this.url = "market://details?id=" + packageName;
        // Without resources the name falls back to the package name.
        this.name = resources == null ? packageName : resources.getString("theme_name", packageName);
        // Labels stay off when there are no resources.
        this.labels = resources != null && resources.getBoolean("hotseat_label_enabled", false);
    }

    public boolean hasLabels() {
        return labels;
    }

    /** True for a theme applied over the default look. */
    public boolean isApplied() {
        return !ThemeChecker.isDefaultTheme(packageName);
    }
}
