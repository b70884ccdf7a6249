/*
 * Clears the controller's result store, if one exists; ScanLooperThread starts it on a new thread
 * after each stop or finish message.
 */
package com.cyroza.engine.scan;

final class CacheCleanTask implements Runnable {
    final CloudScanController controller;

    private CacheCleanTask(CloudScanController controller) {
        this.controller = controller;
    }

    CacheCleanTask(CloudScanController controller, byte marker) {
        this(controller);
    }

    @Override
    public final void run() {
        if (controller.resultStore != null) {
            controller.resultStore.clear();
        }
    }
}
