/*
 * Ad config that carries a size, options and a show preemption ratio. create builds one through
 * the shared fillBuilder setup and then sets the size and the ratio. The defaults are 300x250 and
 * a ratio of 2.
 */
package unnamed;

import java.util.Map;

public final class SizedAdConfig extends VendorAdConfig {

    private static final AdSize DEFAULT_SIZE = new AdSize(300, 250);
    public static final Float DEFAULT_PREEMPTION_RATIO = 2.0F;

    public static SizedAdConfig create(Map<String, ?> configMap, String placementId, AdSize placementSize, PlacementConfig.VenderCommonConfig commonConfig) {
        SizedAdConfig.AdSettingsBuilder builder = new SizedAdConfig.AdSettingsBuilder();
        fillBuilder(builder, configMap, placementId, commonConfig);
        builder.setPlacementParams(placementSize);
        // Read from the "showPreemptionRatio" key, defaulting to 2.0. Any value under 1 is
        // replaced by 2.0, so 0.5 becomes 2.0 while 1.0 and 3.5 are kept.
        float preemptionRatio = ConfigMapUtils.getFloat(configMap, DEFAULT_PREEMPTION_RATIO.floatValue(), new String[]{"showPreemptionRatio"});
        if (preemptionRatio < 1.0F) {
            preemptionRatio = DEFAULT_PREEMPTION_RATIO.floatValue();
        }

        builder.setPreemptionRatio(preemptionRatio);
        // The cast holds because AdSettingsBuilder always wraps a new SizedAdConfig.
        return (SizedAdConfig)builder.build();
    }

    public AdSize size;
    public SizedAdConfig.Options options;
    public float preemptionRatio;

    /**
     * Every new instance starts with the single DEFAULT_SIZE object until setPlacementParams
     * replaces it.
     */
    protected SizedAdConfig() {
        this.size = DEFAULT_SIZE;
        this.options = new SizedAdConfig.Options();
        this.preemptionRatio = DEFAULT_PREEMPTION_RATIO;
    }

    public static final class AdSettingsBuilder extends Builder {
        /**
         * Wraps a fresh SizedAdConfig, so the casts in the setters and in create hold for configs
         * built here.
         */
        AdSettingsBuilder() {
            super(new SizedAdConfig());
        }

        public final SizedAdConfig.AdSettingsBuilder setPreemptionRatio(float ratio) {
            ((SizedAdConfig)config).preemptionRatio = ratio;
            return this;
        }

        public final SizedAdConfig.AdSettingsBuilder setPlacementParams(AdSize size) {
            ((SizedAdConfig)config).size = size;
            return this;
        }
    }

    public static final class Options {
        public boolean enabled = true;
        public boolean preloadOnly = false;
        public int maxRetries = -1;
        public long retryIntervalMillis = 1000L;
    }

    public static final class AdSize {
        public int width;
        public int height;

        public AdSize(int mWidth, int mHeight) {
            this.width = mWidth;
            this.height = mHeight;
        }
    }

}
