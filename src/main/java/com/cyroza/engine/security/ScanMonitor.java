package com.cyroza.engine.security;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts scans in progress, so an engine update commits only while no scan runs.
 */
public final class ScanMonitor {

    private static final ScanMonitor INSTANCE = new ScanMonitor();

    /**
     * Number of onScanStart calls not yet matched by onScanEnd; starts at zero.
     */
    private final AtomicInteger running = new AtomicInteger();

    public static ScanMonitor getInstance() {
        return INSTANCE;
    }

    public final void onScanStart() {
        running.incrementAndGet();
    }

    /** Never goes below zero, so an end without a start is ignored. */
    public final void onScanEnd() {
        int n;
        // Retries until the compare-and-set wins or the count is zero, so ends racing each other
        // cannot push it negative.
        do {
            n = running.get();
        } while (n > 0 && !running.compareAndSet(n, n - 1));
    }

    public final boolean isScanning() {
        return running.get() > 0;
    }
}
