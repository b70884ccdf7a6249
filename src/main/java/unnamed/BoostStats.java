package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device readings the boost features act on: battery level and charging from the sticky
 * battery broadcast, memory use from the ActivityManager, and the CPU temperature last sampled by
 * refresh().
 */
public final class BoostStats {
    private static final BoostStats INSTANCE = new BoostStats();
    private static final String[] THERMAL_FILES = {
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp"
    };
    /**
     * Volatile, so a reading taken on a background thread is seen by readers on other threads.
     */
    private volatile float cpuTemperature;

    public static BoostStats get() {
        return INSTANCE;
    }

    public static BoostStats getInstance() {
        return INSTANCE;
    }

    private static Intent batteryIntent() {
        // A null receiver returns the last sticky battery broadcast without registering; null when
        // there is none.
        return AppContextProvider.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery level in percent, 100 when unknown. */
    public int getBatteryLevel() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return 100;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 37 of scale 50 gives 74. Missing or bad extras give 100, so an unknown
        // battery never reads as low.
        return level < 0 || scale <= 0 ? 100 : Math.round(level * 100f / scale);
    }

    public int getLevel() {
        return getBatteryLevel();
    }

    public boolean isCharging() {
        Intent intent = batteryIntent();
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Full counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Memory in use, in percent of the total. */
    public int getRamPercent() {
        ActivityManager manager = (ActivityManager) AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Unknown total memory gives 0 percent and avoids dividing by zero.
        if (info.totalMem <= 0) {
            return 0;
        }
        // Long arithmetic. Example: 4 GB total, 1 GB available gives 75.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** CPU temperature in degrees Celsius, 0 until a reading was taken. */
    public float getCpuTemperature() {
        return cpuTemperature;
    }

    /** Reads the CPU temperature again; it does file I/O, so call it off the main thread. */
    public void refresh() {
        for (String path : THERMAL_FILES) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(path));
                // An empty file gives null and throws, and an unparseable line throws; both fall
                // to the next file. If none reads, the last value stays.
                float value = Float.parseFloat(reader.readLine().trim());
                // Most kernels give millidegrees, some whole degrees.
                cpuTemperature = value > 1000 ? value / 1000f : value;
                return;
            } catch (Exception e) {
                // Try the next file.
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
