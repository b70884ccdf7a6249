/*
 * Asks the PowerManager of the app context whether the device is interactive.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Whether the screen is on.
 */
public final class ScreenState {
    private ScreenState() {
    }

    public static boolean isOn() {
        PowerManager power = (PowerManager) AppContextProvider.getContext().getSystemService(Context.POWER_SERVICE);
        // Reports off when the service is unavailable.
        return power != null && power.isInteractive();
    }
}
