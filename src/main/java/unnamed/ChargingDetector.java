package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the device is plugged in, read from the last battery broadcast.
 */
public final class ChargingDetector {
    private ChargingDetector() {
    }

    public static boolean isCharging() {
        // A null receiver only returns the sticky battery intent. EXTRA_PLUGGED 0 means on
        // battery.
        Intent battery = AppContextProvider.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
