package com.torteren.antivirus.boost.cleaner.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DisplayUtils;
import unnamed.TimeTickReceiver;

/**
 * Receives the broadcasts of the scheduled notification jobs ("job_tag" names the job). The
 * set-as-default job shows its notification while another launcher is the default. The GDPR job
 * has no notification of its own in the app yet.
 */
public class ScheduledNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the set-as-default job is handled here. Any other tag, or an intent without the
        // extra, does nothing, since equals on the literal takes a null.
        if ("ScheduleNotificationJob".equals(intent.getStringExtra("job_tag"))) {
            showScheduledNotification(context);
        }
    }

    /**
     * This can also be called outside a broadcast. It checks the default launcher on each call.
     */
    public static void showScheduledNotification(Context context) {
        if (!DisplayUtils.isDefaultLauncher()) {
            TimeTickReceiver.showNotification(context);
        }
    }
}
