/*
 * Walks the full pending list on a pool thread, hashing files and grouping them into batches that
 * go to CloudScanJob through submitTask. A batch is sent once the hashing time spent on it reaches
 * timeBudget or it holds 1000 items, and whatever remains is sent at the end. Pending-marked items
 * get TIMEOUT and oversized unhashed files get GREY, and both are posted straight to the looper
 * handler.
 */
package com.cyroza.engine.scan;

import android.text.TextUtils;

import com.cyroza.engine.util.EngineLog;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ScanBatchTask implements Runnable {
    final CloudScanController controller;
    private List files;
    private long timeBudget;
    private SafeHandler looperHandler;

    public ScanBatchTask(CloudScanController controller, List files, long timeBudget, SafeHandler looperHandler) {
        this.controller = controller;
        this.files = files;
        this.timeBudget = timeBudget;
        this.looperHandler = looperHandler;
    }

    @Override
    public final void run() {
        long used = 0;
        List batch = new ArrayList();
        for (ScanItem item : (List<ScanItem>) files) {
            CloudScanController.fillFileKey(item);
            // Checked before stopRequested, so pending items are still reported after a stop.
            if (controller.pendingMap.get(item.getKey()) != null) {
                ScanResult out = new ScanResult(item);
                out.setResultType(ResultType.TIMEOUT);
                PackageResolver.fillDetails(controller.context, out, controller.config.getDetail());
                looperHandler.postResult(out);
                EngineLog.log("CloudScanController", "cloud scan, out put timeout , skip ");
            } else if (controller.stopRequested.get()) {
                break;
            } else {
                long st = System.currentTimeMillis();

                if (TextUtils.isEmpty(item.getMd5())) {
                    File f = new File(item.getPath());
                    // Only files without a hash are size-checked; an item that already has a hash
                    // is batched whatever its size.
                    if (f.length() >= controller.config.getMaxBytes()) {
                        ScanResult out = new ScanResult(item);
                        out.setResultType(ResultType.GREY);
                        PackageResolver.fillDetails(controller.context, out, controller.config.getDetail());
                        looperHandler.postResult(out);
                        EngineLog.log("CloudScanController", "cloud scan, input file is larger  , skip ");
                        continue;
                    } else {
                        item.setMd5(HashUtils.computeMd5(item.getPath()));
                    }
                }

                batch.add(item);
                // Only time spent on these items counts; for example, with a 2,000 ms budget and
                // four files taking 600 ms each, the batch is sent after the fourth.
                used += System.currentTimeMillis() - st;
                if (used >= timeBudget || batch.size() >= 1000) {
                    if (controller.stopRequested.get()) {
                        return;
                    } else {
                        Runnable task = new CloudScanJob(controller, batch, looperHandler);
                        // Fails once the pool has been shut down; the task then ends and the
                        // current batch is dropped.
                        if (!controller.submitTask(task)) {
                            return;
                        }
                        batch = new ArrayList();
                        used = 0;
                    }
                }
            }
        }

        if (!batch.isEmpty()) {
            if (!controller.stopRequested.get()) {
                Runnable task = new CloudScanJob(controller, batch, looperHandler);
                controller.submitTask(task);
            }
        }
    }
}
