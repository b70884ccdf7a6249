/*
 * On a content change, chooses which charging placement to switch based on the screen lock state
 * and the locker config flag.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChargingRequestObserver extends ContentObserver {
    public ChargingRequestObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        // When locked, the flag selects the placement to enable: index 1 when the flag is on,
        // index 0 when it is off.
        if (ScreenLockState.isLocked()) {
            if (ConfigReader.isEnabled(true, new String[]{"Application", "ChargingRequestAdsFromLockerEnable"})) {
                AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[1]);
            } else {
                AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[0]);
            }
        } else {
            // When unlocked with the flag on, index 1 is disabled only if the lock service is not
            // running. This matches refreshChargingAds, which keeps index 1 enabled while that
            // service runs. When unlocked with the flag off, index 0 is always disabled.
            if (ConfigReader.isEnabled(true, new String[]{"Application", "ChargingRequestAdsFromLockerEnable"})) {
                if (!LockServiceState.isRunning()) {
                    AdManager.getInstance().disable(new String[]{AdPlacementGroups.chargingPlacements[1]});
                }
            } else {
                AdManager.getInstance().disable(new String[]{AdPlacementGroups.chargingPlacements[0]});
            }
        }
    }
}
