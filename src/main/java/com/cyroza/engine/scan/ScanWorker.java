/*
 * Thread that, after the dispatcher completes, rescans every item that has no non-TIMEOUT result
 * yet. When the first controller is a LocalScanController, it uses that controller and
 * localResults; otherwise it uses the second controller and remoteResults. After each scanned item
 * it stops once the dispatcher is finished and more than 5000 ms have passed since the scanner's
 * startTime.
 */
package com.cyroza.engine.scan;

import java.util.List;
import java.util.Map;

/**
 * one-off thread for second scan
 *
 */
final class ScanWorker extends Thread {
    final ScanDispatcher owner;

    ScanWorker(ScanDispatcher dispatcher) {
        this.owner = dispatcher;
    }

    @Override
    public void run() {
        Map resultMap = null;
        ScanController controller = null;

        if (owner.scanner.localController instanceof LocalScanController) {
            controller = owner.scanner.localController;
            resultMap = owner.localResults;
        } else {
            controller = owner.scanner.cloudController;
            resultMap = owner.remoteResults;
        }

        final Object[] objects = {
                resultMap.size()
        };

        for (Object item : owner.files) {
            final ScanItem task = (ScanItem) item;

            boolean skip = false;
            // An empty map rescans every item, and a TIMEOUT entry counts as missing; for example,
            // an item that ScanTask reported as TIMEOUT is scanned again.
            if (!resultMap.isEmpty()) {
                ScanResult result = (ScanResult) resultMap.get(task.getSignature());
                if (result != null) {
                    if (result.getType() == ResultType.TIMEOUT) {
                        skip = false;
                    } else {
                        skip = true;
                    }
                } else {
                    skip = false;
                }
            }
            if (skip) {
                // skip
                final Object[] objects1 = {
                        task.getPath()
                };
                continue;
            } else {
                final Object[] objects1 = {
                        task.getPath()
                };
                // just go on
                controller.scan(task);
            }

            // stop once the dispatcher has finished and more than 5 s have passed
            long now = System.currentTimeMillis();
            long execTime = now - owner.scanner.startTime;
            if (owner.finished) {
                if (execTime > 5000) {
                    break;
                }
                final Object[] objects1 = {
                        execTime
                };
            }

        }
    }
}
