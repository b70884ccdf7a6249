package unnamed;

/**
 * Re-applies the ad placement states after the remote config changed.
 */
public final class AdConfigRefresher {
    private AdConfigRefresher() {
    }

    public static void refresh() {
        // Each of these placements reads the current remote config again.
        AdStateUpdater.refreshGreeting();
        AdStateUpdater.refreshChargingAds();
        AdStateUpdater.refreshChargingReport();
    }
}
