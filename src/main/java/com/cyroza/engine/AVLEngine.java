package com.cyroza.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyroza.engine.antivirus.CachedScanFilter;
import com.cyroza.engine.antivirus.ScanControlImpl;
import com.cyroza.engine.antivirus.ScanFilter;
import com.cyroza.engine.antivirus.UpdateEventHandler;
import com.cyroza.engine.antivirus.update.PkgList;
import com.cyroza.engine.antivirus.update.UpdateCheckResult;
import com.cyroza.engine.antivirus.update.exception.UpdateFileException;
import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.event.EventBus;
import com.cyroza.engine.index.FileIndex;
import com.cyroza.engine.log.record.RecordBase;
import com.cyroza.engine.net.http.HttpClient;
import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.ScanMonitor;
import com.cyroza.engine.security.database.VirDesHelper;
import com.cyroza.engine.update.AbilityInfo;
import com.cyroza.engine.update.AbilityStore;
import com.cyroza.engine.update.ConnectionMonitor;
import com.cyroza.engine.update.EngineLoader;
import com.cyroza.engine.update.LoadCallback;
import com.cyroza.engine.util.CharsetUtils;
import com.cyroza.engine.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine as the app calls it: init, single scans of an installed package or an APK file,
 * update check and update, and virus descriptions. The engine runs as ability 2 of avl.conf.
 */
public final class AVLEngine {

    /** The ability (engine config) of avl.conf this engine uses. */
    static final int ABILITY_ID = 2;

    /**
     * Written by the check thread and read by the update thread, hence volatile. It is cleared
     * after an update that did not fail.
     */
    private static volatile UpdateCheckResult lastCheck;
    /**
     * Null until init succeeds. ScanIdleMonitor.commit replaces it after an update.
     */
    private static volatile AbilityInfo ability;

    private static final EventBus.Receiver LOG_RECEIVER = new EventBus.Receiver() {
        @Override
        public void onRecord(RecordBase record) {
            // Read once into a local, because commit may replace the field meanwhile. Records that
            // arrive before init are dropped.
            AbilityInfo a = ability;
            if (a != null) {
                a.getEngine().addRecord(record);
            }
        }
    };

    private AVLEngine() {
    }

    /**
     * Installs the shipped avl.conf (assets/avl.conf) on first use, reads it and loads the
     * installed signatures. Returns 0, or -1 when the config cannot be read or has no engine.
     */
    public static synchronized int init(Context context) {
        // Comes first because installDefaultConf and the later calls use the application context.
        AppContext app = AppContext.init(context);
        // Copies the shipped config only when none is installed, so an installed config is kept.
        if (!AvlConf.exists2()) {
            installDefaultConf(app);
        }
        try {
            AvlConf.getInstance().loadIfEmpty();
        } catch (JSONException e) {
            return -1;
        }
        // No config for ability 2 means no engine, and init fails.
        EngineConfig config = AvlConf.getInstance().getAbility(ABILITY_ID);
        if (config == null) {
            return -1;
        }
        ability = new AbilityInfo(ABILITY_ID, config);
        loadEngine(config);
        EventBus.register(LOG_RECEIVER);
        return 0;
    }

    /**
     * A failed copy is ignored; the next step then fails to find a config and init returns -1.
     */
    private static void installDefaultConf(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("avl.conf");
            // getDir creates the private "avl" directory when it is missing.
            File target = new File(context.getDir("avl", Context.MODE_PRIVATE), "avl.conf");
            IoUtils.copy(in, target);
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Points the native engine and the rule index at the installed files. */
    static void loadEngine(EngineConfig config) {
        AVLA.getInstance().init(config.getBaseDir().getAbsolutePath());
        FileIndex.getInstance().load(config.getPkgDir());
    }

    /**
     * Scans an installed package, or the APK file when the argument is an existing file path.
     * Null for a package that is not installed.
     */
    public static AVLAppInfo Scan(Context context, String packageNameOrPath) {
        if (TextUtils.isEmpty(packageNameOrPath)) {
            return null;
        }
        // Tested before the package lookup, so a string that names an existing file is always
        // scanned as an APK.
        if (new File(packageNameOrPath).isFile()) {
            return scan(context, null, packageNameOrPath);
        }
        PackageInfo pkg;
        try {
            pkg = context.getPackageManager().getPackageInfo(packageNameOrPath, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return scan(context, pkg, null);
    }

    /** Scans an APK file; never null. */
    public static AVLAppInfo Scan(String path) {
        // AppContext.getInstance() is null until init has run.
        return scan(AppContext.getInstance(), null, path);
    }

    /**
     * One scan through ScanControlImpl and the scan-result cache: a result cached for the same
     * file, scan options and versions is reused; an app the rule index leaves out is clean
     * unscanned; otherwise the engine gives the verdict, which is then cached.
     */
    private static AVLAppInfo scan(Context context, PackageInfo pkg, String path) {
        // Paired with onScanEnd in the finally block. ScanIdleMonitor therefore holds back an
        // engine commit for the whole scan, even one that throws.
        ScanMonitor.getInstance().onScanStart();
        try {
            ScanControlImpl control = new ScanControlImpl(context);
            // The probe records which app the cache filter last saw. A scan the filter answers
            // itself can then still return that app.
            CacheProbe probe = new CacheProbe(new CachedScanFilter(context));
            control.setFilter(probe);
            control.start();
            EngineConfig config = AvlConf.getInstance().getAbility(ABILITY_ID);
            AvAppInfo app = control.scan(config.getScanOption(), pkg, path);
            // A null app means the filter answered (a cached result or an app left out), so the
            // app the filter last saw is used.
            if (app == null) {
                app = probe.last;
            } else {
                // Otherwise the native engine scans the file; its verdict is stored as the virus
                // name.
                app.setResult(AVLA.getInstance().scanFile(app.getPath()));
                control.reportFound(app);
            }
            // The risk level always comes from the virus name alone: empty gives 0, any name gives
            // 1. This overrides a cached level.
            app.setRiskLevel(TextUtils.isEmpty(app.getVirusName()) ? 0 : 1);
            control.finish(1);
            return new AVLAppInfo(app);
        } finally {
            ScanMonitor.getInstance().onScanEnd();
        }
    }

    /** Passes calls on to the cache filter and keeps the app last asked about. */
    private static final class CacheProbe implements ScanFilter {
        private final ScanFilter inner;
        AvAppInfo last;

        CacheProbe(ScanFilter inner) {
            this.inner = inner;
        }

        @Override
        public void load() {
            inner.load();
        }

        @Override
        public AvAppInfo lookup(AvAppInfo appinfo) {
            // Both lookup and needsScan record their argument, so last is the app of the latest
            // filter call.
            last = appinfo;
            return inner.lookup(appinfo);
        }

        @Override
        public void save() {
            inner.save();
        }

        @Override
        public boolean needsScan(AvAppInfo appInfo) {
            last = appInfo;
            return inner.needsScan(appInfo);
        }

        @Override
        public void add(AvAppInfo appInfo) {
            inner.add(appInfo);
        }
    }

    public static String GetEngineVersion() {
        return AVLA.getInstance().getEngineVersion();
    }

    /**
     * Asks the update server, on a worker thread, whether an engine or virus library other than
     * the installed version is offered; the callback gets null when the server cannot be asked.
     */
    public static void checkUpdate(AVLUpdateCheckCallBack callback) {
        final UpdateEventHandler events = new UpdateEventHandler(null, callback);
        new Thread("AVLCheckUpdate") {
            @Override
            public void run() {
                events.postCheckStarted();
                // Null when not initialised, when either list cannot be fetched, or when a list
                // lacks url or md5.
                UpdateCheckResult result = check();
                // Stored before the end event is posted, so an update started from the callback
                // already sees this result.
                lastCheck = result;
                events.postCheckEnded(result);
            }
        }.start();
    }

    private static UpdateCheckResult check() {
        AbilityInfo a = ability;
        if (a == null) {
            return null;
        }
        EngineConfig config = a.getEnvironment();
        try {
            // Both lists are needed; if either one is missing the whole check gives null.
            PkgList engine = fetchList(config.buildConfPath(null));
            PkgList lib = fetchList(config.buildSigLibPath(null));
            if (engine == null || lib == null) {
                return null;
            }
            // An update is flagged only when the list is not current and its version differs from
            // the installed one. Example: latest=0 and version=20261201 with engine 20261201
            // installed gives false.
            boolean engineUpdate = !engine.isUpToDate()
                    && !TextUtils.equals(engine.getVersion(), AVLA.getInstance().getEngineVersion());
            boolean libUpdate = !lib.isUpToDate()
                    && !TextUtils.equals(lib.getVersion(), AVLA.getInstance().getSigLibVersion());
            return new UpdateCheckResult(engineUpdate, engine.getVersion(), libUpdate, lib.getVersion());
        } catch (UpdateFileException e) {
            return null;
        }
    }

    /** The update list at url, or null when it cannot be fetched. */
    private static PkgList fetchList(String url) {
        if (url == null) {
            return null;
        }
        HttpRequestConfig cfg = new HttpRequestConfig();
        HttpParams.init(cfg);
        // 10 s to connect and 10 s per read, so a stalled server does not hang the worker thread.
        HttpParams.setConnectTimeout(cfg, 10000);
        HttpParams.setSocketTimeout(cfg, 10000);
        HttpBody body = null;
        try {
            HttpResponse response = new HttpClient(cfg).execute(new HttpGetRequest(url));
            body = response.getBody();
            // A non-200 status or a missing body counts as no list.
            if (response.getStatusCode() != 200 || body.getContent() == null) {
                return null;
            }
            PkgList list = new PkgList();
            list.load(new InputStreamReader(body.getContent(),
                    CharsetUtils.parseCharset(body.getContentType().getValue())));
            return list;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, the failure paths included.
            if (body != null) {
                body.release();
            }
        }
    }

    /**
     * Updates the config, engine and rule files on a worker thread through EngineLoader. After a
     * check that found something newer the installed files are fetched again. The callback gets
     * the progress and EngineLoader's result (1 updated, 0 current, negative failure).
     */
    public static void update(final AVLUpdateCallback callback) {
        final UpdateEventHandler events = new UpdateEventHandler(callback, null);
        new Thread("AVLUpdate") {
            @Override
            public void run() {
                events.postUpdateStarted();
                events.postUpdateEnded(runUpdate(callback));
            }
        }.start();
    }

    private static int runUpdate(final AVLUpdateCallback callback) {
        // Not initialised gives -1, which the callback receives as a failure.
        if (ability == null) {
            return -1;
        }
        UpdateCheckResult check = lastCheck;
        // After a check that found something newer, the ability is marked "update" so EngineLoader
        // fetches the files again.
        if (check != null && (check.engineUpdate || check.virusLibUpdate)) {
            AbilityStore.getInstance().setAbilityResult(ABILITY_ID, "update");
        }
        // Only progress is passed on; the loader's other events are ignored here.
        LoadCallback progress = new LoadCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResult(boolean result) {
            }

            @Override
            public void onProgress(int percent) {
                if (callback != null) {
                    callback.updateProgress(percent);
                }
            }

            @Override
            public void onStep(int arg) {
            }
        };
        // ScanIdleMonitor lets EngineLoader commit new files only while no scan runs.
        int rc = new EngineLoader(new ScanIdleMonitor(), progress).load(ABILITY_ID);
        // Any non-negative code (updated or current) clears the check. After a failure it stays,
        // so a retry still refetches.
        if (rc >= 0) {
            lastCheck = null;
        }
        return rc;
    }

    /** Commits new engine files while no scan runs, by reloading the config and the engine. */
    private static final class ScanIdleMonitor implements ConnectionMonitor {
        @Override
        public boolean isReady() {
            return !ScanMonitor.getInstance().isScanning();
        }

        @Override
        public void commit() {
            // The config is reread after the commit. A missing config keeps the previous ability
            // and engine.
            EngineConfig config = AvlConf.getInstance().getAbility(ABILITY_ID);
            if (config != null) {
                ability = new AbilityInfo(ABILITY_ID, config);
                loadEngine(config);
            }
        }
    }

    /**
     * The description of a virus in the device language ("zh", "in" or else "en"), one entry per
     * line, e.g. a name line, a behaviour line and an advice line. It is read from the
     * description store, or fetched from the config's description URL and stored. Null when none
     * is known.
     */
    public static String[] getDescriptionByVirusName(Context context, String virusName) {
        if (TextUtils.isEmpty(virusName)) {
            return null;
        }
        VirDesHelper store = VirDesHelper.getInstance(context);
        String json = store.getDescription(virusName);
        // On a store miss the description is fetched, saved, then read back, so both paths parse
        // the stored form.
        if (TextUtils.isEmpty(json)) {
            Map<String, String> fetched = fetchDescription(virusName);
            if (fetched == null) {
                return null;
            }
            store.saveDescription(fetched, virusName);
            json = store.getDescription(virusName);
        }
        try {
            JSONObject texts = new JSONObject(json);
            String lang = Locale.getDefault().getLanguage();
            // Android reports Indonesian as "in". Any language other than "zh" or "in" uses "en".
            String text = texts.optString("zh".equals(lang) || "in".equals(lang) ? lang : "en", null);
            // Falls back to English when the chosen language has no text.
            if (TextUtils.isEmpty(text)) {
                text = texts.optString("en", null);
            }
            // Example: "Name\nBehaviour\nAdvice" gives three entries.
            return TextUtils.isEmpty(text) ? null : text.split("\n");
        } catch (JSONException e) {
            return null;
        }
    }

    /** GET <description url>/<url-encoded name>, a JSON object of language to text. */
    private static Map<String, String> fetchDescription(String virusName) {
        EngineConfig config = AvlConf.getInstance().getAbility(ABILITY_ID);
        String base = config == null ? null : config.getDescriptionUrl();
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        HttpRequestConfig cfg = new HttpRequestConfig();
        HttpParams.init(cfg);
        HttpParams.setConnectTimeout(cfg, 10000);
        HttpParams.setSocketTimeout(cfg, 10000);
        HttpBody body = null;
        try {
            String url = (base.endsWith("/") ? base : base + "/") + URLEncoder.encode(virusName, "UTF-8");
            HttpResponse response = new HttpClient(cfg).execute(new HttpGetRequest(url));
            body = response.getBody();
            if (response.getStatusCode() != 200 || body.getContent() == null) {
                return null;
            }
            JSONObject json = new JSONObject(IoUtils.readString(body.getContent(), "UTF-8"));
            Map<String, String> texts = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into their text.
                texts.put(key, json.optString(key));
            }
            return texts;
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (body != null) {
                body.release();
            }
        }
    }
}
