/*
 * On screen off, picks a mode and asks AliveLauncher to start the inner-alive service. On screen
 * on, logs an event when the charging or locker case applies.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class LockScreenModeReceiver implements BroadcastCallback {
    private final AliveLauncher launcher;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            // Charging needs both charging checks to be true. It takes priority over a running
            // lock service, and smart-protection is the fallback.
            if (AliveLauncher.isCharging() && ChargingDetector.isCharging()) {
                AliveLauncher.startInnerAlive("charging");
            } else if (LockServiceState.isRunning()) {
                AliveLauncher.startInnerAlive("locker");
            } else {
                AliveLauncher.startInnerAlive("smart-protection");
            }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            if ((AliveLauncher.isCharging() && ChargingDetector.isCharging()) || LockServiceState.isRunning()) {
                Analytics.logEvent("LockScreen_PowerOn");
            }
        }
    }

    public LockScreenModeReceiver(AliveLauncher aliveLauncher) {
        this.launcher = aliveLauncher;
    }
}
