/*
 * Drives one scan. run() executes on a pool thread, copies the controller's request into
 * pendingList, then creates a Looper and a SafeHandler and blocks in Looper.loop(). handleMessage
 * turns message codes into ScanListener calls on this thread and counts results until every
 * pending item has one. Stop and finish messages start cache cleanup, notify the listener, quit
 * the looper and shut down the controller's pool, after which run() returns.
 */
package com.cyroza.engine.scan;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class ScanLooperThread implements Handler.Callback, ScanCallback, Runnable {
    final CloudScanController controller;
    private SafeHandler looperHandler;
    /**
     * Results delivered so far; compared with the size of pendingList to detect completion.
     */
    private int doneCount;
    private List pendingList;
    private ScanListener resultSink;
    private volatile boolean running;
    private volatile boolean finished;

    public ScanLooperThread(CloudScanController controller, ScanListener resultSink) {
        this.controller = controller;
        this.resultSink = resultSink;
        resultSink.setCallback(this);
    }

    /**
     * quitSafely (API 18+) still delivers messages that are already due, while older releases use
     * quit, which drops pending ones. Clearing executor makes later submitTask calls fail, which
     * stops any batch task still running.
     */
    private void quitLooper() {
        if (looperHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                looperHandler.getLooper().quitSafely();
            } else {
                looperHandler.getLooper().quit();
            }
        }

        synchronized (controller.lock) {
            if (controller.executor != null) {
                controller.executor.shutdown();
                controller.executor = null;
            }
        }
    }

    private void startCacheCleanup() {
        CacheCleanTask task = new CacheCleanTask(controller, (byte) 0);
        Thread thread = new Thread(task);
        thread.start();
    }

    public final void stopLooper() {
        if (running) {
            // run() assigns looperHandler only after collecting the list, so stop waits for it in
            // 20 ms steps.
            while (looperHandler == null) {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            looperHandler.postStop();
        } else if (!finished) {
            resultSink.onFinished();
        }
    }

    @Override
    public final void onBegin() {
        // ignore
    }

    @Override
    public final void markFinished() {
        finished = true;
    }

    @Override
    public final void markAborted() {
        finished = true;
    }

    public final boolean isDone() {
        return !running && finished;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                if (pendingList != null) {
                    // if there is no app,
                    // the done msg will not come.
                    resultSink.onStart(pendingList);
                    resultSink.onTotal(pendingList.size());
                }
                if (pendingList != null && pendingList.isEmpty()) {
                    if (looperHandler != null) {
                        looperHandler.postComplete();
                    }
                } else {
                    doneCount = 0;
                    // config.getTimeoutMs() becomes the batching time budget.
                    Runnable task = new ScanBatchTask(controller, pendingList, controller.config.getTimeoutMs(), looperHandler);
                    controller.submitTask(task);
                    break;
                }
                break;
            case 10002:
                ScanItem item = (ScanItem) msg.obj;
                resultSink.onItemStart(item);
                break;
            case 10003:
                ScanResult result = (ScanResult) msg.obj;
                resultSink.onItemResult(result);
                doneCount += 1;
                // With 5 pending items, the fifth result posts completion; TIMEOUT, GREY and
                // DISABLE results count too.
                if (pendingList != null && doneCount == pendingList.size()) {
                    if (looperHandler != null) {
                        looperHandler.postComplete();
                    }
                }
                break;
            case 10004:
                startCacheCleanup();
                resultSink.onStopped();
                quitLooper();
                break;
            case 10005:
                startCacheCleanup();
                resultSink.onFinished();
                quitLooper();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage also see each message.
        return false;
    }

    @Override
    public final void run() {
        running = true;
        finished = false;
        pendingList = new ArrayList();

        List appList = controller.request.collect();
        if (appList != null) {
            pendingList.addAll(appList);
        }

        Looper.prepare();
        Looper looper = Looper.myLooper();
        looperHandler = new SafeHandler(looper, this);
        looperHandler.postStart();
        Looper.loop(); // block here
        // Reached only after quitLooper ends the loop; isDone then reports true once finished is
        // set.
        running = false;
    }
}
