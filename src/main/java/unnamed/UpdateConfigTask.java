/*
 * Swaps in a new placement config and brings the controller's strategies in line with it. The
 * config is stored before applyPreloadStrategy runs, because that method reads controller.config.
 * The pool and preemption settings are then pushed into the existing load and preemption requests.
 */
package unnamed;

final class UpdateConfigTask implements Runnable {
    final AdPlacementController controller;
    final PlacementConfig config;

    UpdateConfigTask(AdPlacementController adPlacementController, PlacementConfig placementConfig) {
        this.controller = adPlacementController;
        this.config = placementConfig;
    }

    @Override
    public final void run() {
        this.controller.config = this.config;
        Logger.info("AcbAdPlacementController  updateConfig  isPreload  " + (this.config != null && this.config.preloadConfig != null));
        // Leaving INITIATIVE drops any outstanding initiative count and re-evaluates loading under
        // the new config.
        if (this.config.preloadConfig != null && this.config.preloadConfig.strategy != PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE) {
            this.controller.resetInitiativeCount();
        }
        AdPlacementController.applyPreloadStrategy(this.controller);
        // A load strategy created by this call is built from the new poolConfig, because the
        // config was already swapped.
        this.controller.getLoadStrategy().config = this.config.poolConfig;
        this.controller.getLoadStrategy().setPlacementConfig(this.config);
        PreemptionRequest preemptionStrategy = this.controller.getPreemptionStrategy();
        PlacementConfig.PoolConfig poolConfig = this.config.poolConfig;
        PlacementConfig.PreemptionConfig preemptionConfig = this.config.preemptionConfig;
        preemptionStrategy.poolConfig = poolConfig;
        preemptionStrategy.preemptionConfig = preemptionConfig;
        this.controller.getPreemptionStrategy().setPlacementConfig(this.config);
    }
}
