/*
 * Queues, tracks and runs delayed jobs that each broadcast to NotificationReceiver for one
 * notification id. scheduleClean replaces any pending job for the id and records the new job id in
 * a static map. onRunJob drops that entry and then sends the broadcast.
 */
package com.torteren.antivirus.boost.cleaner.schedule;

import android.content.Intent;
import android.util.SparseIntArray;

import com.torteren.antivirus.boost.cleaner.notification.NotificationReceiver;

import java.util.concurrent.TimeUnit;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import unnamed.BroadcastJob;
import unnamed.CleanerService;
import unnamed.JobSchedulerManager;

public class NotificationCleanJob extends BroadcastJob {
    /**
     * Maps notification id to scheduled job id. The static methods and onRunJob share it.
     */
    private static SparseIntArray scheduledJobIds = new SparseIntArray(4);

    @Override
    protected final Job.Result onRunJob(Job.Params params) {
        PersistableBundleCompat extras = params.getExtras();
        int notificationId = extras.getInt("notification_id", -1);
        // A job whose extras lack the id reads -1, reports failure and sends nothing.
        if (notificationId == -1) {
            return Job.Result.FAILURE;
        }

        // Removing the entry first means a later cancelClean for this id finds no job to cancel.
        scheduledJobIds.delete(notificationId);
        Intent intent = new Intent(getContext(), NotificationReceiver.class);
        intent.setAction("action_boost_plus_longtime_no_clear");
        intent.putExtra("auto_collapse", false);
        intent.putExtra("notification_id", notificationId);
        intent.setData(CleanerService.buildNotificationUri(notificationId));
        getContext().sendBroadcast(intent);
        return Job.Result.SUCCESS;
    }

    public static void scheduleClean(int notificationId, long delay) {
        if (notificationId < 0) {
            return;
        }
        // Cancelling first keeps at most one pending job per notification id.
        cancelClean(notificationId);

        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putInt("notification_id", notificationId);

        int jobId;

        try{
            // The window opens after delay and closes ten minutes later: a delay of 60000 ms gives
            // 60000 to 660000 ms.
            jobId = JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("NotificationCleanJob")
                    .setExecutionWindow(delay, delay + TimeUnit.MINUTES.toMillis(10))
                    .setExtras(extras).build(), 0);

        }catch (Exception e){
                e.printStackTrace();
            // If scheduling throws, no job id is recorded, and the earlier job was already
            // cancelled.
            return;
        }
        scheduledJobIds.put(notificationId, jobId);
    }

    public static void cancelClean(int notificationId) {
        // -1 means no job is recorded. The map entry is deleted whether or not a job was
        // cancelled.
        int jobId = scheduledJobIds.get(notificationId, -1);
        if (jobId > 0) {
            JobSchedulerManager.Instance.getInstance().cancelJob(jobId);
        }
        scheduledJobIds.delete(notificationId);
    }
}
