/*
 * Maps a job tag to a new job instance. The job manager calls create with the tag a request was
 * built with whenever that job is due to run.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.schedule.NotificationCleanJob;
import com.torteren.antivirus.boost.cleaner.schedule.ScheduleGDPRNotificationJob;
import com.torteren.antivirus.boost.cleaner.schedule.ScheduleNotificationJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public final class AppJobCreator implements JobCreator {
    @Override
    public final Job create(String str) {
        switch (str) {
            case "ScheduleNotificationJob":
                return new ScheduleNotificationJob();
            case "FeatureEventJob":
                return new FeatureEventJob();
            case "NotificationCleanJob":
                return new NotificationCleanJob();
            // The "SimpleJob" tag runs BroadcastJob, not a class with that name.
            case "SimpleJob":
                return new BroadcastJob();
            case "ScheduleGDPRNotificationJob":
                return new ScheduleGDPRNotificationJob();
            case "BadgeLauncherJob":
                return new BadgeLauncherJob();
            // Unknown tags give null, so no job is created for them.
            default:
                return null;
        }
    }
}
