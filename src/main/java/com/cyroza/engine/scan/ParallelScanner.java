/*
 * Scan controller that pairs a local and a cloud controller. start runs a ScanDispatcher on a
 * single-thread executor to drive both stages. scan answers one item from the cloud cache or,
 * failing that, from a local scan, and may launch a background cloud run. shouldAccept turns the
 * configured result conditions into the test for which local results move on to the cloud stage.
 * The static cloudScanning flag, set under the class lock, allows one background cloud run at a
 * time until ControllerRunner clears it.
 */
package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.scan.config.ResultCondition;
import com.cyroza.engine.scan.config.ScanRule;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * parallel scan controller
 *
 */
public class ParallelScanner extends ScanController {
    int localTag;
    int cloudTag;
    ScanController localController;
    ScanController cloudController;

    Context context;
    ScanRule config;
    OutputTruster truster;
    AppSource listProvider;
    //the filter
    private InstalledAppSource filter;
    /**
     * Set when the dispatcher completes; ScanWorker measures its 5000 ms cutoff from this value.
     */
    long startTime;

    private ScanDispatcher dispatcher;
    volatile boolean stopped;
    // async scan
    volatile ThreadPoolExecutor executor;
    /**
     * Shared by all instances: scan sets it while holding the ParallelScanner.class lock, and
     * ControllerRunner resets it when its run ends.
     */
    static volatile boolean cloudScanning = false;

    ParallelScanner() {
    }

    @Override
    public final boolean applyFilter(InstalledAppSource app) {
        // Both controllers receive the source before the results are combined, so the second call
        // is not skipped when the first returns false; the source is kept for cloud runs of
        // installed apps.
        boolean result = localController.applyFilter(app);
        boolean result2 = cloudController.applyFilter(app);
        this.filter = app;
        return result && result2;
    }

    @Override
    public final void start(AppSource listProvider, final ScanListener callback) {
        this.listProvider = listProvider;
        final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        // One core thread, one maximum thread and an unbounded queue, so the dispatcher, which
        // blocks in its Looper, runs alone; ScanDispatcher.shutdown later sets this field to null.
        executor = new ThreadPoolExecutor(1, 1, 500, TimeUnit.MILLISECONDS, workQueue);
        dispatcher = new ScanDispatcher(this, callback);
        executor.execute(dispatcher);
    }

    boolean shouldAccept(ScanResult result) {
        // ALL accepts every result; otherwise each listed type checks its own condition, and any
        // other type is accepted.
        if (config.hasCondition(ResultCondition.ALL)) {
            return true;
        }
        boolean shouldAccept;
        final ResultType resultType = result.getType();
        Object[] objects = {
                resultType.name()
        };
        switch (resultType) {
            case BLACK:
                shouldAccept = config.hasCondition(ResultCondition.BLACK);
                break;
            case WHITE:
                shouldAccept = config.hasCondition(ResultCondition.WHITE);
                break;
            case GREY:
                shouldAccept = config.hasCondition(ResultCondition.GREY);
                break;
            case FAILURE:
                shouldAccept = config.hasCondition(ResultCondition.FAILURE);
                break;
            case TIMEOUT:
                shouldAccept = config.hasCondition(ResultCondition.TIMEOUT);
                break;
            case UNKNOWN:
                shouldAccept = config.hasCondition(ResultCondition.UNKNOWN);
                break;
            default:
                shouldAccept = true;
        }
        Object[] objects2 = {
                shouldAccept
        };
        return shouldAccept;
    }

    @Override
    public final ScanResult scan(ScanItem task) {
        LocalScanController localController = null;
        CloudScanController cloudController = null;
        // Picks the cloud controller by its runtime type, so the casts fit either field order
        // given to the builder; if neither field holds the expected type, a cast throws
        // ClassCastException.
        if (this.cloudController instanceof CloudScanController) {
            localController = (LocalScanController) this.localController;
            cloudController = (CloudScanController) this.cloudController;
        } else {
            localController = (LocalScanController) this.cloudController;
            cloudController = (CloudScanController) this.localController;
        }
        ScanResult result = cloudController.getCachedResult(task);
        // A cached result is returned only when it is non-null, not UNKNOWN and rejected by
        // shouldAccept. For example, a cached WHITE result with only the BLACK condition set is
        // returned as is, but with WHITE set it goes to a local scan.
        if (result == null || result.getType() == ResultType.UNKNOWN || shouldAccept(result)) {
            Object[] objects = {
                    "cannot get cloud cache: " + task.getPath() + " : " + cloudScanning
            };
            // A background cloud run starts only on a cache miss, not when the cached result is
            // UNKNOWN or accepted.
            if(result == null) {
                synchronized(ParallelScanner.class) {
                    if (!cloudScanning) {
                        cloudScanning = true;
                        Object[] objects2 = {
                                "start cloud scan : " + cloudScanning
                        };
                        ControllerRunner cloudRunner = null;
                        // Installed apps make the cloud run cover the whole source saved by
                        // applyFilter; any other item is scanned on its own.
                        if (task.isInstalledApp()) {
                            cloudRunner = new ControllerRunner(cloudController, this.filter);
                        } else {
                            cloudRunner = new ControllerRunner(cloudController, new SingleFileSource(task.getPath()));
                        }
                        new Thread(cloudRunner).start();
                    }
                }
            }
            // The local scan runs on the calling thread whether or not a cloud run was launched,
            // and its result is what the caller gets.
            result = localController.scan(task);
            Object[] objects1 = {
                    "local scan finish: " + task.getPath()
            };
        } else {
            Object[] objects = {
                    "get cloud cache: " + task.getPath() + " state:" + result.getType() + " : " + cloudScanning
            };
        }
        return result;
    }

    @Override
    public final ScanResult scanTimed(ScanItem task) {
        final long startTime = System.currentTimeMillis();
        // Pads each scan to at least the policy minimum, and 0 disables padding; for example, a
        // 300 ms minimum and a 120 ms scan sleep for 180 ms.
        final long timeout = config.getPolicy().getMinScanTime();
        final ScanResult result = scan(task);
        final long endTime = System.currentTimeMillis();
        final long cost = endTime - startTime;

        if (timeout != 0 && cost < timeout) {
            try {
                Thread.sleep(timeout - cost);
            } catch (final InterruptedException e1) {
            }
        }
        return result;
    }

    @Override
    public final void stop() {
        dispatcher.stop();
    }

    @Override
    public final String getName() {
        return "parallel";
    }

    @Override
    public final void invalidate(ScanItem key) {
        localController.invalidate(key);
        cloudController.invalidate(key);
    }

    @Override
    public final boolean isRunning() {
        if (dispatcher != null) {
            // Reports running while the dispatcher is unfinished or either controller runs, and
            // false before start has created a dispatcher.
            return !dispatcher.isFinished() || localController.isRunning() || cloudController.isRunning();
        }
        return false;
    }

}
