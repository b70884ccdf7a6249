/*
 * Scan listener for the first controller's pass. It forwards pending tasks and results to the
 * dispatcher's handler and reports start, empty and completion back to the dispatcher through its
 * ScanCallback.
 */
package com.cyroza.engine.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * first stage - marshal data
 *
 */
final class FirstStageCallback implements ScanListener {
    private ScanCallback listener;
    final ScanDispatcher owner;

    FirstStageCallback(ScanDispatcher owner) {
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
            // Request id 1 in arg1 is how ScanDispatcher.handleMessage tells first-stage messages
            // from second-stage ones, which use 2.
            owner.handler.postMessage(SafeHandler.MSG_TASK, 1, task);
        }
    }

    @Override
    public void onResult(ScanResult result) {
        if (owner.handler != null) {
            owner.handler.postMessage(SafeHandler.MSG_RESULT, 1, result);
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
        synchronized (owner.batchLock) {
            // Outside the fast path, leftover batched items go to the second controller only when
            // it is idle; if it is busy they stay in batch, and SecondStageCallback.onDone submits
            // them later.
            if (!owner.fastPath) {
                if (!owner.scanner.cloudController.isRunning()) {
                    owner.submitBatch(owner.batch);
                    owner.batch = new ArrayList();
                }
            }
        }

        if (listener != null) {
            listener.reportComplete();
        }
    }
}
