package net.vallara.autopilot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.settings.LauncherSettingsActivity;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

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

import unnamed.AppUtils;
import unnamed.AutoPilot;
import unnamed.AutopilotSettings;
import unnamed.ConfigManager;
import unnamed.TopicEventLogger;

/**
 * AutoPilot as the start-up joins it (InitAutoPilot, then the provider on the first call), against
 * the loopback config server that the bundled autopilot-topics.json names for debuggable builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AutopilotProviderTest {
    /**
     * The topic the served answer switches on; the tests read its master_switch back through
     * AutoPilot.getBoolean.
     */
    private static final String TOPIC = "topic-1529993114832-356";
    /**
     * The value is served as the string "true" under data.topics.<topic>.variations, and the tests
     * expect getBoolean to read it as true.
     */
    private static final String ANSWER = "{\"data\":{\"topics\":{\"" + TOPIC + "\":{\"case_id\":7,"
            + "\"variations\":{\"master_switch\":{\"value\":\"true\"}}}}}}";
    private LoopbackConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts with this answer served and the build debuggable; a test that needs
        // another answer stops this server and starts its own.
        server = serveToDebuggableBuild(ANSWER);
    }

    @After
    public void tearDown() throws Exception {
        // This also clears the debuggable flag and its cache, which would otherwise carry into the
        // next test in this JVM.
        stopServing(server);
    }

    /** Starts the loopback config server with this answer to "get" and makes the build debuggable. */
    public static LoopbackConfigServer serveToDebuggableBuild(String answer) throws Exception {
        // The server answers "get" with this file's content, so the answer has to be on disk
        // before start.
        File file = File.createTempFile("autopilot-get", ".json");
        try (FileWriter out = new FileWriter(file)) {
            out.write(answer);
        }
        // The port must stay the one the bundled autopilot-topics.json names for debuggable
        // builds.
        LoopbackConfigServer server = new LoopbackConfigServer(file, 47231);
        server.start();
        setDebuggable(true);
        return server;
    }

    public static void stopServing(LoopbackConfigServer server) throws Exception {
        server.stop();
        setDebuggable(false);
    }

    private static void setDebuggable(boolean debuggable) throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Only FLAG_DEBUGGABLE is set or cleared; the other flag bits keep their values.
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        // AppUtils keeps the debuggable answer in a static field. Nulling it makes the next read
        // look at the flags again, or a value cached by an earlier test would stick.
        Field cache = AppUtils.class.getDeclaredField("debuggableCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /** Waits up to 10 s, moving the main looper's clock on, which the upload thread's delayed upload waits for. */
    private static void waitFor(Callable<Boolean> condition, Callable<?> state) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // The condition is polled against a 10 s wall clock, not looper time.
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            // The main looper's clock is moved 50 ms per round, and the 20 ms sleep gives the
            // upload thread real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails with the state text. The
        // condition is called repeatedly, so it must have no side effects.
        assertTrue(String.valueOf(state.call()), condition.call());
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, () -> "submitted: " + server.submitted());
    }

    private int count(String text) {
        int n = 0;
        for (String body : server.submitted()) {
            // Searching on from i + 1 counts every occurrence in every submitted body, overlapping
            // ones too: "aa" in "aaa" counts 2.
            for (int i = body.indexOf(text); i >= 0; i = body.indexOf(text, i + 1)) {
                n++;
            }
        }
        return n;
    }

    /** Its one entry turns true when a config fetch has finished. */
    private static boolean[] fetchFinished() {
        // A one-slot array lets the anonymous receiver write the flag. It is registered before the
        // triggering call, so the broadcast cannot arrive unheard.
        final boolean[] fetched = new boolean[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched[0] = true;
            }
        }, new IntentFilter("net.vallara.autopilot.CONFIG_FETCH_FINISHED"));
        return fetched;
    }

    /**
     * The app's first AutoPilot call (an event of topic 373, which reads no variation) sets the
     * provider up; the config fetch then waits for the publisher data timeout.
     */
    public static void fetchConfig(LoopbackConfigServer server) throws Exception {
        // Start-up's posted work (InitAutoPilot) has to run before the first AutoPilot call.
        ShadowLooper.idleMainLooper();
        final boolean[] fetched = fetchFinished();
        TopicEventLogger.logEvent("topic-1530263739436-373", "smart_assistant_click");
        // Jumping the clock by the whole timeout stops the fetch from waiting for publisher data
        // any longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutopilotProvider.PUBLISHER_DATA_TIMEOUT));
        waitFor(() -> fetched[0], () -> "submitted: " + server.submitted());
    }

    @Test
    public void anAnswerWithoutDataLeavesTheNextFetchFree() throws Exception {
        stopServing(server);
        // A "{}" answer carries no data object at all.
        server = serveToDebuggableBuild("{}");
        ShadowLooper.idleMainLooper();
        TopicEventLogger.logEvent("topic-1530263739436-373", "smart_assistant_click");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutopilotProvider.PUBLISHER_DATA_TIMEOUT));
        // Even a fetch that got no data has to clear the downloading flag; otherwise the later
        // fetch below could not start.
        waitFor(() -> !ConfigManager.getInstance().downloader.downloading.get());
        stopServing(server);
        server = serveToDebuggableBuild(ANSWER);
        // The receiver goes in before the call below asks for the config again.
        final boolean[] fetched = fetchFinished();
        // The attribution data arrives and asks for the config again.
        Context app = RuntimeEnvironment.getApplication();
        app.getContentResolver().call(AutopilotProvider.getContentUri(app), "CALL_PUBLISHER_DATA_READY", null, null);
        waitFor(() -> fetched[0]);
        // true can only come from the second answer, since the first had no topics.
        assertTrue(AutoPilot.getBoolean(TOPIC, "master_switch"));
    }

    @Test
    public void servedValueIsReadEventsReachSubmitAndAreSentAgainAfterA500() throws Exception {
        // The default locale is outside the consent countries: no answer is needed.
        assertEquals(Boolean.TRUE, AutopilotSettings.isGdprConsentGranted(RuntimeEnvironment.getApplication()));
        fetchConfig(server);
        assertTrue(AutoPilot.getBoolean(TOPIC, "master_switch"));
        // The settings screen is built after the fetch; its rl_locker view is expected visible.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get()
                .findViewById(R.id.rl_locker).getVisibility());
        // The event logged by fetchConfig is submitted exactly once.
        waitFor(() -> count("smart_assistant_click") == 1);

        // The server still records a body it answers with 500, so the failed event counts once
        // here.
        server.setSubmitStatus(500);
        TopicEventLogger.logEvent("topic-1530263739436-373", "desktop_tips_ad_show");
        waitFor(() -> count("desktop_tips_ad_show") == 1);
        server.setSubmitStatus(200);
        // With 200 back, the next event's submit also carries the event that failed.
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        waitFor(() -> count("phone_master_clean_click") == 1);
        // The failed event went again with the next one, and the sent one did not.
        assertEquals(2, count("desktop_tips_ad_show"));
        assertEquals(1, count("smart_assistant_click"));
    }
}
