/*
 * Enables or disables ad placements according to lock, screen and config state. It covers the
 * charging placements, the charging report and the greeting interstitial.
 */
package unnamed;

public final class AdStateUpdater {
    public static void refreshChargingAds() {
        // With the locker flag on, only the second charging placement is used, and it is enabled
        // when either the screen is locked or the lock service runs. With the flag off, each
        // condition enables its own placement. No branch in this method disables anything.
        if (ConfigReader.isEnabled(true, new String[]{"Application", "ChargingRequestAdsFromLockerEnable"})) {
            if (ScreenLockState.isLocked() || LockServiceState.isRunning()) {
                AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[1]);
            }
        } else {
            if (ScreenLockState.isLocked()) {
                AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[0]);
            }
            if (LockServiceState.isRunning()) {
                AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[1]);
            }
        }
    }


    public static void refreshChargingReport() {
        // Both conditions must hold to enable; otherwise the placement is disabled, so this call
        // alone fully decides its state.
        if (LockerEligibility.isChargingReportEnabled() && ScreenState.isOn()) {
            AdManager.getInstance().enable("ChargingReportPlus");
        } else {
            AdManager.getInstance().disable(new String[]{"ChargingReportPlus"});
        }
    }

    public static void refreshGreeting() {
        if (ScreenGreetingManager.isAnyFeatureEnabled() && ScreenGreetingManager.isGreetingEnabled()) {
            InterstitialManager.getInstance().enable(new String[]{"Greeting"});
        } else {
            InterstitialManager.getInstance().disable(new String[]{"Greeting"});
        }
    }
}
