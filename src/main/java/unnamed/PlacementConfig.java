/*
 * Parses a placement's configuration map into typed settings: preload and preemption options,
 * flags shared by vendors, and the pool of vendor entries that StrategyRequest and
 * PreemptionRequest load from. PoolConfig builds the serial and parallel vendor lists, dropping
 * entries by OS version and sorting the rest by descending cpm, so index 0 holds the highest
 * price. Missing keys fall back to defaults in each constructor, and some negative numbers are
 * reset to those defaults. Subclasses can override createPoolConfig and createAdConfig to change
 * how the pool and its entries are built.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacementConfig {
    public String placementName;
    PreemptionConfig preemptionConfig;
    PreloadConfig preloadConfig;

    public PoolConfig poolConfig;
    boolean deDuplicate;
    boolean loaderDeDuplicate;
    boolean preloadOnlyInWifi;
    boolean packageFilter;
    public  boolean strictMinShowTime ;
    VenderCommonConfig commonConfig;

    /**
     * Optional sub-maps stay null when absent, so code that reads preloadConfig or
     * preemptionConfig must allow null; preemption is off when preemptionConfig is null.
     */
    public void parse(String placementName, Map<String,?> params) {
        Map<String,?> preloadConfigMap = ConfigMapUtils.getMap(params, "preload");
        preloadConfig = (preloadConfigMap == null ? null : new PreloadConfig(preloadConfigMap));
        Map<String,?> preemptionConfigMap = ConfigMapUtils.getMap(params, "preemption");
        preemptionConfig = (preemptionConfigMap == null ? null : new PreemptionConfig(preemptionConfigMap));
        // Vendor-wide flags are read from the top-level map itself, not from a sub-map.
        commonConfig = (params == null ? null : new VenderCommonConfig(params));
        // Runs during construction, since the constructor calls parse, so an override of
        // createPoolConfig runs before a subclass's own field initializers.
        poolConfig = createPoolConfig(placementName, params, commonConfig);
        deDuplicate = ConfigMapUtils.getBoolean(params, false,"deDuplicate");
        loaderDeDuplicate = ConfigMapUtils.getBoolean(params, false,"loaderDeDuplicate");
        preloadOnlyInWifi = ConfigMapUtils.getBoolean(params, false,"preloadOnlyInWifi");
        packageFilter = ConfigMapUtils.getBoolean(params, false, "packageFilter");
        // Unlike the other flags, this one defaults to true when the key is missing.
        strictMinShowTime = ConfigMapUtils.getBoolean(params, true, "strictMinShowTime");
    }

    protected PlacementConfig(String placementName, Map<String,?> params)
    {
        this.placementName = placementName;
        parse(this.placementName, params);
    }

    /**
     * Returns null for a null or empty map, so callers get no config, rather than one full of
     * defaults, for an unconfigured placement.
     */
    public static PlacementConfig create(String placementName, Map<String, ?> params) {
        if (params == null || params.size() == 0)
            return null;
        return new PlacementConfig(placementName, params);
    }

    /**
     * Extension point; the default builds a PoolConfig, which immediately builds its vendor lists.
     */
    public PoolConfig createPoolConfig(String placementName, Map<String,?> params, VenderCommonConfig venderCommonConfig) {
        return new PoolConfig(params, placementName, venderCommonConfig);
    }

    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(super.toString()).append(": { \n")
                .append("\tpreload=" + preloadConfig).append("\n")
                .append("\tpoolConfig=" + poolConfig).append("\n")
                .append("\tdeDuplicate=" + deDuplicate).append("\n")
                .append("\tloaderDeDuplicate=" + loaderDeDuplicate).append("\n")
                .append("\tpreloadOnlyInWifi=" + preloadOnlyInWifi).append("\n")
                .append("\tpackageFilter=" + packageFilter).append("\n")
                .append("\tstrictMinShowTime=" + strictMinShowTime).append("\n")
                .append("}");
        return str.toString();
    }

    public static final class PreloadConfig
    {
        int inventory ;
        public enum PreloadStrategy
        {
            SESSION, APP, MANUAL, INITIATIVE;

            private static final HashMap<String,PreloadStrategy> strategyMap = new HashMap<String,PreloadStrategy>();

            static
            {
                PreloadStrategy strategies[] = PreloadStrategy.values();
                for (PreloadStrategy strategy : strategies)
                {
                    strategyMap.put(strategy.toString().toUpperCase(), strategy);
                }
            }

            /**
             * Matching ignores case because the map keys are upper-cased; null or an unknown name
             * yields MANUAL, so a missing "strategy" key also means MANUAL.
             */
            public static PreloadStrategy fromName(String name)
            {
                if (name == null)
                    return MANUAL;
                PreloadStrategy strategy = strategyMap.get(name.toUpperCase());
                return (strategy == null ? MANUAL : strategy);
            }
        }
        PreloadStrategy strategy = PreloadStrategy.MANUAL;

        PreloadConfig(Map<String,?> params)
        {
            strategy = PreloadStrategy.fromName(ConfigMapUtils.getString(params, "","strategy"));
            inventory = ConfigMapUtils.getInt(params, 0,"inventory");
            // A negative inventory is clamped to 0, the same as the default.
            if(inventory < 0)
                inventory = 0;
        }

        public final String toString()
        {
            StringBuilder str = new StringBuilder();
            str.append(super.toString()).append(": {\n")
                    .append("\tinventory=" + inventory).append("\n")
                    .append("\tstrategy=" + strategy).append("\n}");
            return str.toString();
        }
    }

    public static final class VenderCommonConfig
    {
        public boolean preCacheIcon;
        public boolean preCacheImage;
        public boolean preCacheVideo;
        public int delayClickableInMillisSecond;

        VenderCommonConfig(Map<String,?> params)
        {
            preCacheIcon = ConfigMapUtils.getBoolean(params, false,"preCacheIcon");
            preCacheImage = ConfigMapUtils.getBoolean(params, false,"preCacheImage");
            preCacheVideo = ConfigMapUtils.getBoolean(params, false,"preCacheVideo");
            delayClickableInMillisSecond = ConfigMapUtils.getInt(params, 0,"delayClickableInMillisSecond");
        }

        public final String toString() {
            return "AcbVenderCommonConfig{" +
                    "isPreCacheIcon=" + preCacheIcon +
                    ", isPreCacheImage=" + preCacheImage +
                    ", isPreCacheVideo=" + preCacheVideo +
                    ", delayClickableInMillisSecond=" + delayClickableInMillisSecond +
                    '}';
        }
    }

    public static final class PreemptionConfig {
        public int roundGapInSecond;
        public int maxRetryNumber;
        public int startDelayInSecond;
        public boolean enable;

        /**
         * Defaults: 20 s between rounds, 5 retries, no start delay, disabled. A negative
         * roundGapInSecond or maxRetryNumber is reset to its default rather than to 0, so -3 gives
         * 20.
         */
        PreemptionConfig(Map<String,?> params) {
            roundGapInSecond = ConfigMapUtils.getInt(params, 20,"roundGapInSecond");
            if(roundGapInSecond < 0)
                roundGapInSecond = 20;
            maxRetryNumber = ConfigMapUtils.getInt(params,5,"maxRetryNumber");
            if(maxRetryNumber < 0)
                maxRetryNumber = 5;
            startDelayInSecond = ConfigMapUtils.getInt(params, 0,"startDelayInSecond");
            if(startDelayInSecond < 0)
                startDelayInSecond = 0;
            enable  = ConfigMapUtils.getBoolean(params, false,"enable");
        }
    }

    public static class PoolConfig
    {
    	public int parallelCount;
        public int tempInventoryTime;
        public List<VendorAdConfig> parallelList;
        public List<VendorAdConfig> serialList;
        private AdConfig policy;
        private String placementName;

        /**
         * Holds the vendor lists that the request classes read: the serial and parallel lists, how
         * many parallel loads run together, and how long parallel results may be held back.
         */
        protected PoolConfig(Map<String, ?> params, String placementName, VenderCommonConfig commonConfig)
        {
            this.placementName = placementName;
            Map<String,?> policyConfig = ConfigMapUtils.getMap(params, "policy");
            // The shared "policy" map is parsed once and attached to every entry of both lists in
            // createAdList, so it must be set before initConfig runs.
            policy = (policyConfig == null ? null : new AdConfig(policyConfig));
            initConfig(params, placementName, commonConfig);
        }

        // When any banner adapter is present, express ad items (except admob native express) are not allowed
        private void validateBannerAdapters()
        {
            boolean hasValided = false;
            String[] unexpectedAdapters = {"net.vallara.ads.adadapter.AdmobBannerAdapter.AdmobBannerAdapter",
                    "net.vallara.ads.adadapter.AdxBannerAdapter.AdxBannerAdapter",
                    "net.vallara.ads.adadapter.InneractiveBannerAdapter.InneractiveBannerAdapter",
                    "net.vallara.ads.adadapter.MopubBannerAdapter.MopubBannerAdapter",
                    "net.vallara.ads.adadapter.NexageBannerAdapter.NexageBannerAdapter",
                    "net.vallara.ads.adadapter.AmazonBannerAdapter.AmazonBannerAdapter"};

            // Probes each class name and stops at the first one that loads; if none loads, the
            // express check is skipped.
            for (String adaptercls : unexpectedAdapters)
            {
                try
                {
                    Class.forName(adaptercls);
                    hasValided = true;
                    break;
                }
                catch (ClassNotFoundException ignored)
                {
                }
            }
            if (!hasValided)
                return;

            // Both lists must already be built, which initConfig ensures by calling this check
            // last.
            List<VendorAdConfig> configs = new ArrayList<VendorAdConfig>();
            configs.addAll(serialList);
            configs.addAll(parallelList);
            for (VendorAdConfig config : configs)
            {
                if (!TextUtils.isEmpty(config.adType.name) && config.adType.name.toLowerCase(Locale.US).contains("express") &&
                        !config.adType.name.toLowerCase(Locale.US).equals("admobnativeexpress"))
                {
                    throw new RuntimeException("Placement: " + placementName + " has banner aditem, so remove all the express aditem!");
                }
            }
        }

        /**
         * Builds the list stored under one key; a missing key gives an empty list, never null,
         * which StrategyRequest.start depends on when it calls isEmpty.
         */
        private List<VendorAdConfig> createAdList(Map<String, ?> params, String key, VenderCommonConfig commonConfig) {
            List<Map<String, ?>> adConfigs = ConfigMapUtils.getList(params, key);
            List<VendorAdConfig> adList = new ArrayList<VendorAdConfig>();
            // The shared session is reset each time a list is built, so twice per PoolConfig.
            AdSessionManager.instance.getSession().reset();
            String version = Build.VERSION.RELEASE;
            if (adConfigs != null) {
                for (Map<String, ?> param : adConfigs) {
                    // An entry is skipped when its filter list has no prefix of the OS version,
                    // or when its exception list has one
                    boolean isInOsfilter = false;
                    version = version.toUpperCase();
                    List<Object> osVersionFilters = ConfigMapUtils.getList(param, "osVersionFilter");
                    List<Object> osVersionExceptions = ConfigMapUtils.getList(param, "osVersionException");
                    // The filter list wins: the exception list is only read when no filter list is
                    // given. Matching is a case-insensitive prefix test, so with release "11" a
                    // filter of ["1"] keeps the entry and ["9"] drops it; non-string items are
                    // ignored.
                    if (osVersionFilters != null && osVersionFilters.size() > 0) {
                        isInOsfilter = true;
                        for (Object osVersionFilter : osVersionFilters) {
                            if (osVersionFilter instanceof String && version.startsWith(((String) osVersionFilter).toUpperCase())) {
                                isInOsfilter = false;
                                break;
                            }
                        }
                    } else if (osVersionExceptions != null && osVersionExceptions.size() > 0) {
                        for (Object osFilter : osVersionExceptions) {
                            if (osFilter instanceof String && version.startsWith(((String) osFilter).toUpperCase())) {
                                isInOsfilter = true;
                                break;
                            }
                        }
                    }

                    if (!isInOsfilter) {
                        // createAdConfig may return null, and such entries are dropped.
                        final VendorAdConfig vendorConfig = createAdConfig(param, placementName, commonConfig);
                        if (vendorConfig != null) {
                            vendorConfig.adPolicy = policy;
                            adList.add(vendorConfig);
                        }
                    }
                }
            }
            // Sorts by descending cpm; Collections.sort is stable, so entries with equal cpm keep
            // their config order. getMaxCpm relies on index 0 being the highest.
            Collections.sort(adList, new Comparator() {
                @Override
                public int compare(final Object o1, final Object o2) {
                    final VendorAdConfig adConfig1 = (VendorAdConfig) o1;
                    final VendorAdConfig adConfig2 = (VendorAdConfig) o2;
                    return adConfig2.cpm == adConfig1.cpm ? 0 : adConfig2.cpm > adConfig1.cpm ? 1 : -1;
                }
            });

            return adList;
        }

        /**
         * Order matters: the lists must exist before parallelCount is derived from the parallel
         * list's size and before the banner check.
         */
        public void initConfig(Map<String,?> params, String placementName, VenderCommonConfig commonConfig) {
            serialList = createAdList(params,"serialList", commonConfig);
            parallelList = createAdList(params,"parallelList", commonConfig);

            parallelCount = ConfigMapUtils.getInt(params, 0,"parallelCount");
            tempInventoryTime = ConfigMapUtils.getInt(params, 0,"tempInventoryTime");
            // Without a positive setting, parallelCount is a third of the parallel list, rounded,
            // with a floor of 1: 7 entries give 2, 2 give 1, and 1 or 0 give 1.
            if(parallelCount <= 0) {
                parallelCount = Math.round(parallelList.size() / (float)3);
                if(parallelCount <= 0) parallelCount = 1;
                if(Logger.isDebugEnabled()) Logger.logDebug("AcdAd-Test", "ParallelCount: " + parallelCount);
            }

            // The adapter check runs only when test mode is on, so a conflicting config throws
            // during construction only in test mode.
            if (Logger.isTestEnabled())
                validateBannerAdapters();
        }

        /**
         * The type match ignores case and tests the end of the name; a missing adType matches
         * neither suffix and yields a plain VendorAdConfig.
         */
        public VendorAdConfig createAdConfig(Map<String,?> param, String placementName, VenderCommonConfig commonConfig) {
            // Express and banner vendors need the ad's size: their entries are SizedAdConfig, at
            // the default 300x250.
            String adType = ConfigMapUtils.getString(param, "", "adType").toLowerCase();
            if (adType.endsWith("express") || adType.endsWith("banner")) {
                return SizedAdConfig.create(param, placementName, new SizedAdConfig.AdSize(300, 250), commonConfig);
            }
            return VendorAdConfig.create(param, placementName, commonConfig);
        }

        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append(super.toString()).append(": { \n")
               .append("\tparallelCount=" + parallelCount).append("\n")
               .append("\ttempInventoryTime=" + tempInventoryTime).append("\n")
               .append("\tparallelList=" + parallelList).append("\n")
               .append("\tserialList=" + serialList).append("\n")
               .append("}");
            return str.toString();
        }
    }
}
