/*
 * Reacts to a change in the watched content by deciding again whether the second charging
 * placement stays enabled.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class BatteryAdObserver extends ContentObserver {
    public BatteryAdObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        // A running lock service enables it. Otherwise it is disabled, unless the locker flag is
        // on and the screen is locked, in which case its current state is left untouched.
        if (LockServiceState.isRunning()) {
            AdManager.getInstance().enable(AdPlacementGroups.chargingPlacements[1]);
        } else if (!(ConfigReader.isEnabled(true, new String[]{"Application", "ChargingRequestAdsFromLockerEnable"}) && ScreenLockState.isLocked())) {
            AdManager.getInstance().disable(new String[]{AdPlacementGroups.chargingPlacements[1]});
        }
    }
}
