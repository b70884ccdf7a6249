/*
 * Marker interface with no methods, implemented by DefaultScanMarker.
 */
package com.cyroza.engine.scan;

public interface ScanMarker {

}
