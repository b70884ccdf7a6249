/*
 * Gathers the controller's collaborators through chained setters and checks them in build().
 * build() throws IllegalArgumentException for a missing context, config or scanner, and replaces a
 * thread count of zero or less with 3.
 */
package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.scan.config.FileScanConfig;

public final class CloudScanControllerBuilder {
    /**
     * One controller per builder: each setter changes it directly, and every build() call returns
     * this same instance.
     */
    private final CloudScanController controller = new CloudScanController((byte) 0);

    public CloudScanControllerBuilder(Context context) {
        controller.context = context;
    }

    public final CloudScanController build() {
        if (controller.context == null) {
            throw new IllegalArgumentException("context is unset");
        }
        if (controller.config == null) {
            throw new IllegalArgumentException("cloud config is unset");
        } else if (controller.scanner == null) {
            throw new IllegalArgumentException("scanner impl is unset");
        }

        if (controller.threadCount <= 0) {
            controller.threadCount = 3;
        }

        return controller;
    }

    public final CloudScanControllerBuilder setThreadCount(int parm) {
        controller.threadCount = parm;
        return this;
    }

    public final CloudScanControllerBuilder setListener(ScanMarker parm) {
        controller.listener = parm;
        return this;
    }

    public final CloudScanControllerBuilder setScanner(Scanner parm) {
        controller.scanner = parm;
        return this;
    }

    public final CloudScanControllerBuilder setConfig(FileScanConfig parm) {
        controller.config = parm;
        return this;
    }

    /**
     * When true, initialize() assigns a PackageAwareFilter.
     */
    public final CloudScanControllerBuilder setUseLocalCache(boolean parm) {
        controller.useLocalCache = parm;
        return this;
    }
}
