package com.cyroza.engine.scan;

/**
 * 默认
 */
public final class DefaultScanMarker implements ScanMarker {

}
