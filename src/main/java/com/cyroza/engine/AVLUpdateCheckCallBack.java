package com.cyroza.engine;

/**
 * Events of AVLEngine.checkUpdate, on the main thread; the result is null when the check failed.
 */
public interface AVLUpdateCheckCallBack {

    void updateCheckStart();

    /**
     * Null also when the engine was not initialised.
     */
    void updateCheckEnd(AVLCheckUpdate result);
}
