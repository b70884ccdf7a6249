/*
 * Job that sets or reschedules the launcher icon badge. When it runs, it lowers the manager's job
 * count and asks SetAsDefaultTip whether the set-as-default prompt may show. If it may, the badge
 * is cleared and then set to one. Otherwise, when the second condition flag is set, the job
 * schedules itself again. The static isEnabled field keeps the last state, so each toggle posts a
 * ShortcutBadger update only when the state changes.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class BadgeLauncherJob extends Job {
    // Last badge state applied; null until the first update
    private static Boolean isEnabled;

    @Override
    protected final Job.Result onRunJob(Job.Params jobParams) {
        try {
            // This balances the increment made when the job was enqueued. It comes first, so the
            // count drops even if the checks below throw.
            JobSchedulerManager.Instance.getInstance().adjustJobCount(-1);
            // canShowSetAsDefault fills this output array, and index 1 decides whether the job is
            // rescheduled.
            boolean[] conditions = new boolean[2];
            if (SetAsDefaultTip.canShowSetAsDefault(conditions)) {
                disableBadge();
                enableBadge();
            } else if (conditions[1]) {
                scheduleBadgeJob();
            }
            new StringBuilder("Run Scheduled job, condition : ").append(conditions[0]).append(", ").append(conditions[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return Job.Result.FAILURE;
        }
        return Job.Result.SUCCESS;
    }

    public static void scheduleBadgeJob() {
        try {
            JobSchedulerManager instance = JobSchedulerManager.Instance.getInstance();
            // The job runs between 21,600,000 ms (6 h) and 22,200,000 ms after scheduling.
            // Update-current replaces a pending request with this tag, and mode 1 hands scheduling
            // to the executor.
            instance.scheduleJob(new JobRequest.Builder("BadgeLauncherJob").setExecutionWindow(21600000L, TimeUnit.MINUTES.toMillis(10L) + 21600000L).setUpdateCurrent(true).build(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void disableBadge() {
        // With null (no update yet) the first call always posts the reset to zero.
        if (isEnabled == null || isEnabled.booleanValue()) {
            DelayedExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    ShortcutBadger.applyCount(LauncherApplication.getContext(), 0);
                }
            });
        }
        isEnabled = Boolean.FALSE;
    }

    private static synchronized void enableBadge() {
        if (isEnabled == null || !isEnabled.booleanValue()) {
            DelayedExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    ShortcutBadger.applyCount(LauncherApplication.getContext(), 1);
                }
            });
        }
        isEnabled = Boolean.TRUE;
    }
}
