/*
 * Sends the boot broadcast three times through the receiver declared for it. Each boot must raise
 * startup_count by one, only the third may start ClearDefaultActivity, and a sticky SYSTEM_READY
 * broadcast must remain afterwards. Launching the prompt then sets its own show count to 1.
 */
package com.torteren.antivirus.boost.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.dialog.ClearDefaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppHolder;
import unnamed.AppPrefs;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class StartupReceiverTest {

    /** Boots through the declared receiver; the shipped config asks for the prompt every 3rd boot. */
    @Test
    public void bootCountsSendsSystemReadyAndPromptsEveryThirdBoot() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        for (int boot = 1; boot <= 3; boot++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Lets the receiver's work on the main looper run before the count and the started
            // activity are read.
            ShadowLooper.idleMainLooper();
            assertEquals(boot, PreferenceStore.getInstance(AppHolder.context).getInt("startup_count", 0));
            // Taking the next started activity removes it from the queue, so each pass sees only
            // its own boot's start.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (boot < 3) {
                assertNull(started);
            } else {
                assertEquals(ClearDefaultActivity.class.getName(), started.getComponent().getClassName());
            }
        }
        // Registering a null receiver returns the current sticky broadcast for the filter, so a
        // non-null result means SYSTEM_READY was sent sticky.
        assertNotNull(app.registerReceiver(null, new IntentFilter("com.torteren.antivirus.boost.cleaner.SYSTEM_READY")));

        // The prompt counts its showing.
        org.robolectric.Robolectric.buildActivity(ClearDefaultActivity.class).setup();
        assertEquals(1, AppPrefs.getInstance().getInt("clear_default_count", 0));
    }
}
