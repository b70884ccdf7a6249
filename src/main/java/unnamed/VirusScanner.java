/*
 * Keeps the app-wide list of scan results: the singleton loads all stored ScanResult rows from
 * ResultStore when first used. Each later change edits the list first and then queues a database
 * write on DelayedExecutor through a small task. scanPath and onAppScanned turn one engine scan
 * into a stored result and notify listeners, and startScan runs FileScanner tasks, keeping only
 * the newest. checkUpdate runs the engine update and marks every result stale when the engine or
 * virus database changes.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLCheckUpdate;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLUpdateCallback;
import com.cyroza.engine.AVLUpdateCheckCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirusScanner {
    private static final String TAG = VirusScanner.class.getSimpleName();
    public int mode = 1;
    /**
     * Filled from the database in the constructor and read by every lookup here; the database is
     * written after it through queued tasks.
     */
    public List<ScanResult> results;
    /**
     * Copy-on-write, so onAppScanned can iterate it while listeners are added from another thread.
     */
    public List<ItemScanListener> listeners;
    public boolean async = false;
    ResultStore db;
    /**
     * Starting a new scan flags this task cancelled but does not wait for it to stop.
     */
    private FileScanner currentTask;

    /**
     * Holder idiom: the instance, and so the database read, is created once, on the first
     * getInstance call.
     */
    static final class Holder {
        private static VirusScanner instance = new VirusScanner();
    }

    public VirusScanner() {
        this.db = new ResultStore();
        long startTime = System.currentTimeMillis();
        this.results = this.db.loadResults();
        long endTime = System.currentTimeMillis();
        // Timing message; the built string is not used.
        new StringBuilder("scan result read from db cost : ").append(endTime - startTime).append(" ms");
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public static VirusScanner getInstance() {
        return Holder.instance;
    }

    // Marks every stored result as outdated so it is scanned again.
    static void resetResultTimestamps(VirusScanner scanner) {
        // With timestamp -1, now minus timestamp exceeds any positive CacheClean cycle, so
        // findByPackage and findByPath return null for each entry until a new result replaces it.
        // Each change is written through ResetResultTask.
        for (int i = 0; i < scanner.results.size(); i++) {
            ScanResult scanResult = scanner.results.get(i);
            scanResult.timestamp = -1L;
            DelayedExecutor.execute(ResetResultTask.create(scanner, scanResult));
        }
    }

    // Replaces a result with the same package name or path, or adds it.
    public final synchronized void addOrReplaceResult(ScanResult scanResult) {
        // An entry matches when its non-empty package name equals the new one, or else its
        // non-empty path does. The first match is removed and the new result is appended at the
        // end, queuing UpdateResultTask, while a new entry queues InsertResultTask.
        int i = -1;
        for (int i2 = 0; i2 < this.results.size(); i2++) {
            ScanResult scanResult2 = this.results.get(i2);
            boolean z;
            if (TextUtils.equals(scanResult2.packageName, scanResult.packageName) && !TextUtils.isEmpty(scanResult2.packageName)) {
                z = true;
            } else if (TextUtils.equals(scanResult2.path, scanResult.path) && !TextUtils.isEmpty(scanResult2.path)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                i = i2;
                break;
            }
        }
        if (i == -1) {
            this.results.add(scanResult);
            DelayedExecutor.execute(InsertResultTask.create(this, scanResult));
            return;
        }
        this.results.remove(i);
        this.results.add(scanResult);
        DelayedExecutor.execute(UpdateResultTask.create(this, scanResult));
    }

    static void insertResult(VirusScanner scanner, ScanResult scanResult) {
        scanner.db.helper.getWritableDatabase().insert("Results", null, scanResult.toContentValues());
    }

    static void replaceStoredResult(VirusScanner scanner, ScanResult scanResult) {
        scanner.db.updateResult(scanResult);
    }

    /**
     * Flags the previous task cancelled, then clears the new task's results. A full scan posts
     * ScanFinishedRunnable to the given handler and walks the file tree on a new thread; otherwise
     * scanInstalledApps is called on the calling thread.
     */
    public final FileScanner startScan(ScanCallback callback, Handler handler, boolean async) {
        this.async = async;
        if (this.currentTask != null) {
            this.currentTask.cancelled = true;
        }
        this.currentTask = new FileScanner(callback, this.mode, handler, async);
        FileScanner fileScanner = this.currentTask;
        fileScanner.scanning = true;
        fileScanner.results.clear();
        if (fileScanner.fullScan) {
            fileScanner.handler.post(ScanFinishedRunnable.create(fileScanner));
            new Thread(FileTreeScanRunnable.create(fileScanner)).start();
        } else {
            fileScanner.scanInstalledApps();
        }
        return this.currentTask;
    }

    public final void cancelScan() {
        if (this.currentTask != null) {
            this.currentTask.cancelled = true;
        }
    }

    /**
     * A threat has a package name and a danger level above zero, is not ignored and is still
     * installed; other entries stay in results but are left out here.
     */
    public final List<ScanResult> getThreats() {
        List<ScanResult> arrayList = new ArrayList<>();
        for (int i = 0; i < this.results.size(); i++) {
            ScanResult scanResult = this.results.get(i);
            if (!(TextUtils.isEmpty(scanResult.packageName) || scanResult.dangerLevel <= 0 || scanResult.ignored || !PackageChecker.isInstalled(scanResult.packageName))) {
                arrayList.add(scanResult);
            }
        }
        return arrayList;
    }

    /**
     * Before the first startScan, currentTask is null and this throws NullPointerException.
     */
    public final synchronized List<ScanResult> getCurrentResults() {
        return this.currentTask.results;
    }

    /**
     * A non-null engine report is handed to ReportScanInfoTask through DelayedExecutor.schedule.
     * UnsatisfiedLinkError from the native engine is logged and swallowed; other throwables
     * propagate.
     */
    static void scanPath(VirusScanner scanner, String path) {
        try {
            AVLAppInfo info = AVLEngine.Scan(AppContextProvider.getContext(), path);
            if (info != null) {
                DelayedExecutor.schedule(ReportScanInfoTask.create(scanner, info));
            }
        } catch (UnsatisfiedLinkError e) {
            FilteredLogTree.getInstance().logError(e);
        }
    }

    static void onAppScanned(VirusScanner scanner, AVLAppInfo info) {
        // The result is in the list before listeners run, so a listener reading results already
        // finds it.
        ScanResult scanResult = new ScanResult(info);
        scanner.addOrReplaceResult(scanResult);
        for (ItemScanListener listener : scanner.listeners) {
            listener.onItemScanned(scanResult);
        }
    }

    static void deleteResult(VirusScanner scanner, ScanResult scanResult) {
        SQLiteDatabase writableDatabase = scanner.db.helper.getWritableDatabase();
        // Deletes by package name when the result has one and by path otherwise, the same keys
        // addOrReplaceResult matches on.
        if (!TextUtils.isEmpty(scanResult.packageName)) {
            if (writableDatabase.delete("Results", "package_name = ?", new String[]{scanResult.packageName}) <= 0) {
            }
        } else {
            writableDatabase.delete("Results", "path = ?", new String[]{scanResult.path});
        }
    }

    public final List<String> getIgnoredPackages() {
        List<String> arrayList = new ArrayList<>();
        for (ScanResult scanResult : this.results) {
            if (scanResult.ignored) {
                arrayList.add(scanResult.packageName);
            }
        }
        return arrayList;
    }

    /**
     * Changes each entry whose package name equals the argument, with null matching null, and
     * queues one PersistResultTask per change; an unknown name changes nothing.
     */
    public final void setIgnored(String packageName, boolean ignored) {
        for (ScanResult scanResult : this.results) {
            if (TextUtils.equals(scanResult.packageName, packageName)) {
                scanResult.ignored = ignored;
                DelayedExecutor.execute(PersistResultTask.create(this, scanResult));
            }
        }
    }

    static void persistResult(VirusScanner scanner, ScanResult scanResult) {
        scanner.db.updateResult(scanResult);
    }

    public final void addListener(ItemScanListener listener) {
        this.listeners.add(listener);
    }

    // Returns the cached result for the package unless it is older than the configured cycle (hours).
    public final ScanResult findByPackage(String packageName) {
        for (int i = 0; i < this.results.size(); i++) {
            ScanResult scanResult = this.results.get(i);
            // The first entry with this name decides: if it is stale, null is returned without
            // checking later entries. A 336-hour cycle gives a limit of 1,209,600,000 ms, and the
            // int product stays exact up to 596 hours.
            if (TextUtils.equals(scanResult.packageName, packageName)) {
                if (System.currentTimeMillis() - scanResult.timestamp
                        <= ConfigReader.getInt(336, new String[]{"Application", "CacheClean", "Cycle"}) * 60 * 60 * 1000) {
                    return scanResult;
                }
                return null;
            }
        }
        return null;
    }

    // Returns the cached result for the path unless it is older than the configured cycle (hours).
    public final ScanResult findByPath(String path) {
        for (int i = 0; i < this.results.size(); i++) {
            ScanResult scanResult = this.results.get(i);
            // Same staleness rule as findByPackage, matched on path instead of package name.
            if (TextUtils.equals(scanResult.path, path)) {
                if (System.currentTimeMillis() - scanResult.timestamp
                        <= ConfigReader.getInt(336, new String[]{"Application", "CacheClean", "Cycle"}) * 60 * 60 * 1000) {
                    return scanResult;
                }
                return null;
            }
        }
        return null;
    }

    static void persistResetResult(VirusScanner scanner, ScanResult scanResult) {
        scanner.db.updateResult(scanResult);
    }

    /**
     * The callback gets onCheckStart first. It then gets onUpdateFailed for a null check report,
     * or onComplete(false) when neither virusLibUpdate nor engineUpdate is 1, or else the engine's
     * update start and progress followed by an outcome from updateEnd.
     */
    public final void checkUpdate(final UpdateCallback callback) {
        AVLEngine.checkUpdate(new AVLUpdateCheckCallBack() {
            @Override
            public final void updateCheckStart() {
                callback.onCheckStart();
            }

            @Override
            public final void updateCheckEnd(AVLCheckUpdate aVLCheckUpdate) {
                if (aVLCheckUpdate == null) {
                    callback.onUpdateFailed();
                } else if (aVLCheckUpdate.virusLibUpdate == 1 || aVLCheckUpdate.engineUpdate == 1) {
                    AVLEngine.update(new AVLUpdateCallback() {
                        @Override
                        public final void updateStart() {
                            callback.onUpdateStart();
                        }

                        @Override
                        public final void updateProgress(int i) {
                            callback.onProgress(i);
                        }

                        @Override
                        public final void updateEnd(int i) {
                            // A positive end code sends onComplete(true) before any timestamp
                            // reset, zero sends onComplete(false) and a negative code sends
                            // onUpdateFailed.
                            if (i > 0) {
                                callback.onComplete(true);
                                String engineVersion = AppPrefs.get().getString("PREF_KEY_ENGINE_VERSION", "");
                                // An empty or missing stored version skips this reset; the current
                                // engine version is stored either way for the next comparison.
                                if (!TextUtils.isEmpty(engineVersion) && !TextUtils.equals(AVLEngine.GetEngineVersion(), engineVersion)) {
                                    VirusScanner.resetResultTimestamps(VirusScanner.this);
                                }
                                AppPrefs.get().putString("PREF_KEY_ENGINE_VERSION", AVLEngine.GetEngineVersion());
                                if (aVLCheckUpdate.virusLibUpdate == 1) {
                                    long lastUpdateTime = AppPrefs.get().getLong("PREF_KEY_LAST_UPDATE_TIME", -1L);
                                    // After a virus library update, results are reset when no
                                    // update time is stored or the last one is at least the
                                    // VirusDatabaseExpiration time in hours ago. Both resets may
                                    // run in one update.
                                    if (lastUpdateTime < 0L || System.currentTimeMillis() - lastUpdateTime >= ConfigReader.getInt(336,
                                            new String[]{"Application", "VirusDatabaseExpiration", "Time"}) * 60 * 60
                                            * 1000) {
                                        VirusScanner.resetResultTimestamps(VirusScanner.this);
                                    }
                                    AppPrefs.get().putLong("PREF_KEY_LAST_UPDATE_TIME", System.currentTimeMillis());
                                }
                            } else if (i == 0) {
                                callback.onComplete(false);
                            } else {
                                callback.onUpdateFailed();
                            }
                        }
                    });
                } else {
                    callback.onComplete(false);
                }
            }
        });
    }
}
