/*
 * Schedules a ScheduleNotificationJob request, then runs it the way the platform job service
 * would: through JobProxy.Common bound to a freshly built PlatformJobService, without waiting for
 * the 1 to 60 second window. The run must find the job's creator and return SUCCESS, and the job
 * must send a broadcast whose job_tag extra is its tag.
 */
package com.torteren.antivirus.boost.cleaner.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class ScheduledJobsTest {

    /**
     * A process started for a job runs no start-up task before the job: the platform service
     * runs it at once, and the creator must already be there.
     */
    @Test
    public void aJobRunInAColdProcessFindsItsCreatorAndDoesItsWork() {
        Application app = RuntimeEnvironment.getApplication();
        JobRequest request = new JobRequest.Builder("ScheduleNotificationJob")
                .setExecutionWindow(1000L, 60000L).build();
        int id = request.schedule();

        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).get();
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("ScheduledJobsTest"), id);
        // Fetches the stored request by id and runs it with no transient extras. This is where the
        // creator for the tag is looked up.
        Job.Result result = common.executeJobRequest(JobManager.instance().getJobRequest(id), null);

        assertEquals(Job.Result.SUCCESS, result);
        boolean notified = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Any one matching broadcast is enough.
            notified |= "ScheduleNotificationJob".equals(sent.getStringExtra("job_tag"));
        }
        assertTrue(notified);
    }
}
