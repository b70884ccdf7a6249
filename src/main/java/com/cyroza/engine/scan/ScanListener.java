package com.cyroza.engine.scan;

import java.util.List;

/**
 * Events of one controller run. The controllers call them under different names; each group
 * below is one event, and an implementation overrides one name of each group:
 * the callback (setListener, setCallback); the item list (onBatch, onFileList, onStart); the
 * count (onCount, onFileCount, onTotal); an item started (onPendingTask, onScanStarted,
 * onItemStart); a result (onResult, onScanResult, onItemResult); all done (onDone, onCompleted,
 * onStopped); stopped early (onEmpty, onFinished).
 */
public interface ScanListener {

    /**
     * Every group is a closed ring of defaults. An event whose group has no override recurses
     * until StackOverflowError, so implement one name of each group that a controller may call.
     */
    default void setListener(ScanCallback callback) { setCallback(callback); }
    default void setCallback(ScanCallback callback) { setListener(callback); }

    default void onBatch(List items) { onFileList(items); }
    default void onFileList(List items) { onStart(items); }
    default void onStart(List items) { onBatch(items); }

    default void onCount(int total) { onFileCount(total); }
    default void onFileCount(int total) { onTotal(total); }
    default void onTotal(int total) { onCount(total); }

    default void onPendingTask(ScanItem item) { onScanStarted(item); }
    default void onScanStarted(ScanItem item) { onItemStart(item); }
    default void onItemStart(ScanItem item) { onPendingTask(item); }

    default void onResult(ScanResult result) { onScanResult(result); }
    default void onScanResult(ScanResult result) { onItemResult(result); }
    default void onItemResult(ScanResult result) { onResult(result); }

    default void onDone() { onCompleted(); }
    default void onCompleted() { onStopped(); }
    default void onStopped() { onDone(); }

    default void onEmpty() { onFinished(); }
    /**
     * This clashes with ScanCallback.onFinished, so a class implementing both interfaces must
     * override it.
     */
    default void onFinished() { onEmpty(); }
}
