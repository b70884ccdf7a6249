/*
 * Job that sends a broadcast to a component class named in its extras, with an optional action. A
 * helper schedules any job by tag in a ten-minute window after a delay.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class BroadcastJob extends Job {
    @Override
    protected Job.Result onRunJob(Job.Params jobParams) {
        Job.Result jobResult;
        JobSchedulerManager.Instance.getInstance().adjustJobCount(-1);
        String className = jobParams.getExtras().getString("name", "");
        // A missing or empty name fails the job without sending anything.
        if (TextUtils.isEmpty(className)) {
            jobResult = Job.Result.FAILURE;
        } else {
            try {
                Intent intent = new Intent(getContext(), Class.forName(className));
                String action = jobParams.getExtras().getString("action", "");
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                getContext().sendBroadcast(intent);
                jobResult = Job.Result.SUCCESS;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                jobResult = Job.Result.FAILURE;
            }
        }
        return jobResult;
    }

    static void scheduleNamedJob(String str, long j) {
        try {
            // The window runs from j to j plus 600,000 ms. Mode 1 defers scheduling to the
            // executor, so no id comes back.
            JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder(str).setExecutionWindow(j, TimeUnit.MINUTES.toMillis(10) + j).setUpdateCurrent(true).build(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
