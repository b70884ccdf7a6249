/*
 * Reacts to battery-changed broadcasts on behalf of the hosting Launcher. It converts level and
 * scale to a percentage, detects charging starting or stopping against the previous broadcast, and
 * drives battery notifications. onScreenOn registers for ACTION_BATTERY_CHANGED and onScreenOff
 * unregisters, so updates arrive only between the two. The previous level and status are static,
 * so all instances share them and they outlive any one Launcher.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryReceiver implements ScreenStateListener, BroadcastCallback {

    /**
     * Percentage from the previous broadcast; it starts at 0.
     */
    public static int lastBatteryLevel;

    public static int lastBatteryStatus;

    /**
     * Must be set before the screen callbacks fire; while it is null, registration is skipped and
     * broadcasts are ignored.
     */
    public Launcher activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        final int batteryLevel = intent.getIntExtra("level", -1);
        final int maxLevel = intent.getIntExtra("scale", -1);
        final int status = intent.getIntExtra("status", -1);
        // Example: level 45 of scale 50 gives 90.
        final int batteryPercent = Math.round((float) batteryLevel / maxLevel * 100.0f);
        // The temperature extra is in tenths of a degree, so 305 becomes 30.5.
        final float batteryTemperature = 0.1f * intent.getIntExtra("temperature", -1);

        CleanerService.getInstance().refresh();

        final boolean isDisChargingToCharging = lastBatteryStatus != BatteryManager.BATTERY_STATUS_CHARGING
                && status == BatteryManager.BATTERY_STATUS_CHARGING;
        final boolean isChargingToDisCharging = lastBatteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                && status != BatteryManager.BATTERY_STATUS_CHARGING;

        // Notifies on any change of percentage and on either charging transition, even when the
        // percentage is unchanged.
        if (lastBatteryLevel != batteryPercent || isDisChargingToCharging || isChargingToDisCharging) {
            BatteryNotifier.notifyLevel(activity, batteryPercent, BatteryNotifier.getLevelChange(lastBatteryLevel, batteryPercent));
        }

        // Starting to charge dismisses the notifier; otherwise, while the activity is idle, the
        // charging notice is refreshed with the current charging flag.
        if (isDisChargingToCharging) {
            BatteryNotifier.dismiss();
        } else if (activity.isIdle()) {
            BatteryNotifier.notifyCharging(activity, batteryPercent,
                    status == BatteryManager.BATTERY_STATUS_CHARGING);
        }

        new StringBuilder("BatteryReceiver onReceive batteryLevel = ").append(batteryPercent)
                .append(" lastBatteryLevel = ").append(lastBatteryLevel)
                .append(" isDisChargingToCharging = ").append(isDisChargingToCharging)
                .append(" isChargingToDisCharging = ").append(isChargingToDisCharging)
                .append(" batteryTemperature = ").append(batteryTemperature);

        // Updated last, so the comparisons above see the previous broadcast's values.
        lastBatteryLevel = batteryPercent;
        lastBatteryStatus = status;
    }

    @Override
    public final void onScreenOn() {
        if (activity != null) {
            ReceiverRegistry.register(activity, this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public final void onScreenOff() {
        if (activity != null) {
            ReceiverRegistry.unregister(activity, this);
        }
    }

}
