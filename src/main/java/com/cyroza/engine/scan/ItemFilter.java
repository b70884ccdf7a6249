package com.cyroza.engine.scan;

/** Decides which items the engine scans; accept and needsScan are the same question. */
public interface ItemFilter {

    boolean accept(ScanItem item);

    /**
     * Override accept; needsScan only forwards to it.
     */
    default boolean needsScan(ScanItem item) {
        return accept(item);
    }
}
