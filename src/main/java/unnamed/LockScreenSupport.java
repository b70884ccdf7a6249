package unnamed;

import android.os.Build;

/**
 * Whether the lock screen runs inside the app's process. From Android 8 background service
 * starts are limited, so the lock screen is run in process there; older releases use its
 * service in the ":work" process.
 */
public final class LockScreenSupport {
    private LockScreenSupport() {
    }

    public static boolean isSupported() {
        // Android 8 is API 26 (O); this is true there and on every later release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
