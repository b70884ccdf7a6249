package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen state checks of the message alert, and its time text.
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    /** Whether the screen is on. */
    public static boolean isEnabled(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power == null) {
            return false;
        }
        // isInteractive replaces isScreenOn from API 20.
        return Build.VERSION.SDK_INT >= 20 ? power.isInteractive() : power.isScreenOn();
    }

    /** Whether the keyguard is showing; with secureOnly, only a secure (PIN, pattern) keyguard counts. */
    public static boolean isEnabled(Context context, boolean secureOnly) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null) {
            return false;
        }
        // Below API 16 secureOnly has no effect and any keyguard counts.
        if (secureOnly && Build.VERSION.SDK_INT >= 16) {
            return keyguard.isKeyguardSecure() && keyguard.inKeyguardRestrictedInputMode();
        }
        return keyguard.inKeyguardRestrictedInputMode();
    }

    public static String formatTime(long when) {
        // Always 24-hour; a new formatter per call, since SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(when));
    }
}
