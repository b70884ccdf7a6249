/*
 * Callback interface for batch-scan progress: one start, a count, per-item start and end events,
 * then finished, stop or crash; scanSingleEndEx carries scanSingleEnd's fields plus the package
 * name.
 */
package com.cyroza.engine;

/**
 * Events of a batch scan, on the main thread.
 */
public interface AVLScanListener {

    void scanStart();

    void scanCount(int count);

    void scanSingleIng(String name);

    void scanSingleIngEx(String first, String second);

    void scanSingleEnd(int resultCode, String virusName, String path, String appName, String md5);

    void scanSingleEndEx(int resultCode, String virusName, String path, String appName, String md5,
            String packageName);

    void scanFinished();

    void scanStop();

    void onCrash();
}
