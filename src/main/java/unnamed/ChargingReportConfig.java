package unnamed;

/**
 * How the charging report shows: its ad placement name, title, description, the install time
 * (new users get no report in their first hours) and whether it is visible.
 */
public final class ChargingReportConfig {
    public final String name;
    public final String title;
    public final String description;
    /**
     * Unset, installTime and protectionMillis stay 0; without setDefaults there is no protection
     * window.
     */
    public final long installTime;
    public final long protectionMillis;
    public final boolean visible;

    /**
     * Copies the builder's fields, so later builder changes don't touch a built config.
     */
    ChargingReportConfig(Builder builder) {
        this.name = builder.name;
        this.title = builder.title;
        this.description = builder.description;
        this.installTime = builder.installTime;
        this.protectionMillis = builder.protectionMillis;
        this.visible = builder.visible;
    }

    public static final class Builder {
        String name;
        String title;
        String description;
        long installTime;
        long protectionMillis;
        boolean visible;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The defaults: no report within two hours of install. */
        public Builder setDefaults() {
            // Two hours is 7,200,000 ms.
            this.protectionMillis = 2 * 60 * 60 * 1000L;
            return this;
        }

        public Builder setInstallTime(long installTime) {
            this.installTime = installTime;
            return this;
        }

        /**
         * Visible can't be cleared; a builder that never calls this builds an invisible config.
         */
        public Builder setVisible() {
            this.visible = true;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ChargingReportConfig build() {
            return new ChargingReportConfig(this);
        }
    }
}
