/*
 * Job that handles feature events keyed by the job_type extra. Type 0 swaps an app icon through
 * the icon cache and type 1 shows a badge notification. When they fire, type 2 starts a daily job
 * of type 1 and type 3 starts a repeating job of type 4. Type 4 sets a flag and posts a package
 * badge. scheduleMidnightJobs starts the chain by cancelling every job with this tag, then setting
 * up the type 2 and type 3 one-offs. Icon events are exact one-offs whose ids are kept for
 * cancelScheduledJobs.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.os.TraceCompat;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FeatureEventJob extends Job {

    /**
     * This list holds the ids returned when icon events are scheduled in mode 0, and only
     * cancelScheduledJobs empties it. Periodic and delay jobs are not added.
     */
    private static List<Integer> scheduledJobIds = new ArrayList();

    @Override
    protected final Job.Result onRunJob(Job.Params jobParams) {
        // This balances the count increment made when the job was enqueued.
        JobSchedulerManager.Instance.getInstance().adjustJobCount(-1);
        Bundle bundle = jobParams.getTransientExtras();
        // The type comes from the transient extras. When the key is absent it is -1, which falls
        // to the default and does nothing.
        switch (bundle.getInt("job_type", -1)) {
            case 0:
                String string = bundle.getString("icon_url", "");
                ComponentName componentName = (ComponentName) bundle.getParcelable("component_name");
                IconPackCache iconCache = AppInfoManager.getInstance().iconCache;
                // Cancel the icon update that is still pending
                if (iconCache.pendingTask != null) {
                    iconCache.pendingTask.cancelled = true;
                }
                // Only the newest icon task stays referenced as pendingTask, and it is posted to
                // the cache's handler.
                iconCache.pendingTask = iconCache.new IconUpdateTask(componentName, string);
                iconCache.handler.post(iconCache.pendingTask);
                break;
            case 1:
                BadgeInfo badgeInfo = null;
                // The first badge takes priority, and the second is built only when the first is
                // not due. If neither is due, nothing is shown.
                if (DialogHelper.shouldShowFirstBadge()) {
                    badgeInfo = IconHelper.createFirstBadge();
                } else if (DialogHelper.shouldShowSecondBadge()) {
                    badgeInfo = IconHelper.createSecondBadge();
                }
                if (badgeInfo != null) {
                    BadgeNotifier.show(11, badgeInfo);
                    break;
                }
                break;
            case 2:
                // Mode 1 hands this scheduling to the executor, and the daily job carries job_type
                // 1.
                scheduleDailyJob(1);
                break;
            case 3:
                // The job repeats at the configured interval with job_type 4.
                scheduleIntervalJob(1);
                break;
            case 4:
                PreferenceStore preferences = PreferenceStore.getInstance();
                // The flag is written now. The badge is prepared later on the executor, which then
                // sets pref_key_package_prepared.
                preferences.putBoolean("should_show_package_badge", true);
                DelayedExecutor.post(PackageBadgeRunnable.create(preferences));
                break;
            default:
                break;
        }
        return Job.Result.SUCCESS;
    }

    static void preparePackageBadge(PreferenceStore preferences) {
        BadgeInfo badgeInfo = BadgeInfo.create(null, "1");
        // The badge is marked not clearable and sticky before it is shown, and the prepared flag
        // is written only after show returns.
        badgeInfo.clearable = false;
        badgeInfo.sticky = true;
        BadgeNotifier.show(2, badgeInfo);
        preferences.putBoolean("pref_key_package_prepared", true);
    }

    /**
     * Schedules two exact icon events for one component: str after delay j and str2 after delay
     * j2, both with job_type 0. Mode 0 is used so that their ids can be stored. An exception in
     * the first request skips the second.
     */
    public static void scheduleFeatureEvents(ComponentName componentName, String str, String str2, long j, long j2) {
        new StringBuilder("startEventDelay,iconUrl = ").append(str).append(",defaultIcon = ").append(str2);
        Bundle bundle = new Bundle();
        bundle.putString("icon_url", str);
        bundle.putParcelable("component_name", componentName);
        bundle.putInt("job_type", 0);
        try {
            // setExact takes a delay in milliseconds from now. Mode 0 returns the id, or -1 if
            // scheduling failed.
            scheduledJobIds.add(Integer.valueOf(JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("FeatureEventJob").setExact(j).setTransientExtras(bundle).build(), 0)));
            Bundle bundle2 = new Bundle();
            bundle2.putString("icon_url", str2);
            bundle2.putParcelable("component_name", componentName);
            bundle2.putInt("job_type", 0);
            scheduledJobIds.add(Integer.valueOf(JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("FeatureEventJob").setExact(j2).setTransientExtras(bundle2).build(), 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-icon form of scheduleFeatureEvents, with the same extras and mode.
     */
    public static void scheduleFeatureEvent(ComponentName componentName, String str, long j) {
        Bundle bundle = new Bundle();
        bundle.putString("icon_url", str);
        bundle.putParcelable("component_name", componentName);
        bundle.putInt("job_type", 0);
        try {
            scheduledJobIds.add(Integer.valueOf(JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("FeatureEventJob").setExact(j).setTransientExtras(bundle).build(), 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void scheduleDailyJob(int i) {
        // This runs with mode 0 from scheduleMidnightJobs when midnight has already passed, and
        // with mode 1 when a type 2 job fires.
        schedulePeriodicJob(i, 1, TimeUnit.DAYS.toMillis(1));
    }

    private static void scheduleIntervalJob(int i) {
        // FeatureEventConfig supplies the repeat interval.
        schedulePeriodicJob(i, 4, FeatureEventConfig.getRepeatInterval());
    }

    /**
     * i is the scheduling mode, i2 the job_type. endSection() sits in finally so it follows beginSection(label)
     * even when scheduling throws.
     */
    private static void schedulePeriodicJob(int i, int i2, long j) {
        new StringBuilder("------periodicJob: type = ").append(i2).append(", periodicMills = ").append(j);
        TraceCompat.beginSection("FeatureEventJob#periodicJob");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("job_type", i2);
            // A setPeriodic request repeats at interval j until it is cancelled, for example by
            // cancelJobByTag in scheduleMidnightJobs.
            JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("FeatureEventJob").setPeriodic(j).setTransientExtras(bundle).build(), i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TraceCompat.endSection();
        }
    }

    /**
     * One-off counterpart of schedulePeriodicJob, traced the same way. Here i is the job_type, the
     * job runs once after delay j, and it is always scheduled in mode 0 with its id discarded.
     */
    private static void scheduleDelayJob(int i, long j) {
        new StringBuilder("------delayJob: type = ").append(i).append(", delay = ").append(j);
        TraceCompat.beginSection("FeatureEventJob#delayJob");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("job_type", i);
            JobSchedulerManager.Instance.getInstance().scheduleJob(new JobRequest.Builder("FeatureEventJob").setExact(j).setTransientExtras(bundle).build(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TraceCompat.endSection();
        }
    }

    public static void cancelScheduledJobs() {
        for (Integer num : scheduledJobIds) {
            // cancelJob lowers the count only for ids the manager actually cancels. Ids that
            // already ran or are unknown just return false.
            JobSchedulerManager.Instance.getInstance().cancelJob(num);
        }
        // The list is cleared even for ids that were not cancelled.
        scheduledJobIds.clear();
    }

    public static void scheduleMidnightJobs() {
        // Clearing all jobs with this tag first, periodic ones included, stops repeated calls from
        // stacking chains. The count drops by the number cancelled.
        JobSchedulerManager.Instance.getInstance().cancelJobByTag("FeatureEventJob");
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(currentTimeMillis);
        // Time left until the end of today
        long untilMidnight = ClockUtils.parseTime(simpleDateFormat.format(date) + " 24:00:00") - System.currentTimeMillis();
        // Example: at 22:30 the gap is about 5,400,000 ms, so a type 2 job fires at midnight. Zero
        // or less starts the daily job at once instead.
        if (untilMidnight <= 0) {
            scheduleDailyJob(0);
        } else {
            scheduleDelayJob(2, untilMidnight);
        }
        // The time elapsed since DisplayUtils.getStartTime is subtracted from the first interval.
        // With a 3,600,000 ms interval and 1,000,000 ms elapsed, the type 3 job fires after
        // 2,600,000 ms. Zero or less starts the repeating job now.
        long untilNextInterval = FeatureEventConfig.getFirstInterval() - (System.currentTimeMillis() - DisplayUtils.getStartTime());
        if (untilNextInterval <= 0) {
            scheduleIntervalJob(0);
        } else {
            scheduleDelayJob(3, untilNextInterval);
        }
    }
}
