package unnamed;

import android.os.Build;

/**
 * Whether the app lock can work on this device: from Android 5 on it needs usage access to see
 * which app is in front.
 */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    public static boolean isUnsupported() {
        // Below API 21 the device always counts as supported. From API 21,
        // NotificationAccessChecker's grant decides.
        return Build.VERSION.SDK_INT >= 21 && !NotificationAccessChecker.isGranted();
    }
}
