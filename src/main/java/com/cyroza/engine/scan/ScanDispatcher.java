/*
 * Runs one two-stage scan on the executor thread. run builds the item list, applies cached
 * details, then loops a Looper whose SafeHandler feeds handleMessage. The first controller scans
 * every item. Each of its results, tagged 1, is either merged at once with an empty second half
 * or, if shouldAccept passes, batched in threes for the second controller. Second-controller
 * results, tagged 2, merge with the first-stage result that has the same signature. Under ALL the
 * fast path submits every item to the second controller at once and merges whichever half arrives
 * second. When the merge count reaches the item count, completion starts a ScanWorker and quits
 * the Looper.
 */
package com.cyroza.engine.scan;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.cyroza.engine.event.EventBus;
import com.cyroza.engine.scan.ScanEvent;
import com.cyroza.engine.scan.config.ResultCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dispatcher
 *
 */
final class ScanDispatcher implements Handler.Callback, ScanCallback, Runnable {

    /**
     * Both maps are keyed by result signature and synchronized, because ScanWorker reads them from
     * its own thread.
     */
    final Map localResults;
    final Map remoteResults;
    /**
     * Maps each item by path, so an accepted first-stage result can be traced back to its ScanItem
     * for batching.
     */
    private Map pendingTasks;

    // worker
    SafeHandler handler;
    // batch for the second stage
    List batch;
    final Object batchLock;
    /**
     * Counts results passed to the callback; completion is posted when it equals files.size().
     */
    private int mergedCount = 0;
    boolean fastPath;
    volatile boolean finished;
    private volatile boolean running;
    List files;
    final ParallelScanner scanner;
    private ScanListener callback;
    // for reporting
    private long startedAt;
    private long endedAt;
    private HashMap cachedResults;

    /**
     * Registers itself with the callback immediately, so the callback can report back through
     * markStart, markDone and reportComplete.
     */
    public ScanDispatcher(ParallelScanner scanner, ScanListener callback) {
        this.scanner = scanner;
        this.batchLock = new Object();
        this.callback = callback;
        this.callback.setListener(this);
        this.fastPath = false;
        this.localResults = Collections.synchronizedMap(new HashMap());
        this.remoteResults = Collections.synchronizedMap(new HashMap());
    }

    private void shutdown() {
        // close the looper
        if (handler != null) {
            // quitSafely, available from API 18, lets messages that are already due run before the
            // loop ends; older releases use quit, which drops them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handler.getLooper().quitSafely();
            } else {
                handler.getLooper().quit();
            }
        }

        // shut down the executor
        if (scanner.executor != null) {
            scanner.executor.shutdown();
        }

        scanner.executor = null;
    }

    /**
     * Stops both controllers first. Once run has started, it waits in 20 ms steps for the handler
     * to exist before posting stop; otherwise it reports empty unless already finished.
     */
    public void stop() {
        // stop both controllers
        scanner.localController.stop();
        scanner.cloudController.stop();
        // stop this
        if (running) {
            // force post stop
            while (handler == null) {
                try {
                    Thread.sleep(20L);
                } catch (final InterruptedException e) {
                }
            }

            if (handler != null) {
                handler.postStop();
            }
        } else {
            if (!finished) {
                callback.onEmpty();
            }
        }
    }

    void submitBatch(List files) {
        // submit
        if (!files.isEmpty()) {
            final ScanList remains = new ScanList(files);
            scanner.cloudController.start(remains, new SecondStageCallback(this));
        }
    }

    @Override
    public void markStart() {
        startedAt = System.currentTimeMillis();
    }

    @Override
    public void markDone() {
        finished = true;
    }

    @Override
    public void reportComplete() {
        finished = true;
        // report time cost
        endedAt = System.currentTimeMillis();
        EventBus.post(new ScanEvent(scanner.context, "0", files.size(), endedAt - startedAt, -1, "",
                endedAt));
    }

    public boolean isFinished() {
        return !running && finished;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SafeHandler.MSG_STARTED: {
                callback.onBatch(files);
                callback.onCount(files.size());
                // An empty list completes at once, without starting either controller.
                if (files.isEmpty() && handler != null) {
                    // ensure completion
                    handler.postComplete();
                    break;
                }
                // start the body
                final ScanList list = new ScanList(files);
                // run scan first
                scanner.localController.start(list, new FirstStageCallback(this));
                // Under ALL every result would pass shouldAccept, so every item goes to the second
                // controller now instead of in batches of three.
                if (scanner.config.hasCondition(ResultCondition.ALL)) {
                    fastPath = true;
                    submitBatch(files);
                }
            }
            break;
            case SafeHandler.MSG_TASK: {
                // Only first-stage task messages reach the callback; any other arg1 is dropped.
                if (msg.arg1 == 1) {
                    final ScanItem task = (ScanItem) msg.obj;
                    callback.onPendingTask(task);
                }
            }
            break;
            case SafeHandler.MSG_RESULT: {
                final ScanResult result = (ScanResult) msg.obj;
                if (msg.arg1 == 1) {
                    final Object[] objects1 = {
                            result.getPath()
                            ,
                            result.getLabel()
                    };
                    // On the fast path, a local result waits in localResults until a remote result
                    // with the same signature exists; whichever half arrives second triggers the
                    // merge.
                    if (fastPath) {
                        ScanResult cloudResult = (ScanResult) remoteResults.get(result.getSignature());
                        if (cloudResult == null) {
                            localResults.put(result.getSignature(), result);
                        } else {
                            SparseArray<ScanResult> localResults = new SparseArray<ScanResult>();
                            localResults.put(scanner.localTag, result);
                            localResults.put(scanner.cloudTag, cloudResult);

                            ScanResult thirdResult = scanner.truster.merge(localResults);

                            callback.onResult(thirdResult);
                            mergedCount++;
                        }
                    } else {
                        // An accepted result waits for the second stage: its item is looked up by
                        // path and batched. A full batch is submitted only while the second
                        // controller is idle; for example, a fourth item joins the same batch if
                        // the controller is busy.
                        if (scanner.shouldAccept(result)) {
                            localResults.put(result.getSignature(), result);
                            final ScanItem task = (ScanItem) pendingTasks.get(result.getPath());
                            // just migrate
                            synchronized (batchLock) {
                                batch.add(task);
                                // 3 apps per batch
                                if (batch.size() >= 3 && !scanner.cloudController.isRunning()) {
                                    submitBatch(batch);
                                    batch = new ArrayList();
                                }
                            }
                        } else {
                            // A rejected result is final: it is merged with a null second-stage
                            // entry and reported at once.
                            SparseArray<ScanResult> localResults = new SparseArray<ScanResult>();
                            localResults.put(scanner.localTag, result);
                            localResults.put(scanner.cloudTag, null);
                            ScanResult thirdResult = scanner.truster.merge(localResults);

                            callback.onResult(thirdResult);
                            mergedCount++;
                        }
                    }
                } else {
                    final Object[] objects1 = {
                            result.getPath()
                            ,
                            result.getLabel()
                    };
                    // A second-stage result is always stored. It merges only if a first-stage
                    // result with the same signature is already in localResults; otherwise it
                    // waits for a fast-path first-stage result.
                    ScanResult localResult = (ScanResult) localResults.get(result.getSignature());
                    if (localResult == null) {
                        remoteResults.put(result.getSignature(), result);
                    } else {
                        remoteResults.put(result.getSignature(), result);
                        SparseArray<ScanResult> localResults = new SparseArray<ScanResult>();
                        localResults.put(scanner.localTag, localResult);
                        localResults.put(scanner.cloudTag, result);
                        ScanResult thirdResult = scanner.truster.merge(localResults);

                        callback.onResult(thirdResult);
                        mergedCount++;
                    }
                }
                // all results merged
                if (mergedCount == files.size()) {
                    handler.postComplete();
                }
            }
            break;
            case SafeHandler.MSG_COMPLETED: {
                callback.onDone();
                final Object[] objects = {
                        files.size()
                };
                // The worker rescans items that lack a final result, and the startTime set just
                // below is the reference for its 5000 ms cutoff.
                final ScanWorker rearWorker = new ScanWorker(this);
                scanner.stopped = false;
                rearWorker.start();
                scanner.startTime = System.currentTimeMillis();
                shutdown();
            }
            break;
            case SafeHandler.MSG_STOP:
                callback.onEmpty();
                shutdown();
                break;
        }

        return false;
    }

    @Override
    public void run() {
        running = true;
        finished = false;
        // list
        files = new ArrayList();
        List scanItems = scanner.listProvider.getItems();
        if (scanItems != null) {
            files.addAll(scanItems);
        }

        // pending tasks
        pendingTasks = new HashMap();
        // batch for the second stage
        batch = new ArrayList();
        // looper
        Looper.prepare();
        // safehandler
        final Looper looper = Looper.myLooper();
        handler = new SafeHandler(looper, this);
        // MSG_STARTED is queued now but handled only once Looper.loop runs, so pendingTasks and
        // the cached details are ready first.
        handler.postStart();

        // query cache
        cachedResults = new CacheReader(scanner.context).open().readAll();

        for (ScanItem pack : (List<ScanItem>) files) {
            // With a cache, each item gets a signature from its path; on a hit it takes app name,
            // package, md5 and path from the stored result, so pendingTasks is keyed by the
            // possibly replaced path.
            if (cachedResults != null) {
                String signature = ScanItem.computeSignature(pack.getPath());
                pack.setSignature(signature);
                ScanResult stored = (ScanResult) cachedResults.get(signature);
                if (stored != null) {
                    pack.putExtra("appName", stored.getExtra("appName"));
                    pack.setPackageName(stored.getPackageName());
                    pack.setMd5(stored.getExtra("md5"));
                    pack.setPath(stored.getPath());
                }
            }
            pendingTasks.put(pack.getPath(), pack);
        }

        Looper.loop();

        running = false;
    }

}
