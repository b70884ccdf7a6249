/*
 * Shuts down a controller's loading for a placement that no longer exists. Both strategies are
 * marked stopped and their dispatchers stopped, not just cancelled. Every queued loader fails with
 * code 15, PLACEMENT_NOT_FOUND, and the queue is cleared.
 */
package unnamed;

import java.util.Iterator;

final class ResetTask implements Runnable {
    final AdPlacementController controller;

    ResetTask(AdPlacementController adPlacementController) {
        this.controller = adPlacementController;
    }

    @Override
    public final void run() {
        StrategyRequest loadStrategy = this.controller.getLoadStrategy();
        // Uses getLoadStrategy, so the placement needs a poolConfig for this to have a strategy to
        // stop.
        loadStrategy.serialDispatcher.stop();
        loadStrategy.parallelDispatcher.stop();
        loadStrategy.status = LoadRequest.LoadStatus.stopped;
        Iterator it = this.controller.pendingRequests.iterator();
        while (it.hasNext()) {
            ((AdLoader) it.next()).postError(new AdFailure(15, "PLACEMENT_NOT_FOUND"));
        }
        this.controller.pendingRequests.clear();
        PreemptionRequest preemptionStrategy = this.controller.getPreemptionStrategy();
        preemptionStrategy.status = LoadRequest.LoadStatus.stopped;
        preemptionStrategy.dispatcher.stop();
        if (preemptionStrategy.delayTimer != null) {
            preemptionStrategy.delayTimer.cancel();
            preemptionStrategy.delayTimer = null;
        }
    }
}
