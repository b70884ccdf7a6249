package unnamed;

/**
 * Settings for starting AppsFlyer: the dev key (from the app's config) and whether debug logs
 * are on.
 */
public final class AppsFlyerConfig {
    final String devKey;
    final boolean debugLog;

    AppsFlyerConfig(Builder builder) {
        this.devKey = builder.devKey;
        this.debugLog = builder.debugLog;
    }

    public static final class Builder {
        /**
         * Read once, when the builder is created. debugLog starts false.
         */
        String devKey = ConfigReader.getString("", "libCommons", "AppsFlyer", "DevKey");
        boolean debugLog;

        public Builder() {
        }

        public AppsFlyerConfig build() {
            return new AppsFlyerConfig(this);
        }
    }
}
