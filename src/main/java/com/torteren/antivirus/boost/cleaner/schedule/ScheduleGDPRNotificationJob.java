/*
 * Runs as a scheduled job and sends one broadcast to ScheduledNotificationReceiver, then reports
 * success.
 */
package com.torteren.antivirus.boost.cleaner.schedule;

import android.content.Intent;

import com.evernote.android.job.Job;
import unnamed.BroadcastJob;

public class ScheduleGDPRNotificationJob extends BroadcastJob {

    @Override
    protected final Job.Result onRunJob(final Job.Params params) {
        Intent intent = new Intent(getContext(), ScheduledNotificationReceiver.class);
        // The tag tells the receiver which job fired.
        intent.putExtra("job_tag","ScheduleGDPRNotificationJob");
        getContext().sendBroadcast(intent);
        return Job.Result.SUCCESS;
    }
}
