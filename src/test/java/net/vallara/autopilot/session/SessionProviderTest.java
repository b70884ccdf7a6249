/*
 * Checks that one activity-start call, sent through ProviderCaller to the session provider's
 * content URI, raises the shared SessionManager's active count by exactly one.
 */
package net.vallara.autopilot.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ProviderCaller;
import unnamed.SessionManager;

/**
 * The session calls as AutoPilot's activity callbacks make them, through ProviderCaller, which
 * repeats a call that answers null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class SessionProviderTest {
    @Test
    public void oneActivityStartCountsOnce() {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager manager = SessionManager.getInstance(app);
        // The count is read before the call, because the manager comes from getInstance and may
        // already hold starts from earlier work in this process.
        int before = manager.activeCount;

        ProviderCaller.call(app, SessionProvider.getContentUri(app), "METHOD_ON_ACTIVITY_START", null);

        assertEquals(before + 1, manager.activeCount);
    }
}
