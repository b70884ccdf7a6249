package com.cyroza.engine.update;

/** Progress of one update step as cur out of total. */
public interface ProgressListener {

    /**
     * cur out of total, for example 3 and 10 for 30% done.
     */
    void onProgress(int cur, int total);
}
