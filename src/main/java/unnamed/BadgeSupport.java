package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Notification access for badges and the notification cleaner.
 */
public final class BadgeSupport {
    private BadgeSupport() {
    }

    public static boolean isNotificationAccessEnabled(Context context) {
        return NotificationAccessChecker.isAccessEnabled(context);
    }

    /** Whether this app's notification listener service is running. */
    public static boolean isServiceRunning() {
        Context context = AppContextProvider.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getPackageName().equals(context.getPackageName())
                    && info.service.getClassName().endsWith("NotificationServiceV18")) {
                return true;
            }
        }
        return false;
    }
}
