/*
 * Runs preemption rounds for a placement: each round loads every pooled vendor whose cpm beats the
 * best cpm already in the pool. startLoad begins from idle, waits startDelayInSecond, then starts
 * the first round through a FallbackTask. Each vendor reports to PreemptionRoundCallback, which
 * calls onRoundFinished once the dispatcher is empty. Another round is scheduled after
 * roundGapInSecond while rounds remain and the best ad found is still below the pool's top
 * configured cpm; otherwise onLoadFailed ends the request.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class PreemptionRequest extends LoadRequest {
    public PlacementConfig.PoolConfig poolConfig;
    public PlacementConfig.PreemptionConfig preemptionConfig;

    public int status;
    public FallbackTask delayTimer;
    public RetryPolicy dispatcher;
    /**
     * Starts true and is set false by each startLoad from idle; a scheduled round sees it and ends
     * with an error, and onRoundFinished will not schedule more rounds while it is set.
     */
    public boolean stopped;

    /**
     * Counts rounds started in the current load; rounds stop being added once it reaches
     * maxRetryNumber.
     */
    int roundCount;
    /**
     * Most recent vendor error, set by PreemptionRoundCallback and passed to onLoadFailed when the
     * load ends.
     */
    AdFailure failure;
    private Context context;

    public PreemptionRequest(Context c, PlacementConfig.PoolConfig config, PlacementConfig.PreemptionConfig preemptionConfig) {
        context = c;
        dispatcher = new RetryPolicy(1);
        poolConfig = config;
        this.preemptionConfig = preemptionConfig;
        status = LoadStatus.idle;
        stopped = true;
    }

    /**
     * Cpm bar a vendor must beat to be loaded; startLoad sets it and may raise or lower it while a
     * load is running, which changes who joins the next round.
     */
    private float maxCpmInPool;

    /**
     * From idle, a load starts only if the pool's top configured cpm is above maxCpmInPool;
     * otherwise the end is posted asynchronously so the listener is never called back from inside
     * this call. While running, only the bar is updated.
     */
    public final void startLoad(final float maxCpmInPool) {
        Logger.logDebug(this.getClass().getName(), "startLoad is called with maxCPMInPool = " + maxCpmInPool);
        if (status == LoadStatus.stopped) return;
        if (status == LoadStatus.idle) {
            if (Logger.isDebugEnabled()) {
                if(dispatcher.getTaskCount() != 0)
                    throw new AssertionError("Dispatcher should be empty when status is Idle");
                if(delayTimer != null)
                    throw new AssertionError("DelayStartRoundTimer when status is Idle");
            }

            AdEventReporter.logAdEvent("AcbAds_StrategyRequest", "preemption", null, placementConfig, 1);
            startTime = System.currentTimeMillis();
            success = false;
            roundCount = 0;
            stopped = false;
            this.maxCpmInPool = maxCpmInPool;
            // A disabled or missing preemption config still reports through onLoadFailed, with an
            // error instead of null.
            if (preemptionConfig != null && preemptionConfig.enable) {
                float maxCpm = getMaxCpm();
                // With a top cpm of 3.0 and maxCpmInPool 2.5 the first round starts after
                // startDelayInSecond; with maxCpmInPool 3.0 nothing can beat the pool, and the
                // load ends with a null error.
                if(maxCpm > this.maxCpmInPool) {
                    status = LoadStatus.running;
                    scheduleDelayedRound(preemptionConfig.startDelayInSecond * 1000);
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            PreemptionRequest.this.onLoadFailed((AdFailure) null);
                        }
                    });
                }
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        PreemptionRequest.this.onLoadFailed(new AdFailure(-1, "PreemptionConfig is null or is disabled"));
                    }
                });
            }
        } else {
            // A round is still waiting to start, so the dispatcher should hold no tasks yet; only
            // the bar needs changing.
            if(delayTimer != null){
                if (Logger.isDebugEnabled()) {
                    if(dispatcher.getTaskCount() != 0)
                        throw new AssertionError("Dispatcher should be empty when delaying start round");
                }
            } else {
                if (maxCpmInPool > this.maxCpmInPool && dispatcher.getTaskCount() != 0) {
                    Logger.logWarning(this.getClass().getName(), "new minCPM > currentMaxCPMInPool, this should not happen");
                }
            }

            // Applies in both running cases; a round already dispatched keeps the vendors it
            // chose.
            this.maxCpmInPool = maxCpmInPool;
        }

    }

    /**
     * Returns the first entry's cpm, which is the highest because createAdList sorts by descending
     * cpm; the parallel list is used if it has entries, and 0 if both lists are empty.
     */
    final float getMaxCpm() {
        float maxCpm = 0f;
        if(poolConfig != null) {
            List<VendorAdConfig> parallelList = poolConfig.parallelList;
            if(parallelList != null && parallelList.size() > 0) {
                maxCpm = parallelList.get(0).cpm;
            } else {
                List<VendorAdConfig> serialList = poolConfig.serialList;
                if(serialList != null && serialList.size() > 0) {
                    maxCpm = serialList.get(0).cpm;
                }
            }
        }
        return maxCpm;
    }

    @Override
    protected final void onLoadFailed(AdFailure error) {
        Logger.logDebug(this.getClass().getName(), "onAdLoadFinished : " + (error == null ? null : error.message));
        // Status returns to idle before the listener runs, so a listener can call startLoad again
        // from inside the callback.
        status = LoadStatus.idle;
        super.onLoadFailed(error);
    }

    // Delivers the round's ads, then starts another round while retries remain and better ads may exist
    static void onRoundFinished(PreemptionRequest request, List<CachedAd> ads) {
        // Highest cpm among this round's ads, despite its name; stays 0 when the round returned
        // nothing.
        float roundMinMaxCpm = 0;
        Logger.logDebug(request.getClass().getName(), "onRoundFinished");
        if (ads != null && ads.size() > 0) {
            request.onLoadSucceeded(ads);
        }

        // roundCount counts rounds already started, so with maxRetryNumber 5 at most 5 rounds run;
        // with 0 the first round still runs and no more follow.
        if (request.preemptionConfig != null && request.roundCount < request.preemptionConfig.maxRetryNumber) {
            if (ads != null) {
                for (CachedAd ad : ads) {
                    roundMinMaxCpm = Math.max(ad.cpm, roundMinMaxCpm);
                }
            }

            // Example: top configured cpm 3.0 and a round returning ads at 1.5 and 2.0 gives 2.0,
            // so another round starts after 20 s at the default gap; an ad at 3.0 ends the load.
            if (roundMinMaxCpm < request.getMaxCpm() && !request.stopped) {
                request.scheduleDelayedRound(request.preemptionConfig.roundGapInSecond * 1000);
                return;
            }
        }
        // Ends the load; LoadRequest logs "success" if any round delivered ads, even though this
        // is the failure path.
        request.onLoadFailed(request.failure);
    }

    private void scheduleDelayedRound(int delayInMillisSecond)
    {
        // Any pending timer is cancelled so only one round waits at a time; debug builds throw
        // instead.
        if (delayTimer != null)
        {
            if (Logger.isDebugEnabled())
                throw new AssertionError("DelayStartRoundTimer should be null in delayStartPreemptionRound");
            delayTimer.cancel();
        }

        Logger.logDebug(this.getClass().getName(), "delyStartPreemptionRound in " + delayInMillisSecond + "ms");
        delayTimer = new FallbackTask();
        delayTimer.schedule(new Runnable() {
            @Override
            public void run() {
                // The config is checked again when the timer fires, since it may have changed
                // during the delay.
                if (preemptionConfig != null && preemptionConfig.enable) {
                    if (stopped) {
                        if (Logger.isDebugEnabled())
                            throw new AssertionError("should not be stopped");
                        onLoadFailed(new AdFailure(-1, "StopLoad has been called"));
                    } else {
                        List<VendorAdConfig> list = new ArrayList<VendorAdConfig>();
                        if(poolConfig == null) {
                            Logger.logDebug(PreemptionRequest.this.getClass().getName(), "PoolConfig is null");
                            onLoadFailed(new AdFailure(-1, "PoolConfig is null"));
                        } else {
                            // Counted before vendors are chosen, so a round that finds no vendor
                            // still uses up one round.
                            roundCount++;
                            Logger.logDebug(PreemptionRequest.this.getClass().getName(), "Start one round : " + roundCount);
                            if (poolConfig.parallelList != null) list.addAll(poolConfig.parallelList);
                            if (poolConfig.serialList != null) list.addAll(poolConfig.serialList);

                            for (VendorAdConfig ad : list) {
                                // Strictly greater: a vendor whose cpm equals the current best in
                                // the pool is not loaded.
                                if (ad.cpm > maxCpmInPool) {
                                    SingleVendorWrapper task = new SingleVendorWrapper(context, ad);
                                    task.listener = new PreemptionRoundCallback(PreemptionRequest.this);
                                    dispatcher.addTask(task);
                                }
                            }

                            // No vendor beat the bar; status is set to idle at once and the
                            // failure is posted so it reaches the listener after this runnable
                            // returns.
                            if (dispatcher.getTaskCount() == 0) {
                                Logger.logDebug(PreemptionRequest.this.getClass().getName(), "No load task started");
                                status = LoadStatus.idle;
                                new Handler().post(new PreemptionFailRunnable(PreemptionRequest.this));
                            }
                        }
                    }
                } else {
                    Logger.logDebug(PreemptionRequest.this.getClass().getName(), "PreemptionConfig is null or is disabled");
                    onLoadFailed(new AdFailure(-1, "PreemptionConfig is null or is disabled"));
                }

                // Cleared last, so startLoad's idle checks and the next scheduleDelayedRound see
                // no pending timer.
                delayTimer = null;
            }
        }, delayInMillisSecond);
    }
}
