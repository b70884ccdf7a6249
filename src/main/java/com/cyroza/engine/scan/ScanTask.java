/*
 * Runnable that scans one item on a local controller and reports to a SafeHandler under the given
 * request id.
 */
package com.cyroza.engine.scan;

import com.cyroza.engine.util.EngineLog;

/**
 * scan task
 *
 */
final class ScanTask implements Runnable {

    private ScanItem task;
    private SafeHandler handler;
    final LocalScanController scanner;
    private int requestId;

    /**
     * Create a task that scans one item and posts the result to the handler
     *
     * @param task
     * @param requestId
     * @param replyTo
     */
    public ScanTask(final LocalScanController scanner, ScanItem task, int requestId, SafeHandler replyTo) {
        this.scanner = scanner;
        this.task = task;
        this.requestId = requestId;
        this.handler = replyTo;
    }

    @Override
    public void run() {

        // An item whose signature is already in the controller's results is not scanned again: it
        // is reported as TIMEOUT after a task message that carries no item.
        Object stored = scanner.results.get(task.getSignature());
        if (stored != null) {
            final ScanResult timeout = new ScanResult(task);

            timeout.setType(ResultType.TIMEOUT);
            PackageResolver.fillDetails(scanner.context, timeout, scanner.scanConfig.getStats());

            handler.postMessage(SafeHandler.MSG_TASK, requestId, null);
            handler.postResult(timeout);

            EngineLog.info("CloudScan", "%s is timeout, skip scanning", task.getPath());
            return;
        }
        // The stop flag is checked before posting, before scanning and after scanning, so a
        // stopped controller posts nothing more; a scan already under way still runs to its end.
        if (scanner.stopped.get()) {
            return;
        }

        handler.postMessage(SafeHandler.MSG_TASK, requestId, null);

        if (scanner.stopped.get()) {
            return;
        }

        final ScanResult result = scanner.scan(task);
        if (scanner.stopped.get()) {
            return;
        }

        handler.postMessage(SafeHandler.MSG_RESULT, requestId, result);
    }

}
