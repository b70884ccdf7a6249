/*
 * Opens the system notification listener settings screen; the new-task flag lets a context that is
 * not an activity, such as a service, start it.
 */
package com.torteren.antivirus.boost.cleaner.ihs;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the system's notification access settings.
 */
public final class SettingLauncherPadActivity {
    private SettingLauncherPadActivity() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
