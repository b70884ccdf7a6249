/*
 * Reads and writes the SMS assistant preference and finds the package of the default SMS app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;

import java.util.List;

/**
 * Helper for SMS assistant
 */
public final class SmsAssistantHelper {

    public static void setSmsAssistantEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean("prefs_sms_message_assistant", enabled);
        // Posts a change notice after the new value is saved.
        NotificationDispatcher.post("NOTIFY_CHANGE_SMS_ASSISTANT");
    }

    public static boolean isSmsAssistantEnabled() {
		final AppPrefs prefs = AppPrefs.getInstance();
		// The default value comes from the alert settings, so MessageAlertManager.init must have
		// run, or getInstance throws.
		final boolean defaultValue = MessageAlertManager.getInstance().getSettings().isSmsAssistantDefault();
		final boolean enabled = prefs.getBoolean("prefs_sms_message_assistant", defaultValue);
		return enabled;
    }

    public static String getDefaultSmsPackage(Context context) {
        String ret = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the platform's answer is used; an exception leaves the empty string.
            try {
                ret = Telephony.Sms.getDefaultSmsPackage(context);
            } catch (Exception e) {
            }
        } else {
            // Before KitKat, the first activity that views the SMS/MMS type is taken, or null if
            // there is none, so callers may receive a package name, "" or null.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms");

            List<ResolveInfo> resolveInfos = context.getPackageManager()
                                                    .queryIntentActivities(smsIntent, 0);

            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                ret = resolveInfos.get(0).activityInfo.packageName;
            } else {
                ret = null;
            }
        }

        return ret;
    }
}
