/*
 * Checks that when the config names a version code above the installed app's, the desktop shows an
 * update tip listing the description lines, and that the tip's primary button opens the app's
 * market page. It also checks that resuming the desktop does not show the tip again. The config is
 * changed before the activity is built, so the launcher sees it at startup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The update tip: the desktop offers a newer version that the config names, once, and its button goes to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class UpdateTipTest {
    @Before
    public void setUp() throws Exception {
        new LauncherTest().setUp();
    }

    @After
    public void tearDown() {
        new LauncherTest().tearDown();
        TipDialog.dismissAll();
    }

    @Test
    public void newerVersionShowsTheTipOnceAndItsButtonOpensTheStore() {
        // Works on a copy of the section, which setValue below stores whole.
        Map<String, Object> application = new HashMap<>(ConfigReader.getMap("Application"));
        Map<String, Object> update = new HashMap<>();
        // If the installed code is 10, the config names 11, so there is a newer version to offer.
        update.put("LatestVersionCode", AssetLoader.getVersionCode(org.robolectric.RuntimeEnvironment.getApplication()) + 1);
        // Each entry maps a language to its text, and the assertion below expects the entries
        // joined by newlines in list order.
        update.put("Description", Arrays.asList(Collections.singletonMap("en", "Faster scan"),
                Collections.singletonMap("en", "New themes")));
        application.put("Update", update);
        ConfigReader.setValue("Application", application);

        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Runs the tasks still queued on the main looper, so a tip posted during startup is
        // showing before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("Faster scan\nNew themes",
                ((TextView) tip.findViewById(R.id.update_dialog_description)).getText().toString());

        tip.findViewById(R.id.btn_primary).performClick();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + controller.get().getPackageName(), store.getDataString());

        // Back on the desktop: the same version is not offered again.
        ShadowDialog.reset();
        controller.pause().resume();
        // After the reset, a null latest dialog means the pause and resume opened no dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
