package com.cyroza.engine.update;

/**
 * Tells EngineLoader when newly installed engine files may be committed, and commits them.
 */
public interface ConnectionMonitor {

    /** True while nothing uses the engine files (no scan running). */
    boolean isReady();

    /** Makes the engine use the newly installed files. */
    void commit();
}
