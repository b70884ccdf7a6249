package com.cyroza.engine.net;

/** Download progress as a fraction from 0 to 1. */
public interface DownloadProgressListener {

    /**
     * Runs on the downloading thread; values never exceed 1.
     */
    void onProgress(float fraction);
}
