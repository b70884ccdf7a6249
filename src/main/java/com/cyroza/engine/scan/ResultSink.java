/*
 * Store of scan results with add, lookup by scan item, removal and clear.
 */
package com.cyroza.engine.scan;

/**
 * result cache
 *
 */
public interface ResultSink {

    void store(ScanResult result);

    void clear();

    void remove(ScanResult result);

    ScanResult lookup(ScanItem key);
}
