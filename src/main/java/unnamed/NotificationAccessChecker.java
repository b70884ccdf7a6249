package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Checks the special accesses the app asks for: usage access, notification access and
 * permissions, including drawing over other apps.
 */
public final class NotificationAccessChecker {
    private NotificationAccessChecker() {
    }

    /** Whether usage access is granted. */
    public static boolean isGranted() {
        Context context = AppContextProvider.getContext();
        // getSystemService may return null; that reads as not granted.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, where the permission decides, also reads as not
        // granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasPermission(String permission) {
        Context context = AppContextProvider.getContext();
        // From API 23 drawing over apps is a separate special access that checkPermission does not
        // reflect.
        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission) && Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether this app is an enabled notification listener. */
    public static boolean isAccessEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A contains test: any entry holding the package name counts; a null or empty list means
        // no access.
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }
}
