/*
 * Keeps one ad placement's cache of loaded ads sorted by price and decides when to load more or
 * stop loading. Work is posted to one background handler thread that every controller shares.
 * Requests from AdLoader objects queue in pendingRequests. Background preloading follows the
 * preload strategy in PlacementConfig: session events, screen state, a manual flag, or an explicit
 * count. StrategyRequest fetches ads to fill the cache. PreemptionRequest looks for better-paying
 * ads once the cache has stock. Results come back through onSucceeded and onFailed, which merge
 * ads into inventory and serve queued loaders.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.vallara.autopilot.session.SessionProvider;

/**
 * Screen and connectivity callbacks are re-posted to the shared handler. onSucceeded and onFailed
 * do their work on whatever thread calls them.
 */
public final class AdPlacementController implements LoadRequest.LoadListener, ConnectivityMonitor.ConnectivityListener {
    /**
     * Static, so every controller posts to the same background thread. getHandler creates it on
     * first use.
     */
    private static Handler sharedHandler = null;
    private Context appContext;
    PlacementConfig config;
    List<AdLoader> pendingRequests = new ArrayList<>();
    /**
     * Kept in merge order: highest CPM first, and on equal CPM the ad that expires sooner comes
     * first. Reads and writes go through synchronized methods of this controller.
     */
    private LinkedList<CachedAd> inventory = new LinkedList<>();
    private StrategyRequest loadStrategy;
    private PreemptionRequest preemptionStrategy;
    private PlacementManager registry;
    /**
     * Read only by the MANUAL branch of applyPreloadStrategy.
     */
    boolean manualRequested = false;
    /**
     * How many ads are still wanted under the INITIATIVE strategy. preloadAds sets it, mergeAds
     * lowers it as ads arrive, and a failed load resets it to zero.
     */
    private int initiativeCount = 0;
    public final Set<InventoryListener> listeners = new HashSet<>();
    /**
     * Set by requestAds without a loader when the network qualifies. While true, scheduleLoad
     * keeps loading whenever the inventory is below target. triggerLoad clears it.
     */
    private boolean loadPending;
    /**
     * The event name is ignored. Any subscribed session event just re-runs applyPreloadStrategy on
     * the handler thread.
     */
    EventCallback eventListener = new EventCallback() {
        @Override
        public final void onEvent(final String event) {
            AdPlacementController.this.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    AdPlacementController.applyPreloadStrategy(AdPlacementController.this);
                }
            });
        }
    };
    private ConnectivityManager connectivityManager;
    /**
     * Last online state seen by onConnectivityChanged. It starts false, so the first online report
     * counts as a change.
     */
    private boolean networkConnected;

    /**
     * Prefix of the stored per-placement ad count key.
     */
    private static final String STORE_ADS_COUNT = "AdsCount_";

    @Override
    public final void onScreenChanged() {
        // Only the APP strategy depends on the screen state (it checks isScreenOn), so other
        // strategies ignore this event.
        if (this.config.preloadConfig != null && this.config.preloadConfig.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.APP) {
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    AdPlacementController.applyPreloadStrategy(AdPlacementController.this);
                }
            });
        }
    }

    private boolean hasLoadConfig() {
        return this.config.preloadConfig != null;
    }

    /**
     * Returns false when there is no preload config. An exception while reading the active network
     * counts as no network.
     */
    private boolean isNetworkAvailable() {
        boolean z;
        if (!hasLoadConfig()) {
            z = false;
        } else {
            if (this.connectivityManager == null) {
                this.connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService("connectivity");
            }
            NetworkInfo activeNetworkInfo = null;
            try {
                activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            } catch (Throwable ignored) {
            }
            // Example: connected on mobile data with preloadOnlyInWifi set gives false. The same
            // connection with the flag clear gives true. Type 1 is ConnectivityManager.TYPE_WIFI.
            z = activeNetworkInfo != null && activeNetworkInfo.isConnected()
                    ? !this.config.preloadOnlyInWifi || activeNetworkInfo.getType() == 1
                    : false;
        }
        return z;
    }

    public AdPlacementController(Context context, PlacementConfig placementConfig, PlacementManager placementManager) {
        Logger.info("AcbAdPlacementController  construct  " + this);
        Logger.info("AcbAdPlacementController  construct  isPreload  " + (placementConfig != null && placementConfig.preloadConfig != null));
        this.config = placementConfig;
        this.appContext = context.getApplicationContext();
        this.registry = placementManager;
        PlacementConfig placementConfig2 = this.config;
        String concat = STORE_ADS_COUNT.concat(placementConfig2.placementName);
        Integer num = AdPreferenceStore.getInstance().getInt(concat, 0);
        // A nonzero stored count at construction is reported as waste_dead and then reset to zero.
        if (num.intValue() != 0) {
            Logger.info("AcbAdPlacementController_AdsCount", "Dead Ads: ".concat(String.valueOf(num)));
            AdEventReporter.logEvent("AcbAds_StrategyRequest", "waste_dead", placementConfig2.placementName, num.intValue());
            AdPreferenceStore.getInstance().putInt(concat, 0);
        }
        // Only placements with a preload config listen for connectivity and screen changes. The
        // first strategy decision runs later, on the handler thread.
        if (hasLoadConfig()) {
            ConnectivityMonitor.getInstance().addListener(this);
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    AdPlacementController.applyPreloadStrategy(AdPlacementController.this);
                }
            });
        }
    }

    /**
     * Returns the head ad's CPM, or 0 when empty. The head is not checked for expiry.
     */
    public final synchronized float getTopCpm() {
        return this.inventory.isEmpty() ? 0.0f : this.inventory.getFirst().cpm;
    }

    /**
     * Takes up to i ads from the front of the inventory, in price order, and removes them. An i of
     * 0 or less returns an empty list with no side effects. Passing true for z skips the fetch
     * event reporting.
     */
    public final synchronized List<CachedAd> fetchAds(int i, boolean z) {
        ArrayList<CachedAd> arrayList = new ArrayList<>();
        if (i > 0) {
            for (CachedAd next : this.inventory) {
                // Expired ads are skipped here but stay in the inventory until their expiry
                // listener removes them.
                if (!next.isExpired()) {
                    // With loaderDeDuplicate on, an ad equal to one already taken is skipped and
                    // left in the inventory.
                    if (this.config.loaderDeDuplicate && NetworkUtils.containsAd(arrayList, next)) {
                        if (Logger.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder("Duplicate ad {");
                            sb.append(next.describe());
                            sb.append("}");
                            Logger.info(sb.toString());
                        }
                        continue;
                    }
                    arrayList.add(next);
                }
                // Example: with i=2 and inventory [A, expired B, C, D], the result is [A, C].
                if (arrayList.size() == i) {
                    break;
                }
            }
            // Removal happens after the loop because removeAd changes the list being iterated.
            for (CachedAd cachedAd : arrayList) {
                removeAd(cachedAd);
            }
            if (!z) {
                AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "fetch", null, this.config, i);
                AdEventReporter.logEvent("AcbAds_AppLoadAd_Fetch", "fetch", "fetch", i);
                AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "fetch_success", null, this.config, arrayList.size());
                AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "fetch_failed", null, this.config, i - arrayList.size());
                if (getLoadStrategy() != null && getLoadStrategy().status != LoadRequest.LoadStatus.idle) {
                    AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "fetch_fail_when_loading", null, this.config, i - arrayList.size());
                }
            }
            // Queues a refill check for after the taken ads leave the inventory.
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    AdPlacementController.this.scheduleLoad(null);
                }
            });
        }
        return arrayList;
    }

    /**
     * Returns the CPM of the first unexpired ad, which is the best one given the inventory order.
     * Returns Float.MAX_VALUE when every ad has expired or the inventory is empty.
     */
    private synchronized Float getNextBidCpm() {
        Iterator<CachedAd> it = this.inventory.iterator();
        while (it.hasNext()) {
            CachedAd next = it.next();
            if (!next.isExpired()) {
                return Float.valueOf(next.cpm);
            }
        }
        return Float.MAX_VALUE;
    }

    /**
     * Detaches the ad's listeners so later expiry or refresh events don't try to remove it again.
     * Updates the tracked count and queues a refill check.
     */
    private synchronized void removeAd(CachedAd cachedAd) {
        if (cachedAd != null) {
            cachedAd.setExpiredListener(null);
            cachedAd.setRefreshListener(null);
            this.inventory.remove(cachedAd);
        } else {
            // A null argument removes the head, which requires a non-empty inventory.
            CachedAd cachedAd2 = this.inventory.get(0);
            cachedAd2.setExpiredListener(null);
            cachedAd2.setRefreshListener(null);
            this.inventory.remove(0);
            cachedAd = cachedAd2;
        }
        AdCountTracker.updateAdsCount(this.config, this.inventory.size());
        // Only expired ads are released here. Unexpired ones removed by fetchAds go to the caller
        // still usable.
        if (cachedAd.isExpired()) {
            AdEventReporter.logAdEvent("AcbAds_StrategyRequest", "waste_expired", null, cachedAd.getAdConfig(), 1);
            cachedAd.release();
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AdPlacementController Inventory", "Ad Inventory : " + this.inventory.size() + "   :removed");
        }
        if (Logger.isDebugEnabled() && this.config != null && this.config.preloadConfig != null) {
            Logger.debug("AcdAd-Test", "remove Ad from inventory. currentInventory=" + this.inventory.size() + ", inventory=" + this.config.preloadConfig.inventory);
        }
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                AdPlacementController.this.scheduleLoad(null);
            }
        });
    }

    /**
     * Created lazily and only when poolConfig exists, so it can return null. Setting listener to
     * this sends its results to onSucceeded and onFailed.
     */
    final synchronized StrategyRequest getLoadStrategy() {
        if (this.loadStrategy == null && this.config.poolConfig != null) {
            this.loadStrategy = new StrategyRequest(this.config.poolConfig);
            this.loadStrategy.setPlacementConfig(this.config);
            this.loadStrategy.listener = this;
        }
        return this.loadStrategy;
    }

    /**
     * Created on first use, even when the placement has no preemptionConfig.
     */
    final synchronized PreemptionRequest getPreemptionStrategy() {
        if (this.preemptionStrategy == null) {
            this.preemptionStrategy = new PreemptionRequest(this.appContext, this.config.poolConfig, this.config.preemptionConfig);
            this.preemptionStrategy.setPlacementConfig(this.config);
            this.preemptionStrategy.listener = this;
        }
        return this.preemptionStrategy;
    }

    final class PriceComparator implements Comparator {
        private PriceComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            return AdPlacementController.compareAdPriority((CachedAd) obj, (CachedAd) obj2);
        }
    }

    /**
     * Returns 1 when the first ad ranks higher: a higher CPM wins, and on equal CPM the earlier
     * expireTime wins. Example: (cpm 2, expire 100) vs (cpm 2, expire 200) returns 1. (cpm 1, any)
     * vs (cpm 2, any) returns -1.
     */
    private static int compareAdPriority(CachedAd cachedAd, CachedAd cachedAd2) {
        if (cachedAd.cpm > cachedAd2.cpm) {
            return 1;
        }
        if (cachedAd.cpm < cachedAd2.cpm) {
            return -1;
        }
        if (cachedAd.expireTime > cachedAd2.expireTime) {
            return -1;
        }
        return cachedAd.expireTime < cachedAd2.expireTime ? 1 : 0;
    }

    // Re-subscribes to the session events and starts or stops loading according to the preload strategy.
    static void applyPreloadStrategy(AdPlacementController controller) {
        // Unsubscribing first means repeated calls never stack subscriptions. Only the SESSION
        // branch subscribes again.
        AnalyticsBus.unsubscribe(controller.eventListener);
        if (controller.config.preloadConfig != null) {
            switch (controller.config.preloadConfig.strategy) {
                case SESSION:
                    AnalyticsBus.subscribe("net.acb.diverse.session.SESSION_START", controller.eventListener);
                    AnalyticsBus.subscribe("net.acb.diverse.session.SESSION_END", controller.eventListener);
                    // Asks the session provider whether a session is running. A null reply counts
                    // as not started.
                    Bundle call = ContentProviderCaller.call(SessionProvider.getContentUri(AppContext.getContext()), "METHOD_IS_SESSION_START", null);
                    boolean z = call != null ? call.getBoolean("EXTRA_IS_SESSION_START") : false;
                    // While a session runs, requestAds marks a load as pending. Otherwise
                    // triggerLoad clears the pending flag, which stops preloading when no loader
                    // is waiting.
                    if (z) {
                        controller.requestAds(null, null);
                        break;
                    }
                    controller.triggerLoad();
                    break;
                case APP:
                    boolean z2 = false;
                    // The screen-on check stands in for the session check in the APP strategy. An
                    // exception counts as screen off.
                    PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService("power");
                    try {
                        z2 = powerManager.isScreenOn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (z2) {
                        controller.requestAds(null, null);
                        break;
                    }
                    controller.triggerLoad();
                    break;
                case MANUAL:
                    if (controller.manualRequested) {
                        controller.requestAds(null, null);
                        break;
                    }
                    controller.triggerLoad();
                    break;
                // INITIATIVE and any other value do nothing here. INITIATIVE loading starts only
                // from preloadAds.
                default:
                    break;
            }
        }
    }

    /**
     * Static entry point used by tasks such as CancelRequestTask to reach the private
     * scheduleLoad.
     */
    static void runScheduleLoad(AdPlacementController controller, Context context) {
        controller.scheduleLoad(context);
    }

    /**
     * Starts the load strategy when loaders wait or a pending preload is short of its target.
     * Otherwise it cancels queued loads. It then starts or stops preemption separately. It runs on
     * the handler thread and is also called directly from addAds and onSucceeded.
     */
    private void scheduleLoad(Context context) {
        int i;
        // The caller's context is kept only under the INITIATIVE strategy, or when there is no
        // preload config and a context was given. Every other case uses the application context.
        if (context == null || this.config.preloadConfig != null) {
            if (this.config.preloadConfig == null || this.config.preloadConfig.strategy != PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
                context = this.appContext;
            }
        }
        if (this.config.preloadConfig != null) {
            if (this.config.preloadConfig.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
                i = this.initiativeCount;
            } else {
                // Example: a target inventory of 3 with 1 ad held gives a shortfall of 2. A full
                // or overfull inventory gives 0 or less, so preloading stops.
                i = this.config.preloadConfig.inventory - this.inventory.size();
            }
        } else {
            i = 0;
        }
        // Stops when no loader waits and no preload is pending with a positive shortfall.
        if (this.pendingRequests.size() == 0 && !(this.config.preloadConfig != null && this.loadPending && i > 0)) {
            StrategyRequest loadStrategy2 = getLoadStrategy();
            Logger.debug("AcdAd-Test", "cleanPendingTask");
            if (loadStrategy2 != null) {
                loadStrategy2.parallelDispatcher.cancelAll();
                loadStrategy2.serialDispatcher.cancelAll();
                // Status becomes idle only if cancellation leaves both dispatchers empty.
                // Otherwise the previous status is kept.
                if (loadStrategy2.parallelDispatcher.size() == 0 && loadStrategy2.serialDispatcher.size() == 0) {
                    loadStrategy2.status = LoadRequest.LoadStatus.idle;
                }
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("AdPlacementController", "Stop AdLoad Strategy");
            }
        } else {
            // The label records why loading runs. Waiting loaders take precedence over INITIATIVE
            // preload, which takes precedence over automatic refill.
            if (this.pendingRequests.size() > 0) {
                getLoadStrategy().placementName = "loader";
            } else if (this.config.preloadConfig.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
                getLoadStrategy().placementName = "preload";
            } else {
                getLoadStrategy().placementName = "auto";
            }
            getLoadStrategy().start(context);
            if (Logger.isDebugEnabled()) {
                Logger.debug("AdPlacementController", "Start AdLoad Strategy");
            }
        }
        Logger.debug(getClass().getName(), "preemptionStrategyModified");
        // Preemption stops if it is disabled or unconfigured, if the main load strategy is
        // running, or if the inventory is empty. Otherwise it starts from the best unexpired CPM.
        if (this.config == null || this.config.preemptionConfig == null || !this.config.preemptionConfig.enable || ((getLoadStrategy() != null && getLoadStrategy().status == LoadRequest.LoadStatus.running) || isInventoryEmpty())) {
            PreemptionRequest preemptionStrategy2 = getPreemptionStrategy();
            Logger.debug(preemptionStrategy2.getClass().getName(), "stopLoad");
            preemptionStrategy2.dispatcher.cancelAll();
            preemptionStrategy2.stopped = true;
            if (preemptionStrategy2.delayTimer != null) {
                preemptionStrategy2.delayTimer.cancel();
                preemptionStrategy2.delayTimer = null;
            }
            if (preemptionStrategy2.dispatcher.size() == 0) {
                preemptionStrategy2.status = LoadRequest.LoadStatus.idle;
                return;
            }
            return;
        }
        getPreemptionStrategy().startLoad(getNextBidCpm().floatValue());
    }

    /**
     * Inserts each ad from list2 into list, kept in descending compareAdPriority order. With z
     * set, it drops one of a pair of equal ads. list2 must be sorted first, and its order affects
     * the result only in how ties are placed.
     */
    private synchronized void mergeAds(boolean z, List<CachedAd> list, List<CachedAd> list2) {
        int size = list.size();
        for (int i2 = 0; i2 < list2.size(); i2++) {
            final CachedAd cachedAd = list2.get(i2);
            // Both the expiry and the refresh events remove the ad through the handler thread, not
            // on the caller's thread.
            cachedAd.setExpiredListener(new CachedAd.ExpiredListener() {
                @Override
                public final void onEvent(final CachedAd cachedAd) {
                    AdPlacementController.this.getHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            AdPlacementController.this.removeAd(cachedAd);
                        }
                    });
                }
            });
            cachedAd.setRefreshListener(new CachedAd.RefreshListener() {
                @Override
                public final void onEvent(final CachedAd cachedAd) {
                    AdPlacementController.this.getHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            AdPlacementController.this.removeAd(cachedAd);
                        }
                    });
                }
            });
            if (this.config.commonConfig.preCacheIcon) {
                cachedAd.onImpression();
            }
            if (this.config.commonConfig.preCacheImage) {
                cachedAd.onPause();
            }
            // Finds the first held ad the new one ranks at or above. -1 means it ranks below all
            // of them and goes to the end.
            int i3 = 0;
            while (true) {
                if (i3 >= list.size()) {
                    i3 = -1;
                    break;
                } else if (compareAdPriority(cachedAd, list.get(i3)) >= 0) {
                    break;
                } else {
                    i3++;
                }
            }
            if (i3 == -1) {
                i3 = list.size();
                list.add(cachedAd);
            } else {
                list.add(i3, cachedAd);
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("AcdAd-Test", "add ad(" + cachedAd.describe() + ") into inventory");
            }
            if (z) {
                // Of two equal ads, the one with the lower priority is dropped.
                int i4 = 0;
                while (true) {
                    if (i4 < list.size()) {
                        CachedAd cachedAd2 = list.get(i4);
                        // The comparison skips the ad just inserted and ads that are not equal()
                        // to it.
                        if (cachedAd2 == cachedAd || !cachedAd.equals(cachedAd2)) {
                            i4++;
                            continue;
                        }
                        // Example: new ad at cpm 2 vs held equal ad at cpm 3 removes the new one.
                        // At cpm 4 the held one goes. At equal CPM, the new one goes when its
                        // expireTime is not later.
                        if (!(cachedAd.cpm > cachedAd2.cpm)) {
                            if (cachedAd.cpm < cachedAd2.cpm) {
                                i4 = i3;
                            } else if (cachedAd.expireTime <= cachedAd2.expireTime) {
                                i4 = i3;
                            }
                        }
                    } else {
                        i4 = -1;
                    }
                    if (i4 != -1) {
                        CachedAd cachedAd3 = list.get(i4);
                        cachedAd3.setExpiredListener(null);
                        cachedAd3.setRefreshListener(null);
                        cachedAd3.release();
                        list.remove(i4);
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("AcdAd-Test", "remove ad(" + cachedAd3.describe() + ") from inventory");
                        }
                    }
                    // At most one duplicate is resolved per incoming ad.
                    break;
                }
            }
        }
        if (this.config.preloadConfig != null && this.config.preloadConfig.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
            // Counts only net growth, so ads dropped as duplicates don't reduce the request.
            // Example: count 3, two inserted and one dropped leaves 2. The value is clamped at 0.
            this.initiativeCount -= list.size() - size;
            if (this.initiativeCount < 0) {
                this.initiativeCount = 0;
            }
        }
        if (Logger.isDebugEnabled() && this.config != null && this.config.preloadConfig != null) {
            Logger.debug("AcdAd-Test", "add Ad to inventory. currentInventory=" + this.inventory.size() + ", inventory=" + this.config.preloadConfig.inventory);
        }
        AdCountTracker.updateAdsCount(this.config, this.inventory.size());
    }

    /**
     * Merges with the placement's deDuplicate setting, then re-evaluates loading directly on the
     * calling thread.
     */
    public final void addAds(List<CachedAd> list) {
        mergeAds(this.config.deDuplicate, this.inventory, list);
        logInventory();
        scheduleLoad(null);
    }

    private synchronized void logInventory() {
        if (Logger.isInfoEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Ads in Pool : \n");
            Iterator<CachedAd> it = this.inventory.iterator();
            while (it.hasNext()) {
                CachedAd next = it.next();
                // Uses the vendor name and CPM of each ad, in inventory order.
                sb.append(String.format("(vendor = %s, CPM = %f)\n", next.getVendor().name, Float.valueOf(next.cpm)));
            }
            Logger.debug(getClass().getName(), sb.toString());
        }
    }

    /**
     * Handles ads from either strategy. They are sorted, tagged with this placement, optionally
     * filtered, merged, handed to waiting loaders, and then listeners are told on the main thread.
     */
    @Override
    public final void onSucceeded(LoadRequest loadRequest, List<CachedAd> list) {
        String str;
        String name = getClass().getName();
        if (loadRequest == getLoadStrategy()) {
            str = "LoadStrategy";
        } else {
            str = "PreemptionStrategy";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" loaded ");
        sb.append(list == null ? 0 : list.size());
        sb.append(" ads");
        Logger.debug(name, sb.toString());
        // Sorts ascending by priority. mergeAds re-sorts each ad into the descending inventory
        // anyway.
        Collections.sort(list, new PriceComparator());
        for (CachedAd cachedAd : list) {
            cachedAd.setPlacement(this.config.placementName);
        }
        if (this.config.packageFilter) {
            filterInstalledPackages(list);
        }
        addAds(list);
        // Serves queued loaders in order while stock remains. A loader is dropped from the queue
        // once its fetchAds returns 0.
        Iterator<AdLoader> it = this.pendingRequests.iterator();
        while (it.hasNext() && getInventorySize() != 0) {
            if (it.next().fetchAds() == 0) {
                it.remove();
            }
        }
        // Listener callbacks run on the main looper, not the handler thread.
        new Handler(Looper.getMainLooper()).post(new NotifyListenersTask(this));
        scheduleLoad(null);
    }

    /**
     * Only failures of the main load strategy fail the queued loaders. Preemption failures are
     * ignored.
     */
    @Override
    public final void onFailed(LoadRequest loadRequest, AdFailure advertisement) {
        if (loadRequest == getLoadStrategy()) {
            Iterator<AdLoader> it = this.pendingRequests.iterator();
            while (it.hasNext()) {
                AdLoader adLoader = it.next();
                if (advertisement != null) {
                    adLoader.postError(advertisement);
                } else {
                    // Used when the strategy reports no failure object: code 1, "AdLoadedFailed".
                    adLoader.postError(new AdFailure(1, "AdLoadedFailed"));
                }
                it.remove();
            }
            if (this.config.preloadConfig != null && this.config.preloadConfig.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
                resetInitiativeCount();
            }
        }
    }

    /**
     * Clears the INITIATIVE request and re-evaluates, which stops loading unless loaders are
     * waiting.
     */
    final void resetInitiativeCount() {
        this.initiativeCount = 0;
        triggerLoad();
    }

    /**
     * Clearing loadPending first makes the scheduleLoad call stop preloading when no loader waits.
     */
    final void triggerLoad() {
        this.loadPending = false;
        scheduleLoad(null);
    }

    @Override
    public final void onConnectivityChanged() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // Uses connected-or-connecting, which is looser than isNetworkAvailable. The
                // strategy is re-applied only when the online state changes.
                boolean isOnline = NetworkUtils.isOnline();
                if (isOnline != AdPlacementController.this.networkConnected) {
                    AdPlacementController.applyPreloadStrategy(AdPlacementController.this);
                    AdPlacementController.this.networkConnected = isOnline;
                }
            }
        });
    }

    /**
     * Works only under the INITIATIVE strategy. It asks for enough loads to bring the inventory up
     * to i.
     */
    public final void preloadAds(final Context context, final int i) {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdPlacementController.this.config.preloadConfig == null || AdPlacementController.this.config.preloadConfig.strategy != PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
                    if (Logger.isDebugEnabled()) {
                        Logger.info("Controller Preload strategy is not initiative, can't call this function");
                    }
                } else {
                    AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "preload", null, AdPlacementController.this.config, i);
                    // Example: i=5 with 2 ads held sets initiativeCount to 3. With 5 or more held,
                    // the count is zeroed and nothing loads.
                    if (i > AdPlacementController.this.inventory.size()) {
                        AdPlacementController.this.initiativeCount = i - AdPlacementController.this.inventory.size();
                        AdPlacementController.this.requestAds(context, null);
                        return;
                    }
                    AdPlacementController.this.initiativeCount = 0;
                    if (Logger.isDebugEnabled()) {
                        Logger.info("count <= ads.size, initiativePreload stop work");
                    }
                }
            }
        });
    }

    /**
     * A non-null adLoader is queued and served by onSucceeded. A null adLoader marks a preload as
     * pending only when isNetworkAvailable allows it.
     */
    public final void requestAds(final Context context, final AdLoader adLoader) {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (adLoader != null) {
                    Logger.debug("AcdAd-Test", adLoader.placementId + ": initiative request");
                    AdPlacementController.this.pendingRequests.add(adLoader);
                } else if (AdPlacementController.this.isNetworkAvailable()) {
                    AdPlacementController.this.loadPending = true;
                } else {
                    AdPlacementController.this.loadPending = false;
                }
                AdPlacementController.this.scheduleLoad(context);
            }
        });
    }

    public interface InventoryListener {
        void onInventoryChanged();
    }

    /**
     * Locks the listener set itself, the same lock NotifyListenersTask takes when it copies the
     * set.
     */
    public final void removeListener(InventoryListener inventoryListener) {
        synchronized (this.listeners) {
            this.listeners.remove(inventoryListener);
        }
    }

    /**
     * Lazily starts the single shared HandlerThread at background priority 10. The static field is
     * checked under this instance's lock.
     */
    final synchronized Handler getHandler() {
        if (sharedHandler == null) {
            HandlerThread handlerThread = new HandlerThread("com.bravoria.loadcontroller.AcbAdPlacementController", 10);
            handlerThread.start();
            sharedHandler = new Handler(handlerThread.getLooper());
        }
        return sharedHandler;
    }

    /**
     * Unregisters from the registry, the connectivity monitor and the session events. Releases
     * every held ad. Queued loaders and strategies are left as they are.
     */
    final synchronized void destroy() {
        Logger.info("AcbAdPlacementController  destory  " + this);
        if (this.registry != null) {
            this.registry.removePlacement(this);
            this.registry = null;
        }
        if (this.inventory != null) {
            for (CachedAd cachedAd : this.inventory) {
                if (cachedAd != null) {
                    cachedAd.release();
                }
            }
            this.inventory.clear();
        }
        ConnectivityMonitor.getInstance().removeListener(this);
        AnalyticsBus.unsubscribe(this.eventListener);
    }

    public final synchronized int getInventorySize() {
        return this.inventory.size();
    }

    private synchronized boolean isInventoryEmpty() {
        return this.inventory.isEmpty();
    }

    /**
     * Drops ads whose getPlacementType value names a package already installed on the device. Ads
     * with an empty value are kept.
     */
    private static void filterInstalledPackages(List<CachedAd> list) {
        Iterator<CachedAd> it = list.iterator();
        while (it.hasNext()) {
            CachedAd next = it.next();
            if (!TextUtils.isEmpty(next.getPlacementType()) && isPackageInstalled(next.getPlacementType())) {
                it.remove();
                if (Logger.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder("Remove ad(packageName=");
                    sb.append(next.getPlacementType());
                    sb.append(") due to filterPackage");
                    Logger.debug("AcdAd-Test", sb.toString());
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package. Any RuntimeException is
     * also treated as not installed.
     */
    private static boolean isPackageInstalled(String str) {
        boolean z = true;
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo(str, 1);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            z = false;
        }
        return z;
    }
}
