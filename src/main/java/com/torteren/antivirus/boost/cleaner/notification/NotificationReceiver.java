/*
 * Maps each notification action string to one response. It can log a dismissal, log and open the
 * home-app settings, cancel a notification by id, or open this app's launch screen. An extra can
 * first ask the system to close its dialogs before the action runs. A missing or unknown action
 * does nothing.
 */
package com.torteren.antivirus.boost.cleaner.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import unnamed.Analytics;

/**
 * Handles the taps and swipes of the app's notifications, sent through CleanerService.createIntent
 * and the notification jobs.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (intent.getBooleanExtra("auto_collapse", false)) {
            // Sending ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade, so a screen
            // opened next is not left under it.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        switch (action) {
            case "action_clear_default_delete":
                Analytics.logEvent("Notification_ClearDefault_Deleted", true);
                break;
            case "action_set_as_default":
                Analytics.logEvent("Notification_ClearDefault_Clicked", true,
                        new String[]{"Type", String.valueOf(intent.getIntExtra("set_as_default_type", 0))});
                start(context, new Intent(Settings.ACTION_HOME_SETTINGS));
                break;
            case "action_boost_plus_longtime_no_clear":
                int id = intent.getIntExtra("notification_id", -1);
                // The default of -1 means no id was sent, and then nothing is cancelled.
                if (id >= 0) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                }
                break;
            case "action_toolbar_open":
                // getLaunchIntentForPackage can return null, and start() then returns without
                // opening anything.
                start(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                break;
            default:
                break;
        }
    }

    private static void start(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A receiver has no task of its own, so starting an activity from it needs the new-task
        // flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No screen to handle it on this device.
            e.printStackTrace();
        }
    }
}
