/*
 * Drives the smart protection flow inside a Robolectric application, from the screen-off broadcast
 * to the screens that the protection screen's buttons start. Setup serves a config with the master
 * switch on and sets the form flag. It rebuilds the lock screen manager when that manager holds
 * another application's context, and it replaces the overlay singleton. The test fetches the
 * config, turns the switch on, runs the queued lock screen service starts, and then expects the
 * protection screen. It clicks that screen's buttons in a fixed order and checks each screen
 * started after nextScreen's half-second idle. Marking a boost done between the two boost clicks
 * changes their target from the boost screen to the result page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.cpucooler.CpuCoolerActivity;
import com.torteren.antivirus.boost.cleaner.feedback.FeedbackActivity;
import com.torteren.antivirus.boost.cleaner.junkclean.JunkCleanAnimationActivity;
import com.torteren.antivirus.boost.cleaner.lockscreen.DismissKeyguradActivity;
import com.torteren.antivirus.boost.cleaner.lockscreen.LockScreenService;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;
import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import net.vallara.autopilot.core.AutopilotProviderTest;
import net.vallara.autopilot.server.LoopbackConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Smart protection as the program joins it: screen off, the protection screen, its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class SmartProtectionTest {
    /**
     * Started in freshLockScreen and stopped in stopServing around each test; the test's
     * fetchConfig call reads from it.
     */
    private LoopbackConfigServer server;

    /**
     * The lock screen and the overlay are process-wide and may hold an earlier test's application:
     * the start-up's lock screen step runs again with this one, and the overlay reads this config.
     */
    @Before
    public void freshLockScreen() throws Exception {
        // A debuggable build: its AutoPilot config, with the protection's master switch on, comes
        // from the loopback config server, and each event it logs must be one its topic lists.
        server = AutopilotProviderTest.serveToDebuggableBuild("{\"data\":{\"topics\":{\"topic-1529993114832-356\":"
                + "{\"case_id\":7,\"variations\":{\"master_switch\":{\"value\":\"true\"}}}}}}");
        // Written before the lock screen is rebuilt below, so the rebuilt manager is created after
        // this value is in place.
        ConfigReader.setValue("Application", Collections.singletonMap("SmartProtection", Collections.singletonMap("Form", true)));
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // An identity check: Robolectric gives each test a new application, so a manager created
        // during an earlier test still holds that test's context.
        if (LockScreenManager.getInstance().context != app) {
            // The static field is cleared by reflection, and setAccessible lets the write pass
            // access checks; initLockScreen then builds the manager again for this application.
            Field manager = LockScreenManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
            LauncherApplication.initLockScreen(app);
        }
        // Unlike the lock screen manager, the overlay holder's instance is replaced on every run,
        // whatever context it held.
        Field overlay = SecurityOverlay.SingletonHolder.class.getDeclaredField("INSTANCE");
        overlay.setAccessible(true);
        overlay.set(null, new SecurityOverlay());
    }

    @After
    public void stopServing() throws Exception {
        // Runs after every test, including failed ones, so the server never outlives the test that
        // started it.
        AutopilotProviderTest.stopServing(server);
    }

    /**
     * Drains the whole queue of started services, one intent per loop. Only intents naming
     * LockScreenService by class, or carrying the INNER_ALIVE action, are created and sent a start
     * command with flags 0 and start id 1. Every other intent is taken off the queue and dropped.
     * The null check on the component avoids a null pointer on implicit intents.
     */
    private static void runStartedServices(Application app) {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (LockScreenService.class.getName().equals(service.getComponent() == null ? null : service.getComponent().getClassName())
                    || "com.torteren.antivirus.boost.cleaner.intent.action.INNER_ALIVE".equals(service.getAction())) {
                Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
            }
        }
    }

    /** The screen started once the protection screen's opening delay has passed. */
    private static String nextScreen(Application app) {
        // Moves main looper time forward by 500 ms, so a start posted with that delay has run
        // before the queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void screenOffOpensTheProtectionScreenWhoseButtonsReachTheirScreens() throws Exception {
        // The config is fetched before the switch is turned on.
        AutopilotProviderTest.fetchConfig(server);
        Application app = RuntimeEnvironment.getApplication();
        SecurityProtectionSwitch.setEnabled(true);
        // Runs the lock screen service starts that enabling the switch queued, before the
        // screen-off broadcast is sent.
        runStartedServices(app);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast; the second drain then runs any services that the
        // broadcast started before the activity queue is read.
        ShadowLooper.idleMainLooper();
        runStartedServices(app);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(SecurityProtectionActivity.class.getName(), shown.getComponent().getClassName());

        SecurityProtectionActivity activity = Robolectric.buildActivity(SecurityProtectionActivity.class, shown).setup().get();
        View menuGuide = activity.findViewById(R.id.protection_menu_guide);
        assertEquals(View.VISIBLE, menuGuide.getVisibility());
        // The menu guide is still visible right after setup and hidden once 3 seconds of looper
        // time have passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, menuGuide.getVisibility());

        activity.findViewById(R.id.protection_cool).performClick();
        // The cool button finishes the protection screen, yet the clicks after it still act on the
        // same activity instance and its views.
        assertTrue(activity.isFinishing());
        assertEquals(CpuCoolerActivity.class.getName(), nextScreen(app));
        activity.findViewById(R.id.protection_storage).performClick();
        assertEquals(JunkCleanAnimationActivity.class.getName(), nextScreen(app));
        activity.findViewById(R.id.protection_boost).performClick();
        assertEquals(BoostActivity.class.getName(), nextScreen(app));
        // Between the two boost clicks, this marks a boost as done, so the same button then leads
        // to the result page instead of BoostActivity.
        BoostHelper.markBoosted();
        activity.findViewById(R.id.protection_boost).performClick();
        assertEquals(ResultPageActivity.class.getName(), nextScreen(app));

        View popup = activity.findViewById(R.id.protection_guide_popup);
        // The popup closes in two ways: through its next button, and through a tap on the popup
        // itself. It is opened again before the locker toggle is clicked.
        activity.findViewById(R.id.protection_guide).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        activity.findViewById(R.id.protection_guide_next).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        activity.findViewById(R.id.protection_guide).performClick();
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());
        activity.findViewById(R.id.protection_guide).performClick();
        // The locker toggle both turns the protection switch off and starts the feedback screen.
        activity.findViewById(R.id.protection_locker_toggle).performClick();
        assertFalse(SecurityProtectionSwitch.isEnabled());
        assertEquals(FeedbackActivity.class.getName(), nextScreen(app));

        // With the overlay permission held, the game recommendation's button still dismisses the
        // keyguard and clears the recommendation.
        ShadowSettings.setCanDrawOverlays(true);
        ViewGroup recommendation = activity.findViewById(R.id.protection_content_container);
        activity.findViewById(R.id.btn_install).performClick();
        // The install click empties the recommendation container and starts the keyguard dismiss
        // screen.
        assertEquals(0, recommendation.getChildCount());
        assertEquals(DismissKeyguradActivity.class.getName(), nextScreen(app));
        // That screen stays until the system has answered its request to dismiss the keyguard.
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) app.getSystemService(android.content.Context.KEYGUARD_SERVICE);
        // The keyguard is locked before the dismiss screen is built.
        shadowOf(keyguard).setKeyguardLocked(true);
        DismissKeyguradActivity dismiss = Robolectric.buildActivity(DismissKeyguradActivity.class).setup().get();
        assertFalse(dismiss.isFinishing());
        shadowOf(keyguard).setKeyguardLocked(false);
        // Unlocking after setup, with no further lifecycle call, is enough to make the screen
        // finish.
        assertTrue(dismiss.isFinishing());
    }
}
