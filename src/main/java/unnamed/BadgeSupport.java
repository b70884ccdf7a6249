package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torteren.antivirus.boost.cleaner.notificationcleaner.activity.NotificationBlockedActivity;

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

    public static boolean isNotificationAccessGranted(Context context) {
        return isNotificationAccessEnabled(context);
    }

    /** Whether this app's notification listener service is running. */
    public static boolean isServiceRunning() {
        Context context = AppContextProvider.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // MAX_VALUE asks for every running service instead of a capped list.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Only the package and the class-name ending are matched, so the service class may sit
            // in any Java package of this app.
            if (info.service.getPackageName().equals(context.getPackageName())
                    && info.service.getClassName().endsWith("NotificationServiceV18")) {
                return true;
            }
        }
        return false;
    }

    /** The notification cleaner reads notifications through a listener service (API 18). */
    public static boolean isNotificationCleanerSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /** Whether the cleaner was opened from launcher settings. */
    public static boolean hasOpenedNotificationCleaner() {
        return PreferenceStore.getInstance(AppHolder.NOTIFICATION_PREFS)
                .getBoolean("PREF_KEY_LAUNCHER_SETTINGS_NOTIFICATION_OPENED", false);
    }

    /** Opens the notification cleaner's page, which turns the cleaner on when access is granted. */
    public static void openNotificationCleaner(Context context, String source) {
        Intent intent = new Intent(context, NotificationBlockedActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a cleaner page already in the task instead of stacking
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // There is no NEW_TASK flag, so the context must be an Activity. The source goes only to
        // analytics, not to the page.
        context.startActivity(intent);
        Analytics.logEvent("NotificationCleaner_Open", new String[]{"type", source});
    }

    /**
     * Fallback when the notification-listener settings cannot be opened: shows this app's own
     * settings page, from which access can be managed. The source is logged.
     */
    public static void requestNotificationAccess(Context context, String source) {
        // Logged before the attempt, so a request that then fails to open still counts.
        Analytics.logEvent("NotificationAccess_Request", new String[]{"source", source});
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK lets this start from any context, not only from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to open the page is only printed. The caller gets no signal.
            e.printStackTrace();
        }
    }
}
