/*
 * Contract for a scan engine that scans one item, accepts a ScanFilter listener and reports its
 * engine version, signature library version and library path.
 */
package com.cyroza.engine.scan;

import com.cyroza.engine.scan.config.ScanFilter;

/**
 * 扫描引擎
 */
public interface Engine {

    ScanResult scan(ScanItem item);
    void setListener(ScanFilter listener);
    String getEngineVersion();
    String getSiglibVersion();
    String getLibPath();

}
