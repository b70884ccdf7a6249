package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Reads the value a boost tip carries for its type: the RAM tip carries the percent of memory in
 * use, the battery tip the battery level, the CPU tip the temperature in degrees Celsius.
 */
public final class BoostValues {
    private BoostValues() {
    }

    /** Bytes of memory in use for the given percent of the device's total memory. */
    public static long getRamUsage(Context context, int percent) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without an ActivityManager totalMem stays 0, so the result is 0.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        // Percent is clamped to 0..100. Example: 4 GB total at 75 gives 3 GB.
        return info.totalMem * Math.min(Math.max(percent, 0), 100) / 100L;
    }

    public static int getBatteryPercent(int level) {
        return Math.min(Math.max(level, 0), 100);
    }

    public static float getCpuTemperature(int celsius) {
        // Whole degrees are widened to float unchanged.
        return celsius;
    }
}
