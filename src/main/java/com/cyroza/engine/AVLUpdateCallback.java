package com.cyroza.engine;

/**
 * Events of AVLEngine.update, on the main thread: start, progress 0..100, then the end code
 * (1 updated, 0 nothing to update, negative failure).
 */
public interface AVLUpdateCallback {

    void updateStart();

    /**
     * AVLEngine passes EngineLoader's percent values on unchanged.
     */
    void updateProgress(int progress);

    /**
     * -1 when the engine was never initialised.
     */
    void updateEnd(int result);
}
