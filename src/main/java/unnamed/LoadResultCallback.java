/*
 * Receives one vendor load result for a StrategyRequest, files it on the task it belongs to, and
 * moves the request forward. After routing the result through StrategyRequest.onTaskLoaded, it
 * records any error on the request. It then starts the serial-list dispatcher once the
 * parallel-list tasks are done. The request is finished when both dispatchers report no tasks. In
 * debug builds a per-vendor test delay can postpone the whole handling once.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

final class LoadResultCallback implements SingleVendorWrapper.LoadCallback
{
    /**
     * Points back at this object, so the delayed replay re-enters onLoaded with retried already
     * set.
     */
    SingleVendorWrapper.LoadCallback delegate;

    final StrategyRequest owner;
    final VendorAdConfig ad;
    final StrategyRequest.LoadTask loadTask;
	final boolean parallel;

    boolean retried;

    @Override
    public final void onLoaded(List<CachedAd> ads, AdFailure error) {
        // Debug-only test path: with an "autoTestNetworkDelay" of 500, the first call re-posts the
        // same result 500 ms later on the current thread's Looper and returns; the replay sees
        // retried set and goes on.
        if(Logger.isDebugEnabled()) {
            int delay = ConfigMapUtils.getInt(ad.extras, 0, "autoTestNetworkDelay");
            if (delay > 0 && !retried) {
                retried = true;
                new Handler().postDelayed(new DelayedLoadResult(this, ads, error), delay);
                return;
            }
        }

        // A non-empty ad list counts as a success, and its error is not stored on the task; an
        // empty or null list stores the error for the log.
        if (ads != null && ads.size() != 0) {
            loadTask.ads = ads;
            StrategyRequest.onTaskLoaded(owner, loadTask, parallel);
        } else {
            loadTask.error = error;
            StrategyRequest.onTaskLoaded(owner, loadTask, parallel);
        }

        // The request keeps only the most recent error, which it reports when the load finishes.
        if (error != null) owner.failure = error;
        // Parallel-list tasks sit in serialDispatcher and serial-list tasks sit in
        // parallelDispatcher, so the serial list starts only once the parallel list has no tasks
        // left.
        if(parallel && owner.serialDispatcher.getTaskCount() == 0 && owner.parallelDispatcher.getTaskCount() != 0)
            owner.parallelDispatcher.startTasks();

        // Both counts must be zero, or a result that arrives while the other group still has tasks
        // would end the request early.
        boolean finished = owner.parallelDispatcher.getTaskCount() == 0
                && owner.serialDispatcher.getTaskCount() == 0;
        if(finished){
            StrategyRequest.onLoadFinished(owner);
        }
    }

    LoadResultCallback(StrategyRequest owner, VendorAdConfig ad, StrategyRequest.LoadTask loadTask,
                       boolean parallel)
    {
        this.owner = owner;
        this.ad = ad;
        this.loadTask = loadTask;
        this.parallel = parallel;
        delegate = this;
        retried = false;
    }
}
