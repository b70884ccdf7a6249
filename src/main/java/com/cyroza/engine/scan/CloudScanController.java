/*
 * Decides, for each file or batch, whether to return a cached verdict, ask the remote scanner, or
 * report the engine as disabled, and keeps a per-day usage total in preferences. start() creates
 * the thread pool and submits a ScanLooperThread, which then submits ScanBatchTask and
 * CloudScanJob work through submitTask. Those tasks read stopRequested, pendingMap, resultStore,
 * config and lastScanTime directly. initialize() builds resultStore and sets cacheTimeout, both of
 * which the scan paths read. stop() sets stopRequested and cancels the scanner so that running
 * tasks return early.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.config.FileScanConfig;
import com.cyroza.engine.scan.config.NetworkPolicy;
import com.cyroza.engine.scan.config.NetworkSettings;
import com.cyroza.engine.scan.config.NetworkType;
import com.cyroza.engine.env.SdkEnv;
import com.cyroza.engine.util.EngineLog;
import com.cyroza.engine.util.NetworkUtils;
import com.cyroza.engine.util.PreferenceStore;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cloud-backed scan controller. It is created only through CloudScanControllerBuilder. Results are
 * cached per item key in resultStore. Cloud use is gated by isCloudScanEnabled (daily cap and
 * network policy) and by isCacheReuseAllowed.
 */
public final class CloudScanController extends ScanController {
    Scanner scanner;
    AppSource request;
    Context context;
    int threadCount;
    ScanMarker listener;
    FileScanConfig config;
    /**
     * Set by start(); CloudScanJob splits the time elapsed since this moment evenly among its
     * results to give each one a cost.
     */
    long lastScanTime;
    boolean useLocalCache;
    /**
     * Every task polls this between items so stop() can end work early; start() resets it.
     */
    final AtomicBoolean stopRequested;
    /**
     * Guards executor, which start(), submitTask and ScanLooperThread.quitLooper create, use and
     * discard from different threads.
     */
    final Object lock;
    ThreadPoolExecutor executor;

    /**
     * Cache age limit in milliseconds, derived in initialize(); 0 means cached results never
     * expire.
     */
    private long cacheTimeout;
    private InstalledAppSource callback;
    private ScanLooperThread looperThread;
    /**
     * Preference keys that hold the day number of the last record and the running total for that
     * day.
     */
    private final String dayRecordKey = "DataConsumeRecordDay";
    private final String totalConsumedKey = "TotalDataConsumed";
    /**
     * In-memory copy of today's total, updated by recordDataConsumed and compared against the
     * limit in isCloudScanEnabled.
     */
    private long dataConsumed;
    /**
     * Item keys marked through putPending; batch tasks report a TIMEOUT result for these instead
     * of scanning them.
     */
    final Map pendingMap = Collections.synchronizedMap(new HashMap());

    private CloudScanController() {
        this.stopRequested = new AtomicBoolean(false);
        this.lock = new Object();
    }

    /**
     * Package-private entry point used by the builder; the byte argument is ignored.
     */
    CloudScanController(byte marker) {
        this();
    }

    /**
     * Adds cost to the day's total in preferences, and starts a new total when the stored day
     * differs from today. Day numbers are whole days since the epoch, so 172,800,000 ms gives day
     * 2 and the rollover happens at midnight UTC. On a new day a call with cost 0 resets the total
     * to 0, which is how isCloudScanEnabled rolls the cap over. The method is synchronized so
     * concurrent jobs do not lose updates to the stored total.
     */
    synchronized void recordDataConsumed(long cost) {
        int netType = NetworkUtils.getNetworkType(context);
        // data usage is only counted off wifi
        if (netType == 1) {
            return;
        }
        PreferenceStore store = new PreferenceStore(context);
        long oldDay = store.getLong(dayRecordKey);
        long day = System.currentTimeMillis() / 86400000L;

        // The day is written before branching so the next call compares against today.
        store.putLong(dayRecordKey, day);

        // first record of the day
        if (oldDay != day) {
            store.putLong(totalConsumedKey, cost);
            dataConsumed = cost;
        } else {
            // A zero cost on the same day changes nothing, so dataConsumed keeps its in-memory
            // value and is not reloaded from preferences.
            if (cost != 0) {
                dataConsumed = store.getLong(totalConsumedKey);
                dataConsumed += cost;
                store.putLong(totalConsumedKey, dataConsumed);
            }
        }
    }

    /**
     * Returns false once quitLooper has shut the pool down and cleared it, so callers can stop
     * producing work. Holding lock keeps executor from being cleared between the null check and
     * execute.
     */
    boolean submitTask(Runnable task) {
        synchronized (lock) {
            if (executor == null) {
                return false;
            } else {
                executor.execute(task);
            }
        }
        return true;
    }

    /**
     * A result is expired when at least cacheTimeout ms have passed since its modifyTime. For
     * example, with a 24-hour timeout (86,400,000 ms), a result modified 90,000,000 ms ago is
     * expired. Expired results are also removed from resultStore, so this is not a pure query.
     * Null results and a zero timeout count as not expired.
     */
    boolean isCacheExpired(ScanResult res) {
        if (res == null || cacheTimeout == 0) {
            return false;
        }

        long time = res.getLong("modifyTime");
        boolean b = (System.currentTimeMillis() - time) >= cacheTimeout;
        if (b && resultStore != null) {
            resultStore.remove(res);
        }
        return b;
    }

    /**
     * True for the placeholder entries that preloadMd5 writes, which carry only a hash and no
     * verdict; the scan paths treat them like a cache miss.
     */
    static boolean hasMd5Result(ScanResult r) {
        return r != null && ResultType.MD5.equals(r.getResultType());
    }

    /**
     * Off wifi (type 1), first refreshes the daily total and refuses once it exceeds
     * config.getFileSize(); on wifi this cap is skipped. After that, SdkEnv must be enabled and
     * the OFF policy must be absent. ALWAYS enables every network; otherwise the policy flag that
     * matches the current type decides. For example, 3G with MOBILE_3G set and a total under the
     * limit gives true, while an unknown type gives false.
     */
    final boolean isCloudScanEnabled() {
        boolean res1 = false;
        int netType = NetworkUtils.getNetworkType(context);
        if (netType != 1) {
            recordDataConsumed(0);

            if (dataConsumed > config.getFileSize()) {
                EngineLog.log("CloudScan", "cloud scan disable, reason: mTotalDataConsumed: %s is larger than limit: %s", new Object[]{dataConsumed, config.getFileSize()});
                return res1;
            }
        }

        if (SdkEnv.isEnabled()) {
            if (config.hasNetworkPolicy(NetworkPolicy.OFF)) {
                EngineLog.log("CloudScan", "cloud scan disable, reason: CloudEngineConfig.AvailableCond.OFF");
            } else {
                if (config.hasNetworkPolicy(NetworkPolicy.ALWAYS)) {
                    return true;
                }

                switch (netType) {
                    case 1:
                        res1 = config.hasNetworkPolicy(NetworkPolicy.WIFI);
                        break;
                    case 2:
                        res1 = config.hasNetworkPolicy(NetworkPolicy.MOBILE_2G);
                        break;
                    case 3:
                        res1 = config.hasNetworkPolicy(NetworkPolicy.MOBILE_3G);
                        break;
                    case 4:
                        res1 = config.hasNetworkPolicy(NetworkPolicy.MOBILE_4G);
                        break;
                    default:
                        res1 = false;
                        EngineLog.log("CloudScan", "cloud scan disable, reason: unknow network: %s", new Object[]{netType});
                        break;
                }
            }
        }

        return res1;
    }

    /**
     * Decides whether a cached verdict may be returned instead of rescanning. Disabled settings
     * forbid reuse and ALWAYS permits it everywhere. On wifi and 2G/3G/4G the matching type flag
     * decides, and any other network type falls through to true.
     */
    final boolean isCacheReuseAllowed() {
        NetworkSettings set = config.getSettings();
        if (!set.isEnabled()) {
            return false;
        }

        if (set.hasType(NetworkType.ALWAYS)) {
            return true;
        }

        int nt = NetworkUtils.getNetworkType(context);
        switch (nt) {
            case 1:
                return set.hasType(NetworkType.WIFI);
            case 2:
                return set.hasType(NetworkType.MOBILE_2G);
            case 3:
                return set.hasType(NetworkType.MOBILE_3G);
            case 4:
                return set.hasType(NetworkType.MOBILE_4G);
        }
        return true;
    }

    /**
     * Derives the cache key from the path only when the item has none, so keys set by callers are
     * kept.
     */
    static void fillFileKey(ScanItem item) {
        if (TextUtils.isEmpty(item.getKey())) {
            item.setKey(ScanItem.computeKey(item.getPath()));
        }
    }

    /**
     * The hash comes first from the item's own md5, then from the one stored with a cached result,
     * then from a fresh hash of the file, and the chosen value is written back to the item. If
     * cloud scanning is off, the result is DISABLE and the scanner is never contacted. Otherwise a
     * cache miss, an expired entry or an MD5-only placeholder is rescanned and stored, and a
     * usable cached entry is returned with refreshed details. When reuse is not allowed the file
     * is always scanned. Every path overwrites costTime with the wall time since this call began.
     */
    @Override
    public final ScanResult scanFile(ScanItem item) {
        long start = System.currentTimeMillis();
        ScanResult res = null;

        fillFileKey(item);
        String md5 = item.getMd5();

        if (resultStore != null) {
            res = resultStore.lookup(item);
        }

        if (TextUtils.isEmpty(md5) && res != null) {
            md5 = res.getString("md5");
        }

        if (TextUtils.isEmpty(md5)) {
            md5 = HashUtils.computeMd5(item.getPath());
        }
        item.setMd5(md5);

        if (isCloudScanEnabled()) {

            if (isCacheReuseAllowed()) {
                if (res == null) {
                    res = scanner.scan(item);
                    PackageResolver.fillDetails(context, res, config.getDetail());
                    resultStore.store(res);
                    // Reads the scanner's cost before setCostTime below replaces it with elapsed
                    // wall time; swapping the two would record elapsed milliseconds as usage
                    // instead.
                    recordDataConsumed(res.getCostTime());
                    long finish = System.currentTimeMillis();
                    res.setCostTime(finish - start);
                    res.setFinishTime(finish);
                    return res;
                } else {
                    // isCacheExpired has already evicted expired entries, and placeholders from
                    // preloadMd5 hold no verdict, so both cases are rescanned.
                    if (isCacheExpired(res) || hasMd5Result(res)) {
                        // rescan
                        res = scanner.scan(item);
                        PackageResolver.fillDetails(context, res, config.getDetail());
                        resultStore.store(res);
                        recordDataConsumed(res.getCostTime());
                        long finish = System.currentTimeMillis();
                        res.setCostTime(finish - start);
                        res.setFinishTime(finish);
                        return res;
                    }
                }

                // we find it in cache, use saved info
                PackageResolver.fillDetails(context, res, config.getDetail());
                long finish = System.currentTimeMillis();
                res.setCostTime(finish - start);
                res.setFinishTime(finish);
                return res;

            } else {
                res = scanner.scan(item);
                PackageResolver.fillDetails(context, res, config.getDetail());
                resultStore.store(res);
                recordDataConsumed(res.getCostTime());
                long finish = System.currentTimeMillis();
                res.setCostTime(finish - start);
                res.setFinishTime(finish);
                return res;
            }

        } else {
            // cloud eng disable, notify it
            res = new ScanResult(item);
            res.setResultType(ResultType.DISABLE);
            PackageResolver.fillDetails(context, res, config.getDetail());
            long finish = System.currentTimeMillis();
            res.setCostTime(finish - start);
            res.setFinishTime(finish);
            return res;
        }
    }

    @Override
    public final void stop() {
        // Tasks poll this flag between items and return; cancel() deals with whatever the scanner
        // is already running.
        stopRequested.set(true);
        scanner.cancel();
        if (looperThread != null) {
            looperThread.stopLooper();
        }
    }

    /**
     * Pre-scans an app source in one remote call without notifying any listener, filling
     * resultStore. When cloud scanning is off it sleeps for config.getStatus() ms and returns. It
     * skips items with a fresh, non-placeholder cache entry, and also skips files of at least
     * getMaxBytes when no cached hash exists. At most 100 items are sent per call.
     */
    public final void scanList(AppSource sr) {
        // query the cache, collect the files to send, request the server, record the data consumed
        if (!isCloudScanEnabled()) {
            long t = config.getStatus();
            try {
                Thread.sleep(t);
            } catch (InterruptedException e) {
                // ignore
            }
            return;
        }

        List ls = new ArrayList();
        List<ScanItem> collects = sr.collect();
        for (ScanItem item : collects) {
            fillFileKey(item);
            ScanResult res = null;

            if (resultStore != null) {
                res = resultStore.lookup(item);
                // Only a usable entry is skipped; expired entries (already evicted) and MD5
                // placeholders fall through and are sent again.
                if (res != null && !isCacheExpired(res) && !hasMd5Result(res)) {
                    continue;
                }
            }

            String md5 = null;
            if (resultStore != null && res != null) {
                md5 = res.getString("md5");
            }

            if (TextUtils.isEmpty(md5)) {
                File f = new File(item.getPath());
                if (f.length() >= config.getMaxBytes()) {
                    EngineLog.log("CloudScanController", "cloud scan skip, for too large ：" + item.getPath());
                    continue;
                }
                md5 = HashUtils.computeMd5(item.getPath());
            }
            item.setMd5(md5);

            if (ls.size() >= 1000) {
                break;
            }

            ls.add(item);

            // Caps each request at 100 items; the rest are not sent by this call.
            if (ls.size() >= 100) {
                break;
            }
        }


        if (!ls.isEmpty()) {
            List<ScanResult> results = scanner.scanAll(ls);
            long total = 0;
            for (ScanResult result : results) {
                // Failed results are not cached, but their cost still counts toward the daily
                // total.
                if (result.getResultType() != ResultType.FAILURE) {
                    PackageResolver.fillDetails(context, result, config.getDetail());
                    if (resultStore != null) {
                        resultStore.store(result);
                    }
                }
                total += result.getCostTime();
            }

            recordDataConsumed(total);
        }
    }

    @Override
    public final void start(AppSource req, ScanListener noti) {
        lastScanTime = System.currentTimeMillis();
        stopRequested.set(false);
        scanner.resume();

        request = req;
        synchronized (lock) {
            // quitLooper shuts the pool down and clears it at the end of each scan, so a start
            // after a finished scan builds a new pool.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());
            }
        }

        // The looper task holds one pool thread for the whole scan, leaving threadCount - 1
        // threads for the batch and job tasks it spawns.
        looperThread = new ScanLooperThread(this, noti);
        submitTask(looperThread);
    }

    @Override
    public final boolean initialize(InstalledAppSource requestCallback) {
        // Converts the configured timeout from hours to ms, so 24 gives 86,400,000; a value of 0
        // keeps expiry off.
        long hour = 60 * 60 * 1000L;
        cacheTimeout = config.getSettings().getTimeout() * hour;
        CacheReader builder = new CacheReader(context);
        builder.setMaxSize(config.getSettings().getMaxSize());
        resultStore = builder.build();

        if (useLocalCache) {
            TAG = new PackageAwareFilter(context);
        }

        callback = requestCallback;
        return true;
    }

    /**
     * Writes hash-only placeholders (type MD5) for items that lack a stored hash, so later scans
     * can skip hashing; because of hasMd5Result, every scan path still rescans them. Items already
     * cached with a hash are left untouched. Returns false only for a null list.
     */
    public final boolean preloadMd5(List lst) {
        if (lst == null) {
            return false;
        }

        List<ScanItem> items = lst;
        for (ScanItem item : items) {
            fillFileKey(item);
            ScanResult res = resultStore.lookup(item);
            if (res != null) {
                if (!TextUtils.isEmpty(res.getString("md5"))) {
                    continue;
                }
            } else {
                res = new ScanResult(item);
            }

            String md5 = HashUtils.computeMd5(item.getPath());
            res.setMd5(md5);
            res.setResultType(ResultType.MD5);
            resultStore.store(res);
        }
        return true;
    }

    /**
     * Pads the call to at least getMinScanTime ms, so a 500 ms minimum and a 120 ms scan sleep for
     * 380 ms. A minimum of 0 disables padding, and an interrupt only shortens the wait.
     */
    @Override
    public final ScanResult scanFileTimed(ScanItem item) {
        long start = System.currentTimeMillis();
        long delt = config.getDetail().getMinScanTime();

        ScanResult result = scanFile(item);

        long used = System.currentTimeMillis() - start;
        if (delt != 0 && used < delt) {
            try {
                Thread.sleep(delt - used);
            } catch (InterruptedException e) {
                // ignore
            }
        }
        return result;
    }

    @Override
    public final String getName() {
        return "cloud";
    }

    @Override
    public final void putPending(ScanItem item) {
        // Marks the item so that batch tasks reaching it report TIMEOUT instead of scanning it.
        pendingMap.put(item.getKey(), item);
    }

    @Override
    public final boolean isScanning() {
        // True from start() until the looper thread has both left its loop and been marked
        // finished or aborted.
        return looperThread != null && !looperThread.isDone();
    }

    /**
     * Returns only a usable cached verdict. Expired entries (which are also evicted), MD5
     * placeholders and a missing store all yield null.
     */
    public final ScanResult getCachedResult(ScanItem item) {
        fillFileKey(item);
        ScanResult res = null;
        if (resultStore != null) {
            res = resultStore.lookup(item);
            if (res != null && (isCacheExpired(res) || hasMd5Result(res))) {
                res = null;
            }
        }
        return res;
    }
}
