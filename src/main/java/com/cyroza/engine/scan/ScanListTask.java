/*
 * Runs controller.scanList on the source taken from the request, and does nothing when the
 * controller has no result store or no request is given.
 */
package com.cyroza.engine.scan;

final class ScanListTask implements Runnable {
    final CloudScanController controller;
    private InstalledAppSource request;

    public ScanListTask(CloudScanController controller, InstalledAppSource request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final void run() {
        if (controller.resultStore != null && request != null) {
            AppSource appList = request.getSource();
            controller.scanList(appList);
        }
    }
}
