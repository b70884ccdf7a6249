/*
 * Wraps the application so that scheduling the set-as-default notification can be handed to a
 * start-up runner as a plain Runnable. Nothing is scheduled at creation; run passes the held
 * application to the static LauncherApplication.scheduleSetAsDefaultNotification only when the
 * runner calls it.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "ScheduleSetAsDefaultNotification": schedules the set-as-default notification job.
 */
public final class DefaultLauncherNotificationTask implements Runnable {
    private final LauncherApplication application;

    private DefaultLauncherNotificationTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new DefaultLauncherNotificationTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.scheduleSetAsDefaultNotification(application);
    }
}
