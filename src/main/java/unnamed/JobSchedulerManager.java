/*
 * Wraps the job manager for the app. One instance, built on first use of Instance, creates the
 * JobManager and registers AppJobCreator, then schedules, enqueues and cancels requests. It keeps
 * jobCount, which each successful enqueue raises and each cancel lowers; the jobs here also lower
 * it as they run. If creating the manager throws, scheduler stays null, and scheduling and
 * cancelling do nothing and return -1 or false.
 */
package unnamed;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

public final class JobSchedulerManager {
    private int jobCount;
    private JobManager scheduler;

    public static final class Instance {
        /**
         * The static field is set when the Instance class is first loaded, which happens only
         * once.
         */
        private static final JobSchedulerManager INSTANCE = new JobSchedulerManager();

        public static JobSchedulerManager getInstance() {
            return INSTANCE;
        }
    }

    JobSchedulerManager(byte b) {
        this();
    }

    private JobSchedulerManager() {
        try {
            // JobManager.create needs the app context, and the creator must be registered before
            // any job runs, so that tags can be mapped to jobs.
            JobManager manager = JobManager.create(AppContext.getContext());
            manager.addJobCreator(new AppJobCreator());
            this.scheduler = manager;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 schedules right away and returns the job id; mode 1 schedules on the executor and returns -1.
     */
    public final int scheduleJob(JobRequest jobRequest, int i) {
        int i3 = -1;
        if (this.scheduler != null) {
            switch (i) {
                case 0:
                    i3 = enqueueJob(jobRequest);
                    break;
                case 1:
                    DelayedExecutor.execute(ScheduleJobRunnable.create(this, jobRequest));
                    break;
                // Any other mode schedules nothing and returns -1.
                default:
                    break;
            }
        }
        return i3;
    }

    /**
     * The count rises only when schedule() returns without throwing; an exception gives -1 and leaves the
     * count unchanged.
     */
    final int enqueueJob(JobRequest jobRequest) {
        int i = -1;
        try {
            i = jobRequest.schedule();
            adjustJobCount(1);
            return i;
        } catch (Exception e) {
            return i;
        }
    }

    public final boolean cancelJob(int i) {
        boolean z = false;
        if (this.scheduler != null) {
            // cancel returns true only when a job with that id was pending, so the count is
            // lowered only then.
            z = this.scheduler.cancel(i);
            if (z) {
                adjustJobCount(-1);
            }
        }
        return z;
    }

    final void cancelJobByTag(String str) {
        if (this.scheduler != null) {
            // cancelAllForTag returns how many jobs it cancelled; for example, 3 lowers the count
            // by 3.
            adjustJobCount(-this.scheduler.cancelAllForTag(str));
        }
    }

    /**
     * Callers pass +1, -1 or minus a cancelled total, and the count has no bound.
     */
    final void adjustJobCount(int i) {
        int i2 = this.jobCount;
        this.jobCount = i + i2;
        new StringBuilder("Number of jobs currently scheduled: ").append(i2).append(" -> ").append(this.jobCount);
    }
}
