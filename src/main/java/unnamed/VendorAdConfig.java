/*
 * Holds one vendor's ad settings for a placement, built from a raw config map by create. create
 * fills a Builder through fillBuilder and returns build(). The Builder writes into a single
 * instance, and build returns null unless adType and ids are set. fillBuilder always sets adType
 * but sets ids only when the map yields an "ids" list, so a map without one makes create return
 * null. Besides the parsed fields, the whole raw map is copied into extras, which also holds the
 * clickable-view settings read when an ad is shown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VendorAdConfig implements Cloneable {
    /**
     * Used by the constructor, and by NetworkType.fromValue for missing or unknown values.
     */
    private static final NetworkType defaultNetworkType;

    static {
        defaultNetworkType = NetworkType.ALL;
    }

    private boolean autoRefresh;
    public AdTypeConfig adType;
    public float cpm;
    public boolean fullScreen;
    public int priority;
    /**
     * Null until setIds runs; build refuses a config whose ids are still null.
     */
    public String[] ids;
    public String uiStyle;
    public String closeButtonStyle;
    public boolean skippable;
    public boolean flashEnabled;
    public int flashCount;
    public long flashInterval;
    public AdConfig adPolicy;
    /**
     * After fillBuilder it holds every raw map entry; AdContainerView reads its clickableViews
     * section.
     */
    public Map<String, Object> extras;
    public int countPerLoad;
    public int loadCount;
    /**
     * Defaults to the four-letter string "null", not a null reference.
     */
    public String placementId;
    public String contentUrl;
    public int rewardedMinCoins;
    public int rewardedMaxCoins;
    NetworkType networkType;
    private float priceRatio;
    /**
     * Bit set: 1 app, 2 link, 3 both; defaults to 3.
     */
    private int adContentType;
    private PlacementConfig.VenderCommonConfig placementParams;

    public VendorAdConfig() {
        cpm = 0.0F;
        countPerLoad = 1;
        loadCount = 1;
        ids = null;
        uiStyle = "";
        closeButtonStyle = "";
        extras = new HashMap<String, Object>();
        adContentType = 3;
        placementId = "null";
        contentUrl = "";
        rewardedMaxCoins = 1;
        rewardedMinCoins = 1;
        networkType = VendorAdConfig.defaultNetworkType;
        priceRatio = 1.0F;
    }

    protected static void fillBuilder(final Builder builder, final Map<String, ?> map, final String placementId, final PlacementConfig.VenderCommonConfig venderCommonConfig) {
        builder.setAdType(ConfigMapUtils.getString(map, "", "adType"));
        builder.setContentUrl(ConfigMapUtils.getString(map, "", "contentUrl"));
        // Non-string entries in the ids list are dropped; an empty list still sets an empty array,
        // which build accepts.
        final List<?> idList = ConfigMapUtils.getList(map, "ids");
        if (idList != null) {
            final List<String> list = new ArrayList<String>();
            final Iterator<?> iterator = idList.iterator();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                if (next instanceof String) {
                    list.add((String) next);
                }
            }
            final String[] ids = new String[list.size()];
            list.toArray(ids);
            builder.setIds(ids);
        }
        // The session country code is upper-cased and used as a key under cpmInfo; with no
        // country, the empty string is the key.
        String countryCode = AdSessionManager.Session.getInstance().getCountryCode();
        if (countryCode != null) {
            countryCode = countryCode.toUpperCase();
        } else {
            countryCode = "";
        }
        // -1 marks a missing country entry, which falls back to cpmInfo/Others/cpm and then to 0.
        // Example: country "de" (looked up as DE) with only Others.cpm = 1.5 in the map gives cpm
        // 1.5. A configured country cpm of exactly -1 also takes that fallback.
        final float countryCpm = ConfigMapUtils.getFloat(map, -1.0F, "cpmInfo", countryCode, "cpm");
        float cpm;
        if (countryCpm == -1.0F) {
            cpm = ConfigMapUtils.getFloat(map, 0.0F, "cpmInfo", "Others", "cpm");
        }
        else {
            cpm = countryCpm;
        }
        builder.setCpm(cpm);
        // Both default to 1, and the setters replace 0 or negative values with 1.
        builder.setCountPerLoad(ConfigMapUtils.getInt(map, 1, "countPerLoad"));
        builder.setLoadCount(ConfigMapUtils.getInt(map, 1, "loadCount"));
        // The network type is given by its number as a string: "1" selects ONLY_WIFI and "2"
        // ONLY_NOT_WIFI, while "0", anything else or nothing gives ALL.
        builder.setNetworkType(NetworkType.fromValue(ConfigMapUtils.findString(map, "networkType")));
        builder.setPriceRatio(ConfigMapUtils.getFloat(map, 1.0F, "priceRatio"));
        builder.setUiStyle(ConfigMapUtils.getString(map, "", "uiStyle"));
        builder.setCloseButtonStyle(ConfigMapUtils.getString(map, "", "closeButtonStyle"));
        builder.setPlacementId(placementId);
        builder.setFlashEnabled(ConfigMapUtils.getBoolean(map, false, "flashEnable"));
        builder.setFlashCount(ConfigMapUtils.getInt(map, -1, "flashCount"));
        builder.setFlashInterval(ConfigMapUtils.getInt(map, 1000, "flashInterval"));
        builder.setRewardedMaxCoins(ConfigMapUtils.getInt(map, 1, "rewardedCoins", "max"));
        builder.setRewardedMinCoins(ConfigMapUtils.getInt(map, 1, "rewardedCoins", "min"));
        // These four come from the common vendor config rather than the map: preCacheIcon sets
        // autoRefresh, preCacheImage fullScreen, preCacheVideo skippable, and
        // delayClickableInMillisSecond priority; venderCommonConfig must be non-null.
        builder.setAutoRefresh(venderCommonConfig.preCacheIcon);
        builder.setFullScreen(venderCommonConfig.preCacheImage);
        builder.setSkippable(venderCommonConfig.preCacheVideo);
        builder.setPriority(venderCommonConfig.delayClickableInMillisSecond);
        builder.setPlacementParams(venderCommonConfig);
        // Copies the whole map after the other fields, so extras also holds keys already parsed
        // above.
        builder.config.extras.putAll(map);
        // The filter under adContentType/adTypeFilter is matched ignoring case: "app" gives 1 and
        // "link" 2, while "both", an unknown value or an empty one gives 3.
        final String contentTypeFilter = ConfigMapUtils.getString(map, "", "adContentType", "adTypeFilter");
        if (contentTypeFilter.equalsIgnoreCase("app")) {
            builder.setAdContentType(1);
            return;
        }
        if (contentTypeFilter.equalsIgnoreCase("link")) {
            builder.setAdContentType(2);
            return;
        }
        if (contentTypeFilter.equalsIgnoreCase("both")) {
            builder.setAdContentType(3);
            return;
        }
        builder.setAdContentType(3);
    }

    public final String getAdTypeName() {
        return this.adType.name;
    }

    /**
     * These become the defaults that the AdTypeConfig getters fall back to; adType must already be
     * set.
     */
    @Deprecated
    public final void setAdTypeTimings(final int expireTime, final int frequencyCap, final int frequencyTime) {
        this.adType.expireTime = expireTime;
        this.adType.frequencyCap = frequencyCap;
        this.adType.frequencyTime = frequencyTime;
    }

    public static VendorAdConfig create(final Map<String, ?> map, final String placementId, final PlacementConfig.VenderCommonConfig venderCommonConfig) {
        final Builder builder = new Builder();
        fillBuilder(builder, map, placementId, venderCommonConfig);
        return builder.build();
    }

    /**
     * Wraps each id as "_{id}" and then deletes the leading underscore: ids ["a", "b"] give
     * "{a}_{b}"; null or empty ids give "".
     */
    public final String joinIds() {
        String joined = "";
        if (this.ids != null && this.ids.length != 0) {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.ids.length; ++i) {
                sb.append("_{" + this.ids[i] + "}");
            }
            sb.deleteCharAt(0);
            joined = sb.toString();
        }
        return joined;
    }

    /**
     * True only when every bit of type is set: with 3, both 1 and 2 match; with 1, a query for 2
     * fails; type 0 always matches.
     */
    public final boolean hasAdContentType(final int type) {
        return (this.adContentType & type) == type;
    }

    @Override
    public String toString() {
        String contentTypeName;
        // Known codes print as names, and any other value as its number.
        if (this.adContentType == 1) {
            contentTypeName = "App";
        } else if (this.adContentType == 2) {
            contentTypeName = "Link";
        } else if (this.adContentType == 3) {
            contentTypeName = "Both";
        } else {
            contentTypeName = String.valueOf(this.adContentType);
        }
        return super.toString() + ": { \n\tadType=" + this.adType + "\n\tcpm=" + this.cpm + "\n\tids=" + Arrays.asList(this.ids) + "\n\tloadCount=" + this.loadCount + "\n\tcountPerLoad=" + this.countPerLoad + "\n\tnetworkType=" + this.networkType + "\n\tpriceRatio=" + this.priceRatio + "\n\tadContentType=" + contentTypeName + "\n\tuiStyle=" + this.uiStyle + "\n\tcloseButtonStyle=" + this.closeButtonStyle + "\n}";
    }

    /**
     * Network restriction read from config by its numeric code.
     */
    public enum NetworkType {
        ALL(0),
        ONLY_WIFI(1),
        ONLY_NOT_WIFI(2);

        private static final HashMap<String, NetworkType> valueMap;

        static {
            valueMap = new HashMap<String, NetworkType>();
            // Keys are the codes as strings ("0", "1", "2"), matching the string that fillBuilder
            // passes to fromValue.
            for (NetworkType type : values()) {
                NetworkType.valueMap.put(String.valueOf(type.value), type);
            }
        }

        private int value;

        NetworkType(final int value) {
            this.value = value;
        }

        /**
         * Null and unmatched strings both give ALL; matching is exact, so " 1" or "wifi" also
         * gives ALL.
         */
        public static NetworkType fromValue(final String value) {
            final NetworkType defaultType = VendorAdConfig.defaultNetworkType;
            NetworkType networkType;
            if (value == null) {
                networkType = defaultType;
            } else {
                final NetworkType mapped = NetworkType.valueMap.get(value);
                if ((networkType = mapped) == null) {
                    return defaultType;
                }
            }
            return networkType;
        }
    }

    /**
     * All setters change the single VendorAdConfig passed in. build() returns that same instance, so
     * later setter calls also change a config that was already returned.
     */
    public static class Builder {
        protected final VendorAdConfig config;

        /**
         * Starts from a fresh config with the constructor defaults.
         */
        Builder() {
            this(new VendorAdConfig());
        }

        /**
         * Fills the given config instance in place.
         */
        protected Builder(final VendorAdConfig config) {
            this.config = config;
        }

        public final Builder setCountPerLoad(final int countPerLoad) {
            if (countPerLoad <= 0) {
                this.config.countPerLoad = 1;
            } else {
                this.config.countPerLoad = countPerLoad;
            }
            return this;
        }

        public final Builder setNetworkType(final NetworkType networkType) {
            this.config.networkType = networkType;
            return this;
        }

        public final Builder setPlacementParams(final PlacementConfig.VenderCommonConfig placementParams) {
            this.config.placementParams = placementParams;
            return this;
        }

        /**
         * Replaces any earlier AdTypeConfig; the name is upper-cased there.
         */
        public final Builder setAdType(final String adTypeName) {
            this.config.adType = new AdTypeConfig(adTypeName);
            return this;
        }

        public final Builder setFlashEnabled(final boolean flashEnabled) {
            this.config.flashEnabled = flashEnabled;
            return this;
        }

        /**
         * Stores the array as passed, so later changes to the caller's array show up in the
         * config.
         */
        public final Builder setIds(final String... ids) {
            this.config.ids = ids;
            return this;
        }

        /**
         * Null when adType or ids were never set; adType alone is not enough.
         */
        public final VendorAdConfig build() {
            if (this.config.adType != null && this.config.ids != null) {
                return this.config;
            }
            return null;
        }

        public final Builder setCpm(final float cpm) {
            if (cpm < 0.0f) {
                this.config.cpm = 0.0f;
            } else {
                this.config.cpm = cpm;
            }
            return this;
        }

        public final Builder setLoadCount(final int loadCount) {
            if (loadCount <= 0) {
                this.config.loadCount = 1;
            } else {
                this.config.loadCount = loadCount;
            }
            return this;
        }

        public final Builder setContentUrl(final String contentUrl) {
            this.config.contentUrl = contentUrl;
            return this;
        }

        public final Builder setAutoRefresh(final boolean autoRefresh) {
            this.config.autoRefresh = autoRefresh;
            return this;
        }

        public final Builder setUiStyle(final String uiStyle) {
            this.config.uiStyle = uiStyle;
            return this;
        }

        public final Builder setFullScreen(final boolean fullScreen) {
            this.config.fullScreen = fullScreen;
            return this;
        }

        public final Builder setPriceRatio(final float priceRatio) {
            // Unlike setCpm, a negative ratio resets to the default 1.0 rather than to 0.
            if (priceRatio < 0.0f) {
                this.config.priceRatio = 1.0f;
            } else {
                this.config.priceRatio = priceRatio;
            }
            return this;
        }

        public final Builder setAdContentType(final int adContentType) {
            this.config.adContentType = adContentType;
            return this;
        }

        public final Builder setCloseButtonStyle(final String closeButtonStyle) {
            this.config.closeButtonStyle = closeButtonStyle;
            return this;
        }

        public final Builder setSkippable(final boolean skippable) {
            this.config.skippable = skippable;
            return this;
        }

        public final Builder setFlashCount(final int flashCount) {
            this.config.flashCount = flashCount;
            return this;
        }

        public final Builder setFlashInterval(final int flashInterval) {
            this.config.flashInterval = flashInterval;
            return this;
        }

        public final Builder setPlacementId(final String placementId) {
            this.config.placementId = placementId;
            return this;
        }

        public final Builder setRewardedMinCoins(final int rewardedMinCoins) {
            this.config.rewardedMinCoins = rewardedMinCoins;
            return this;
        }

        public final Builder setRewardedMaxCoins(final int rewardedMaxCoins) {
            this.config.rewardedMaxCoins = rewardedMaxCoins;
            return this;
        }

        public final Builder setPriority(final int priority) {
            this.config.priority = priority;
            return this;
        }
    }
}
