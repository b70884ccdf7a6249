/*
 * Drives the app-lock chain under Robolectric, with the package manager, usage stats and app-ops
 * services faked through their shadows. Each test sets a PIN, gets a package locked and lets the
 * main looper run. It then records a foreground usage event for that package and advances the
 * clock, so the lock window appears on the shared AppLockCache. The first test checks PIN entry on
 * that window. The second checks the usage-access request that locking triggers, and that granting
 * access lets the same guard cover the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.applock.AppLockHomeActivity;
import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.AppLockFloatWindow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppOpsManager;

/** The lock chain as start-up joins it: top-app monitoring, the lock window, the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AppLockWindowTest {
    /** The lock cache is process-wide and may hold an earlier test's window and monitoring. */
    @Before
    public void freshLockCache() throws Exception {
        // Monitoring is stopped on the old instance first: once the static field is cleared, the
        // old object can no longer be reached to stop it.
        AppLockCache.getInstance().stopMonitoring();
        Field instance = AppLockCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null; this drops whatever object an earlier test
        // left there.
        instance.set(null, null);
    }

    /**
     * Presses one keypad child per PIN character. Digits 1 to 9 map to children 0 to 8 and 0 maps
     * to child 10, so "1234" clicks children 0, 1, 2 and 3, and child 9 is never pressed. Only
     * digit characters give indices in that range.
     */
    private static void type(AppLockFloatWindow window, String pin) {
        for (char c : pin.toCharArray()) {
            int digit = c - '0';
            window.pinKeyboard.getChildAt(digit == 0 ? 10 : digit - 1).performClick();
        }
    }

    @Test
    public void aLockedAppInFrontIsCoveredUntilTheRightPin() {
        Application app = RuntimeEnvironment.getApplication();
        // As on a phone without Google Play services: the ad SDK's advertising-id service can't be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = "com.example.mail";
        shadowOf(app.getPackageManager()).installPackage(mail);
        AppLockProvider.setLockStyle(102);
        AppLockProvider.setUnlockPin("1234");
        AppLockProvider.addLockedApp("com.example.mail");
        // The start-up's idle task "StartAppMonitor" starts the monitoring.
        shadowOf(Looper.getMainLooper()).idle();

        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE);
        // The event is stamped one second before now in the shadow usage stats; the one-second
        // idle below then lets the monitoring's scheduled work see the locked package in front.
        shadowOf(usage).addEvent("com.example.mail", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppLockFloatWindow window = AppLockCache.getInstance().lockWindow;
        // Both the shown flag and the attachment are checked, since the flag alone would not prove
        // the view was added to a window.
        assertTrue(window.shown.get());
        assertTrue(window.isAttachedToWindow());

        type(window, "1111");
        TextView prompt = (TextView) window.findViewById(R.id.applock_prompt);
        assertEquals(app.getString(R.string.applock_prompt_wrong), prompt.getText().toString());
        assertEquals(1, window.failCount);
        assertTrue(window.isAttachedToWindow());

        type(window, "1234");
        // Runs what the correct PIN posts, including the success dialog used on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // The first unlock under the default relock type keeps the window for a one-time hint.
        AppLockCache.getInstance().unlockSuccessDialog.findViewById(R.id.applock_dialog_ok).performClick();
        // A second idle lets the dismissal after OK take effect before the window state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.shown.get());
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void lockingWithoutUsageAccessAsksForItAndTheGrantStartsTheGuard() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE));
        // With the usage-stats op ignored for this app's uid and package, the app has no usage
        // access at the moment the item is locked.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        LauncherTest.install(shadowOf(app.getPackageManager()), "com.example.mail", "com.example.mail.MainActivity", "Mail");
        AppLockProvider.setLockStyle(102);
        AppLockProvider.setUnlockPin("1234");
        shadowOf(Looper.getMainLooper()).idle();

        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        // The list is reached as the first child of the content frame, so this relies on the list
        // being the root of the home screen's layout.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(AppLockProvider.isAppLocked("com.example.mail"));
        assertTrue(started(app).contains(Settings.ACTION_USAGE_ACCESS_SETTINGS));

        // No looper is idled between this mode change and the check below, so the home screen
        // start is expected to follow from the grant itself.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(started(app).contains(AppLockHomeActivity.class.getName()));
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent("com.example.mail", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppLockCache.getInstance().lockWindow.shown.get());
    }

    /** The screens started since the last call: their actions, or their classes. */
    private static List<String> started(Application app) {
        List<String> all = new ArrayList<>();
        // Drains Robolectric's queue of started activities, so a later call sees only starts made
        // after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Explicit intents are reported by class name; implicit ones, such as the usage-access
            // settings screen, by action.
            all.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return all;
    }
}
