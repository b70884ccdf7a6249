package com.cyroza.engine.scan;

import android.util.SparseArray;

/**
 * Combines the per-controller results of one item into a single result; any slot may be null.
 */
public interface OutputTruster {

    /**
     * results from particular task
     *
     * @param results array index is the result category, the value is the result instance, can be null
     */
    ScanResult merge(SparseArray results);
}
