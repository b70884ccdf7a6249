/*
 * Handles one batch of items on a pool thread. Each item gets one of four outcomes: a TIMEOUT
 * result if it is marked pending, its cached verdict, a DISABLE result, or a place in a single
 * remote scanAll request made after the loop. Results are posted to the looper handler. The
 * network checks run once per batch, so a network change during a batch is not seen until the next
 * job.
 */
package com.cyroza.engine.scan;

import com.cyroza.engine.util.EngineLog;

import java.util.ArrayList;
import java.util.List;

final class CloudScanJob implements Runnable {
    final CloudScanController controller;
    private List files;
    private SafeHandler looperHandler;

    public CloudScanJob(CloudScanController controller, List files, SafeHandler looperHandler) {
        this.controller = controller;
        this.files = files;
        this.looperHandler = looperHandler;
    }

    @Override
    public final void run() {
        // Evaluated once per batch; when off wifi, isCloudScanEnabled also rolls the daily total
        // over.
        boolean isCloudScanEnable = controller.isCloudScanEnabled();
        boolean isCacheReuseAllowed = controller.isCacheReuseAllowed();

        List cloudScanList = new ArrayList();
        for (ScanItem item : (List<ScanItem>) files) {
            // Pending items are handled before the stop check, so they still get a TIMEOUT result
            // after a stop.
            if (controller.pendingMap.get(item.getKey()) != null) {
                ScanResult res = new ScanResult(item);
                res.setResultType(ResultType.TIMEOUT);
                PackageResolver.fillDetails(controller.context, res, controller.config.getDetail());
                looperHandler.postResult(res);
                EngineLog.log("CloudScanController", "cloud scan skip, for timeout");
                continue;
            }

            if (controller.stopRequested.get()) {
                return;
            }

            // Announces the item's start before its verdict is known.
            looperHandler.postTask(item);
            ScanResult res = null;
            if (controller.resultStore != null) {
                res = controller.resultStore.lookup(item);
            }

            // When cached verdicts may not be reused on this network, the cached verdict is ignored
            // and the item goes to the cloud if scanning is enabled.
            if (!isCacheReuseAllowed ||
                    res == null ||
                    controller.isCacheExpired(res) ||
                    CloudScanController.hasMd5Result(res)) {

                if (isCloudScanEnable) {
                    cloudScanList.add(item);
                } else {
                    res = new ScanResult(item);
                    res.setResultType(ResultType.DISABLE);
                    PackageResolver.fillDetails(controller.context, res, controller.config.getDetail());

                    if (!controller.stopRequested.get()) {
                        looperHandler.postResult(res);
                    } else {
                        return;
                    }
                }
            } else {
                PackageResolver.fillDetails(controller.context, res, controller.config.getDetail());
                if (!controller.stopRequested.get()) {
                    looperHandler.postResult(res);
                } else {
                    return;
                }
            }
        }

        if (!cloudScanList.isEmpty()) {
            List cloudScanResults;
            long finishedTime;
            long total;
            long i;
            cloudScanResults = controller.scanner.scanAll(cloudScanList);
            finishedTime = System.currentTimeMillis();
            total = 0;
            // Spreads the time since start() evenly over the results; for example, 6,000 ms and 3
            // results give each one a cost of 2,000 ms.
            i = (finishedTime - controller.lastScanTime) / cloudScanResults.size();
            for (ScanResult result : (List<ScanResult>) cloudScanResults) {
                result.setFinishTime(finishedTime);
                result.setCostTime(i);
                PackageResolver.fillDetails(controller.context, result, controller.config.getDetail());
                if (controller.resultStore != null) {
                    controller.resultStore.store(result);
                }

                // On stop, the current result has already been cached but is not posted; later
                // results are neither cached nor posted, and no usage is recorded for the batch.
                if (!controller.stopRequested.get()) {
                    looperHandler.postResult(result);
                    total += result.getCostTime();
                } else {
                    return;
                }
            }

            // Records the sum of the costs set above, which is the per-result share times the
            // number of results posted.
            controller.recordDataConsumed(total);
        }
    }
}
