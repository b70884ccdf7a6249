/*
 * Runnable that mode 1 of JobSchedulerManager.scheduleJob posts to the executor. When run, it
 * enqueues the request, so scheduling happens later and the job id is dropped.
 */
package unnamed;

import com.evernote.android.job.JobRequest;

final class ScheduleJobRunnable implements Runnable {
    private final JobSchedulerManager manager;
    private final JobRequest request;

    @Override
    public final void run() {
        this.manager.enqueueJob(this.request);
    }

    private ScheduleJobRunnable(JobSchedulerManager manager, JobRequest request) {
        this.manager = manager;
        this.request = request;
    }

    public static Runnable create(JobSchedulerManager manager, JobRequest request) {
        return new ScheduleJobRunnable(manager, request);
    }
}
