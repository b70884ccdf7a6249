/*
 * Runs a cloud controller over an app source on whatever thread executes it, then clears the
 * shared ParallelScanner.cloudScanning flag so a later scan can launch another cloud run.
 */
package com.cyroza.engine.scan;

/**
 * controller runner
 */
final class ControllerRunner implements Runnable {
    private AppSource items;
    private CloudScanController controller;

    public ControllerRunner(CloudScanController controller, AppSource items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public void run() {
        controller.scanList(items);
        ParallelScanner.cloudScanning = false;
    }
}
