/*
 * Scan listener for the second controller's runs. It forwards tasks and results to the
 * dispatcher's handler with request id 2, which handleMessage treats as remote, and reports start,
 * empty and completion back to the dispatcher.
 */
package com.cyroza.engine.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * second only
 *
 */
final class SecondStageCallback implements ScanListener {
    private ScanCallback listener;
    final ScanDispatcher owner;

    SecondStageCallback(ScanDispatcher owner) {
        this.owner = owner;
    }


    @Override
    public void onEmpty() {
        if (listener != null) {
            listener.markDone();
        }
    }

    @Override
    public void onCount(int total) {
    }

    @Override
    public void onPendingTask(ScanItem task) {
        if (owner.handler != null) {
            owner.handler.postMessage(SafeHandler.MSG_TASK, 2, task);
        }
    }

    @Override
    public void onResult(ScanResult result) {
        if (owner.handler != null) {
            owner.handler.postMessage(SafeHandler.MSG_RESULT, 2, result);
        }
    }

    @Override
    public void setListener(ScanCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onBatch(List files) {
        if (listener != null) {
            listener.markStart();
        }
    }

    @Override
    public void onDone() {
        // Outside the fast path, the leftover batch is submitted without checking whether the
        // second controller is running, so one or two items below the batch size of three still
        // reach it.
        synchronized (owner.batchLock) {
            if (!owner.fastPath) {
                owner.submitBatch(owner.batch);
                owner.batch = new ArrayList();
            }
        }
        if (listener != null) {
            listener.reportComplete();
        }
    }

}
