/*
 * Loads a placement's vendor pool once: the parallel list runs first, up to parallelCount at a
 * time, and the serial list follows when the parallel list is done. Each vendor load is a LoadTask
 * kept in config order in loadTasks. LoadResultCallback sends each result to onTaskLoaded, which
 * may hold parallel results back for tempInventoryTime so that results are delivered in config
 * order. When both dispatchers are empty the request ends through onLoadFinished and onLoadFailed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class StrategyRequest extends LoadRequest {
    public PlacementConfig.PoolConfig config;
    public RetryPolicy serialDispatcher;
    public RetryPolicy parallelDispatcher;
    public String placementName;
    public int status;
    /**
     * Tasks not yet delivered, in the order they were built; the head decides whether held results
     * may be released.
     */
    List<LoadTask> loadTasks;
    /**
     * Most recent vendor error, set by LoadResultCallback and reported when the load ends; start
     * clears it.
     */
    AdFailure failure;
    /**
     * Copied from the config at each start, so changes to the config do not affect a load already
     * running.
     */
    int parallelCount;

    public StrategyRequest(PlacementConfig.PoolConfig config) {
        this.config = config;
        status = LoadStatus.idle;
        serialDispatcher = new RetryPolicy(1, false);
        parallelDispatcher = new RetryPolicy(1, false);
        loadTasks = new ArrayList<>();
    }

    /**
     * Does nothing unless idle, so calling it again during a load does not restart or duplicate
     * tasks.
     */
    public final void start(Context context) {
        if (status == LoadStatus.stopped) return;
        if (status == LoadStatus.idle) {
            AdEventReporter.logAdEvent("AcbAds_StrategyRequest", placementName, null, placementConfig, 1);
            startTime = System.currentTimeMillis();
            success = false;
            failure = null;

            // loadTasks is cleared before the dispatchers are refilled, so tasks from an earlier
            // run cannot block the release order.
            parallelCount = config.parallelCount;
            loadTasks.clear();
            // serialDispatcher holds the parallel-list tasks and is the one given parallelCount;
            // parallelDispatcher holds the serial-list tasks and keeps its constructor count.
            if(!config.parallelList.isEmpty()){
                serialDispatcher.setParallelCount(parallelCount);
                fillDispatcher(context, serialDispatcher, true);
            }
            if(!config.serialList.isEmpty()){
                fillDispatcher(context, parallelDispatcher, false);
            }

            // The parallel-list tasks start first; the serial-list tasks start here only when the
            // parallel list produced no tasks, and otherwise LoadResultCallback starts them later.
            if(serialDispatcher.getTaskCount() != 0){
                serialDispatcher.startTasks();
                status = LoadStatus.running;
            }else if(parallelDispatcher.getTaskCount() != 0){
                parallelDispatcher.startTasks();
                status = LoadStatus.running;
            }else{
                status = LoadStatus.idle;
                // With nothing to load the failure is posted, so the listener is never called back
                // from inside start.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        StrategyRequest.this.onLoadFailed(new AdFailure(-1, "No load task started"));
                    }
                });
            }
        }
    }

    /**
     * Each entry adds loadCount tasks, each with its own LoadTask and callback; a loadCount of 0
     * or less adds none.
     */
    private synchronized void fillDispatcher(Context context, RetryPolicy dispatcher, final boolean isParallel) {
        dispatcher.clearTasks();
        List<VendorAdConfig> adConfigs = isParallel == true ? config.parallelList : config.serialList;
        for (VendorAdConfig adConfig : adConfigs) {
            for (int i = 0; i < adConfig.loadCount; ++i) {
                SingleVendorWrapper adWrapper = new SingleVendorWrapper(context, adConfig);
                LoadTask task = new LoadTask(adConfig.adType.name);
                loadTasks.add(task);
                adWrapper.listener = new LoadResultCallback(this, adConfig, task, isParallel);
                dispatcher.addTask(adWrapper);
            }
        }
    }

    // Parallel results may be held back for tempInventoryTime so earlier tasks are delivered first
    static void onTaskLoaded(StrategyRequest request, LoadTask task, boolean isParallel) {
        // Holding only applies to parallel-list results when more than one load runs at a time and
        // tempInventoryTime is positive; otherwise each result is delivered as it arrives.
        int tempInventoryTime = request.config.tempInventoryTime;
        if (isParallel && request.parallelCount > 1 && tempInventoryTime > 0) {
            // The head task, or a task with no ads, is handled now; a failed task cannot be
            // delivered, and removing it can unblock the tasks behind it.
            if (task == request.loadTasks.get(0) || task.ads == null) {
                request.flushFinishedTasks(task);
            } else {
                // Example: tasks A, B, C; C returns ads first and is held for tempInventoryTime
                // ms. If A and then B return before that, flushing B also releases C and cancels
                // C's timer; if the timer fires first, C is delivered early.
                task.timeoutHandler = new Handler();
                task.timeoutHandler.postDelayed(new DelayedLoadRetry(request, task), tempInventoryTime);
                if (Logger.isDebugEnabled()) Logger.logDebug("delay tempInventoryTime " + tempInventoryTime + "ms load Ad(" + task.adTypeName + ") : " + task.ads);
            }
        } else {
            request.handleTaskResult(task);
        }
    }

    /**
     * Ends the request; status goes back to idle first so that the listener can start it again.
     */
    static void onLoadFinished(StrategyRequest request) {
        if (Logger.isDebugEnabled()) Logger.logDebug("AcdAd-Test", "adLoadFinish : " + request.failure);
        request.status = LoadStatus.idle;
        request.onLoadFailed(request.failure);
    }

    /**
     * Removes the task from the order list and sends its ads to the listener; a failed task is
     * only logged.
     */
    private void handleTaskResult(LoadTask task) {
        loadTasks.remove(task);
        if (task.ads != null && task.ads.size() > 0) {
            if (Logger.isDebugEnabled()) Logger.logDebug("load Ad(" + task.adTypeName + ") : " + task.ads);
            onLoadSucceeded(task.ads);
        } else {
            if (Logger.isDebugEnabled()) Logger.logDebug("load Ad(" + task.adTypeName + ") fail : " + task.error);
        }
    }

    /**
     * Handles the given task, then delivers each leading task that already has ads, stopping at
     * the first one still loading or failed.
     */
    final void flushFinishedTasks(LoadTask task) {
        handleTaskResult(task);
        while (loadTasks.size() > 0) {
            LoadTask t = loadTasks.get(0);
            if (t.ads != null && t.ads.size() > 0) {
                handleTaskResult(t);
                // Its held delivery is cancelled, since the task has just been delivered.
                if (t.timeoutHandler != null) t.timeoutHandler.removeCallbacksAndMessages(null);
            } else {
                break;
            }
        }
    }

    /**
     * Per-vendor state: the result, whichever way it went, plus the handler of any pending held
     * delivery, so that delivery can be cancelled.
     */
    final class LoadTask {
        String adTypeName;
        List<CachedAd> ads;
        AdFailure error;
        Handler timeoutHandler;

        public LoadTask(String adName) {
            this.adTypeName = adName;
        }
    }
}
