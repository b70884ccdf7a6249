package com.cyroza.engine.scan;

/**
 * What a ScanListener reports back to the runner of a controller. Each group is one event under
 * the names the runners use; a runner overrides one name of each group: started (markStart,
 * onScanCallbackDone, onBegin); stopped (markDone, onAllFilesDone, markAborted); completed
 * (reportComplete, onFinished, markFinished).
 */
public interface ScanCallback {

    /**
     * Each group is a ring, and calling a group with no override recurses until
     * StackOverflowError. onFinished clashes with ScanListener's, so a class implementing both
     * must override it.
     */
    default void markStart() { onScanCallbackDone(); }
    default void onScanCallbackDone() { onBegin(); }
    default void onBegin() { markStart(); }

    default void markDone() { onAllFilesDone(); }
    default void onAllFilesDone() { markAborted(); }
    default void markAborted() { markDone(); }

    default void reportComplete() { onFinished(); }
    default void onFinished() { markFinished(); }
    default void markFinished() { reportComplete(); }
}
