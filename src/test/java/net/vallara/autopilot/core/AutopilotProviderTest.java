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

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.AutoPilot;
import unnamed.EventLogger3;
import unnamed.PrivacyDialog;

/**
 * AutoPilot as the start-up joins it (InitAutoPilot, then the provider on the first call), against
 * the loopback config server that the bundled autopilot-topics.json names for debuggable builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AutopilotProviderTest {
    private static final String TOPIC = "topic-1529993114832-356";
    private LoopbackConfigServer server;

    @Before
    public void setUp() throws Exception {
        File answer = File.createTempFile("autopilot-get", ".json");
        try (FileWriter out = new FileWriter(answer)) {
            out.write("{\"data\":{\"topics\":{\"" + TOPIC + "\":{\"case_id\":7,"
                    + "\"variations\":{\"master_switch\":{\"value\":\"true\"}}}}}}");
        }
        server = new LoopbackConfigServer(answer, 47231);
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Field cache = AppUtils.class.getDeclaredField("debuggableCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Field cache = AppUtils.class.getDeclaredField("debuggableCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            // Also moves the clock on, which the upload thread's delayed upload waits for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("submitted: " + server.submitted(), condition.call());
    }

    private int count(String text) {
        int n = 0;
        for (String body : server.submitted()) {
            for (int i = body.indexOf(text); i >= 0; i = body.indexOf(text, i + 1)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void servedValueIsReadEventsReachSubmitAndAreSentAgainAfterA500() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        final boolean[] fetched = new boolean[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched[0] = true;
            }
        }, new IntentFilter("net.vallara.autopilot.CONFIG_FETCH_FINISHED"));
        PrivacyDialog.setConfirmed(true);

        // The first call sets the provider up; the fetch waits for the publisher data timeout.
        EventLogger3.logEvent("topic-1530263739436-373", "smart_assistant_click");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutopilotProvider.PUBLISHER_DATA_TIMEOUT));
        waitFor(() -> fetched[0]);
        assertTrue(AutoPilot.getBoolean(TOPIC, "master_switch"));
        waitFor(() -> count("smart_assistant_click") == 1);

        server.setSubmitStatus(500);
        EventLogger3.logEvent("topic-1530263739436-373", "desktop_tips_ad_show");
        waitFor(() -> count("desktop_tips_ad_show") == 1);
        server.setSubmitStatus(200);
        EventLogger3.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        waitFor(() -> count("phone_master_clean_click") == 1);
        // The failed event went again with the next one, and the sent one did not.
        assertEquals(2, count("desktop_tips_ad_show"));
        assertEquals(1, count("smart_assistant_click"));
    }
}
