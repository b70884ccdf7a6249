package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.device.common.HSAppFilter;

/**
 * The charging manager: once started it follows battery broadcasts and keeps whether the device
 * charges and its level. The app filter says which apps its reports leave out.
 */
public final class ChargingEventQueue {
    private static final ChargingEventQueue INSTANCE = new ChargingEventQueue();

    private boolean started;
    private HSAppFilter filter;
    /**
     * Volatile because the receiver writes them while other threads read. level is -1 until the
     * first broadcast.
     */
    volatile boolean charging;
    volatile int level = -1;

    private ChargingEventQueue() {
    }

    public static ChargingEventQueue getInstance() {
        return INSTANCE;
    }

    /** Starts following the battery; later calls do nothing. */
    public synchronized void flush() {
        if (started) {
            return;
        }
        started = true;
        ReceiverRegistry.register(AppContextProvider.getContext(), new BroadcastCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging; discharging, not charging and unknown do not.
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                // A missing level stays -1.
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public synchronized void setFilter(HSAppFilter filter) {
        this.filter = filter;
    }
}
