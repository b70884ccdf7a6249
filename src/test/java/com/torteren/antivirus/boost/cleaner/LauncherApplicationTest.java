/*
 * Runs LauncherApplication as the test Application and checks two things its code leaves
 * observable. The first is what start-up registers and schedules. The second is how its
 * uncaught-exception handler treats a crash that comes within a minute of the last recorded one.
 * Start-up state is read after idling the main looper. The crash test swaps the stored default
 * handler by reflection, so the crash is captured instead of reaching the real handler.
 */
package com.torteren.antivirus.boost.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evernote.android.job.JobManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class LauncherApplicationTest {

    /** Creating the Application runs the main-process start-up; this checks what it left behind. */
    @Test
    public void startUpRegistersReceiversSchedulesJobsAndWritesFirstRunPrefs() throws Exception {
        // @Config makes Robolectric create LauncherApplication, so this cast holds and its
        // start-up has already run.
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Immediate tasks run once start-up returns, idle tasks when the main thread is idle.
        ShadowLooper.idleMainLooper();

        // Gathers the actions of every registered receiver's filter, so each expected action is
        // found no matter which receiver registered it.
        Set<String> actions = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            for (Iterator<String> it = filter.actionsIterator(); it.hasNext(); ) {
                actions.add(it.next());
            }
        }
        assertTrue(actions.contains(Intent.ACTION_HEADSET_PLUG));
        assertTrue(actions.contains(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertTrue(actions.contains("hs.app.appsflyer.result"));
        assertTrue(actions.contains(Intent.ACTION_WALLPAPER_CHANGED));
        assertTrue(actions.contains(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The feature event chain is scheduled at once; the set-as-default notification job is
        // scheduled on the background executor.
        assertFalse(JobManager.instance().getAllJobRequestsForTag("FeatureEventJob").isEmpty());
        // The notification job is scheduled from a background executor, so this polls every 20 ms
        // for up to 5 seconds before asserting.
        long deadline = System.currentTimeMillis() + 5000;
        while (JobManager.instance().getAllJobRequestsForTag("ScheduleNotificationJob").isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Exactly one request is expected, so scheduling the job twice would fail here as size 2.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("ScheduleNotificationJob").size());

        // A fresh install records its apk channel.
        assertNotNull(AppPrefs.getInstance().getString("prev_apk_channel", null));
    }

    /** A crash within a minute of the previous one goes to the default handler, not a restart. */
    @Test
    public void secondCrashWithinAMinuteGoesToTheDefaultHandler() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        final Throwable[] received = new Throwable[1];
        // defaultExceptionHandler is private, so reflection replaces it with a handler that only
        // records the throwable.
        Field field = LauncherApplication.class.getDeclaredField("defaultExceptionHandler");
        field.setAccessible(true);
        field.set(app, new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                received[0] = throwable;
            }
        });
        long before = System.currentTimeMillis();
        // Sets the last crash 59 seconds ago: 59000 ms is under the one-minute window, so the
        // crash below counts as the second within a minute.
        AppPrefs.getInstance().putLong("last_crash_time", before - 59000);

        RuntimeException crash = new RuntimeException("second crash");
        app.uncaughtException(Thread.currentThread(), crash);

        // The crash must reach the replacement default handler as the same object.
        assertSame(crash, received[0]);
        // The handler still records this crash's time, which is at or after before.
        assertTrue(AppPrefs.getInstance().getLong("last_crash_time", 0) >= before);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No alarm is scheduled, which is how the test sees that no restart was arranged.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
