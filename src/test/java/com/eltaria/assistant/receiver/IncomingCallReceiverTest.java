package com.eltaria.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.eltaria.assistant.ui.CallIdleAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContextProvider;
import unnamed.CallAssistant;
import unnamed.CallAssistantConfig;
import unnamed.CallAssistantPrefs;

/**
 * The call assistant as start-up sets it up: CallAssistant.init registers the call-state
 * listener, and a call that rang and ended unanswered opens the after-call alert for its number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IncomingCallReceiverTest.App.class)
public class IncomingCallReceiverTest {
    public static class App extends AppContextProvider {
        @Override
        protected String getConfigFileName() {
            return "config-r.ya";
        }
    }

    @Test
    public void missedCallOpensTheAfterCallAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallAssistant.init(new CallAssistantConfig());
        CallAssistantPrefs.setEnabled(true);
        IncomingCallReceiver.PhoneCallStateListener listener = IncomingCallReceiver.PhoneCallStateListener.getInstance();

        // The state delivered on registration is dropped: no alert without an earlier state.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "5550100");
        assertNull(nextAlert(app, 300));

        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // The platform may end the call without the number; the ringing one is used.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");

        Intent alert = nextAlert(app, 5000);
        assertNotNull(alert);
        assertEquals(CallIdleAlertActivity.class.getName(), alert.getComponent().getClassName());
        CallIdleAlertActivity.CallAlertData data =
                (CallIdleAlertActivity.CallAlertData) alert.getSerializableExtra("KEY_CALL_DATA");
        assertEquals(2, data.alertType);
        assertEquals("5550100", data.number);
    }

    /** The alert's call data is looked up off the main thread, so wait for the start. */
    private static Intent nextAlert(Application app, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null || System.currentTimeMillis() > end) {
                return intent;
            }
            Thread.sleep(20);
        }
    }
}
