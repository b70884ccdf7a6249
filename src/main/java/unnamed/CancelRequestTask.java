/*
 * Cancels one AdLoader's request. It removes the loader from the controller's queue, detaches its
 * owner, and re-runs scheduleLoad so loading can stop if nothing else is waiting. A null loader
 * does nothing.
 */
package unnamed;

final class CancelRequestTask implements Runnable {
    final AdPlacementController controller;
    final AdLoader loader;

    CancelRequestTask(AdPlacementController adPlacementController, AdLoader adLoader) {
        this.controller = adPlacementController;
        this.loader = adLoader;
    }

    @Override
    public final void run() {
        if (this.loader != null) {
            Logger.debug("AcdAd-Test", this.loader.placementId + ": cancelled");
            this.controller.pendingRequests.remove(this.loader);
            this.loader.clearOwner();
            AdPlacementController.runScheduleLoad(this.controller, null);
        }
    }
}
