package unnamed;

/**
 * The theme the config pushes to users, and where to download it.
 */
public final class PushThemeInfo {
    public final String packageName;
    public final String url;

    public PushThemeInfo(String packageName, String url) {
        // Both values are kept as given, unchecked.
        this.packageName = packageName;
        this.url = url;
    }
}
