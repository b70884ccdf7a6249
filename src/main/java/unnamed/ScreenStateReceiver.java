/*
 * Reacts to the screen off and on broadcasts registered in initLockWindow. Screen off clears the
 * type 1 unlock counts so every counted app locks again; screen on restarts or stops monitoring.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

final class ScreenStateReceiver implements BroadcastCallback{
    
    private final AppLockCache manager;

    ScreenStateReceiver(AppLockCache manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (AppLockProvider.getRelockType() == 1) {
                manager.unlockCounts.clear();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (DeviceCompat.isUnsupported()) {
                manager.stopMonitoring();
            } else {
                manager.startMonitoring();
                // lockWindow is non-null here because the receiver is registered only after
                // initLockWindow assigns it.
                manager.lockWindow.rebuildMenu();
            }
        }
    }

}
