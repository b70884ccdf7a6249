package com.eltaria.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.eltaria.assistant.ui.CallIdleAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CallAssistant;
import unnamed.CallAssistantPrefs;
import unnamed.MessageAlertManager;

/**
 * The call assistant as start-up sets it up (ColorPhoneInit, CallAssistant.init) registers the
 * call-state listener, and a call that rang and ended unanswered opens the after-call alert for
 * its number with the caller's contact name.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {
    /** The system's contacts, answering the alert's phone lookup with one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Only a lookup whose last path segment is "5550100" gets a row. Every other number gets
         * an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Column names match what the lookup reads: the row's "display_name" is the contact
            // name the alert must carry.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "number", "display_name"});
            if (uri.getLastPathSegment().equals("5550100")) {
                cursor.addRow(new Object[]{1, "5550100", "Ada Lovelace"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void missedCallOpensTheAfterCallAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up (InitColorPhone) has set up both assistants.
        assertTrue(CallAssistant.isInitialized());
        assertTrue(MessageAlertManager.isInitialized());
        // The fake provider is registered under the contacts authority, so the alert's phone
        // lookup reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The assistant is switched on before any call state is fed in.
        CallAssistantPrefs.setEnabled(true);
        // The listener is fed call states directly here, not through the telephony service.
        IncomingCallReceiver.PhoneCallStateListener listener = IncomingCallReceiver.PhoneCallStateListener.getInstance();

        // The state delivered on registration is dropped: no alert without an earlier state.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "5550100");
        // A short 300 ms wait is enough here, since the check is that no alert starts at all.
        assertNull(nextAlert(app, 300));

        // Ringing gives the listener the earlier state it needs and records the caller's number.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // The platform may end the call without the number; the ringing one is used.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");

        // Up to 5 s, because the alert's call data is looked up off the main thread.
        Intent alert = nextAlert(app, 5000);
        assertNotNull(alert);
        assertEquals(CallIdleAlertActivity.class.getName(), alert.getComponent().getClassName());
        CallIdleAlertActivity.CallAlertData data =
                (CallIdleAlertActivity.CallAlertData) alert.getSerializableExtra("KEY_CALL_DATA");
        assertEquals(2, data.alertType);
        assertEquals("5550100", data.number);
        assertEquals("Ada Lovelace", data.name);
    }

    /** The alert's call data is looked up off the main thread, so wait for the start. */
    private static Intent nextAlert(Application app, long timeoutMillis) throws InterruptedException {
        // Uses a wall-clock deadline. Even a zero timeout makes one check after idling.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null || System.currentTimeMillis() > end) {
                return intent;
            }
            // Waiting between checks lets the background lookup finish and post the start.
            Thread.sleep(20);
        }
    }
}
