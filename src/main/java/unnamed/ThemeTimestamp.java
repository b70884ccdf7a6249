package unnamed;

/**
 * Names the theme whose set time is stored under "theme_set_time:" + suffix.
 */
public final class ThemeTimestamp {
    /**
     * Public and not final; the value in effect when the key is built decides it.
     */
    public static String suffix = "default";

    private ThemeTimestamp() {
    }
}
