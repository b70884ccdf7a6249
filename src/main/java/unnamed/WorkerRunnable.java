/*
 * Runs on each worker thread and keeps taking the head of the queue that all workers share. For
 * each package it uses a cached VirusScanner result or scans the package with the engine, then
 * posts the result. A worker ends when it finds the queue empty, which it reports to
 * onWorkerFinished. It also ends when it sees cancelled, which goes through finish instead.
 */
package unnamed;

import android.text.TextUtils;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLEngine;

import java.util.List;

final class WorkerRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final List pendingApps;

    // constructor
    private WorkerRunnable(FileScanner scanner, List pendingApps) {
        this.scanner = scanner;
        this.pendingApps = pendingApps;
    }

    public static Runnable create(FileScanner scanner, List pendingApps) {
        return new WorkerRunnable(scanner, pendingApps);
    }

    @Override public final void run() {
        while (true) {
            if (this.scanner.cancelled) {
                this.scanner.finish();
                return;
            }

            String appPackage;

            // Locking the shared list makes the size check, read and removal one step, so two
            // workers never take the same package.
            synchronized (this.pendingApps) {
                if (this.pendingApps.size() > 0) {
                    appPackage = ((RiskItem) this.pendingApps.get(0)).getPackageName();
                    this.pendingApps.remove(0);
                } else
                    appPackage = null;

                // Counted on every pass, including the final one that finds the queue empty.
                this.scanner.appsScanned++;
            }

            if (!TextUtils.isEmpty(appPackage)) {
                long count = this.scanner.appsScanned;

                scanner.handler.post(FileStartRunnable.create(scanner, appPackage, count));

                ScanResult result = VirusScanner.getInstance().findByPackage(appPackage);

                if (result == null) {
                    try {
                        AVLAppInfo ret = AVLEngine.Scan(AppContextProvider.getContext(), appPackage);

                        // A null result skips this package and the worker moves on to the next
                        // one, so it still reaches onWorkerFinished. The UnsatisfiedLinkError
                        // case below does the same.
                        if (ret == null) {
                            continue;
                        }


                        result = new ScanResult(ret);

                        VirusScanner.getInstance().addOrReplaceResult(result);
                    } catch (UnsatisfiedLinkError er) {
                        FilteredLogTree.getInstance().logError(er);
                        continue;
                    }
                }

                // Unlike the file walk, this check also leaves ignored results out of the list.
                if (result.dangerLevel > 0 && !result.ignored)
                    scanner.results.add(result);

                // Checked after the scan, so a cancellation that arrives during the engine call
                // stops the worker before it posts.
                if (this.scanner.cancelled) {
                    scanner.finish();
                    return;
                }

                scanner.handler.post(ResultReadyRunnable.create(scanner, result));
            }
            if (TextUtils.isEmpty(appPackage)) {
                this.scanner.onWorkerFinished();
                break;
            }
        }
    }
}
