/*
 * Drives two kinds of scan: a recursive walk of storage files that spreads progress across the
 * tree, and a pool of worker threads that scan installed packages. The walker and worker threads
 * make the engine calls and post every listener callback through the handler as small Runnables.
 * Results above danger level zero collect in the shared results list. onWorkerFinished counts
 * ending workers and posts one completion, while finish posts the cancellation report at most
 * once.
 */
package unnamed;

import android.os.Handler;

import com.cyroza.engine.AVLEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileScanner {

    private static final String TAG = FileScanner.class.getSimpleName();

    ScanCallback listener;

    boolean fullScan;
    private double progress = 0;
    private long filesScanned = 0;

    long appsScanned = 0;
    private long totalApps = 0;

    /**
     * Synchronized because several worker threads add to it at once.
     */
    List<ScanResult> results = Collections.synchronizedList(new ArrayList<ScanResult>());

    Handler handler;

    private boolean finished = false;

    boolean scanning = false;
    boolean cancelled = false;

    private int threadCount;
    private int finishedThreads;

    public FileScanner(ScanCallback listener, int threads, Handler handler, boolean fullScan) {
        this.listener = listener;
        this.threadCount = threads;
        this.finishedThreads = 0;
        this.handler = handler;
        this.fullScan = fullScan;
    }

    /**
     * Adds weight to progress for each file or empty directory and splits a directory's weight
     * evenly among its children: with weight 0.5 and 4 children, each child gets 0.125, so a fully
     * walked subtree adds exactly its weight.
     */
    final void scanPath(File rootFile, double weight) {
        if (rootFile.isDirectory()) {
            File[] rootChildren = rootFile.listFiles();

            if (rootChildren == null || rootChildren.length == 0) {
                progress += weight;
                return;
            }


            double childrenWeight = weight / rootChildren.length;
            for (File child : rootChildren) {
                scanPath(child, childrenWeight);
            }
        } else if (!cancelled) {
            progress += weight;
            filesScanned++;

            String apkPath = rootFile.getPath();
            handler.post(FileProgressRunnable.create(this, apkPath, filesScanned, progress));

            if (ScanUtils.isApkFile(rootFile.getPath())) {
                ScanResult result = VirusScanner.getInstance().findByPath(apkPath);
                if (result == null) {
                    result = new ScanResult(AVLEngine.Scan(apkPath));
                    VirusScanner.getInstance().addOrReplaceResult(result);
                }

                if (result.dangerLevel > 0) {
                    this.results.add(result);
                }

                if (!cancelled) {
                    handler.post(VirusFoundRunnable.create(this, result));
                }
            } else if (cancelled) return;
        }
    }

    final void scanInstalledApps() {
          handler.post(ScanFinishedRunnable.create(this));

        List<RiskItem> installedApps = new ArrayList<>();
        installedApps.addAll(AppInfoManager.getInstance().launcherModel.getInstalledApps());

        if (!installedApps.isEmpty()) {
            new StringBuilder("install app count:").append(installedApps.size());
            final List<String> unscannedApps = new ArrayList<>();
            // Walks backwards and inserts at index 0 so the list keeps installed order: for [A, B,
            // C] with B and C uncached, C goes in first and then B in front, giving [B, C].
            for (int i = installedApps.size() - 1; i >= 0; i--) {
                final ScanResult result = VirusScanner.getInstance().findByPackage(installedApps.get(i).getPackageName());
                if (result == null)
                    unscannedApps.add(0, installedApps.get(i).getPackageName());
            }

            appsScanned = 0;
            totalApps = installedApps.size();

            handler.post(AppListReadyRunnable.create(this, installedApps, unscannedApps));

            final List<RiskItem> newApps = new ArrayList<>();
            // A separate copy serves as the workers' shared queue, so their removals leave
            // installedApps, already handed to the listener, unchanged.
            newApps.addAll(installedApps);

            for (int i = 0; i < threadCount; i++)
                new Thread(WorkerRunnable.create(this, newApps)).start();
        }
    }

    final synchronized void onWorkerFinished() {
        this.finishedThreads++;

        if (this.finishedThreads == this.threadCount)
            handler.post(ThreadsDoneRunnable.create(this));

    }

    /**
     * Several workers may see cancelled at once; the finished flag lets only the first post
     * ScanDoneRunnable.
     */
    final synchronized void finish() {
        if (!this.finished) {
            this.finished = true;
            handler.post(ScanDoneRunnable.create(this));
        }
    }
}
