/*
 * Schedules notification jobs by type through the shared job helper, and cancels the plain
 * notification job by its tag.
 */
package unnamed;

import android.annotation.TargetApi;

public class NotificationJobScheduler {
    private static final String TAG = NotificationJobScheduler.class.getSimpleName();

    @TargetApi(19)
    public static void scheduleJobsByType(int i) {
        try {
            switch (i) {
                case 0:
                    // Type 0 sets one window from 2 h to 2 h 10 min from now.
                    BroadcastJob.scheduleNamedJob("ScheduleNotificationJob", 7200000);
                    return;
                case 1:
                    // Type 1 builds two requests with the same tag, at 7,200,000 ms (2 h) and
                    // 18,000,000 ms (5 h).
                    BroadcastJob.scheduleNamedJob("ScheduleGDPRNotificationJob", 7200000);
                    BroadcastJob.scheduleNamedJob("ScheduleGDPRNotificationJob", 18000000);
                    return;
                // Other types schedule nothing.
                default:
                    return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void cancelNotificationJob() {
        JobSchedulerManager.Instance.getInstance().cancelJobByTag("ScheduleNotificationJob");
    }
}
