/*
 * Each test drives real Activities and a notification listener service through Robolectric, and
 * follows the app by the Activities it starts. nextStarted drains the main looper and takes the
 * next started Intent. findText searches a window's view tree for a TextView with exactly the
 * given text. Prefs are written before an Activity or service is built, so its first read sees
 * them.
 */
package com.eltaria.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.eltaria.assistant.ui.MarkAsSpamActivity;
import com.messagecenter.notification.NotificationMessageAlertActivity;
import com.torteren.antivirus.boost.cleaner.badge.NotificationServiceV18;
import com.torteren.antivirus.boost.cleaner.screenflash.CallSMSAssistantActivity;
import com.torteren.antivirus.boost.cleaner.screenflash.MessageCenterGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.CallAssistantPrefs;
import unnamed.R;
import unnamed.SmsAssistantHelper;

/**
 * The call assistant's and the message center's screens under the manifest's Application: mark
 * as spam from the after-call alert, the call/SMS settings, and a messaging notification's popup.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAndMessageAssistantTest {

    @Test
    public void alertLeadsToMarkAsSpamWhichReportsATypedNumberAndRefusesAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alertIntent = new Intent(app, CallIdleAlertActivity.class)
                .putExtra("KEY_CALL_DATA", new CallIdleAlertActivity.CallAlertData(2, "5550100", 0));
        CallIdleAlertActivity alert = Robolectric.buildActivity(CallIdleAlertActivity.class, alertIntent).setup().get();
        // The button is found by its visible label, so a changed string or a non-Button view
        // carrying that text makes findButton return null and the click throw.
        Button spam = findButton(alert.getWindow().getDecorView(), app.getString(R.string.acb_phone_mark_as_spam));
        spam.performClick();
        // The click must start MarkAsSpamActivity, and the screen below is built from that same
        // Intent.
        Intent opened = nextStarted(app);
        assertEquals(MarkAsSpamActivity.class.getName(), opened.getComponent().getClassName());

        MarkAsSpamActivity screen = Robolectric.buildActivity(MarkAsSpamActivity.class, opened).setup().get();
        screen.findViewById(R.id.send_tag_btn).performClick();
        // Idling the main looper runs posted work, including the toast, before the assertions read
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // With the number field empty, the screen stays open and shows the empty-number toast.
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.acb_phone_mark_as_spam_empty_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edit_text)).setText("5550100");
        // Once a number is typed, the same click is accepted, the screen finishes and the success
        // toast is shown.
        screen.findViewById(R.id.send_tag_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.acb_phone_mark_as_spam_successful_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchesWriteTheirPrefsAndSmsOnWithoutAccessOpensTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // The SMS assistant starts off, so the later switch click turns it on.
        AppPrefs.getInstance().putBoolean("prefs_sms_message_assistant", false);
        CallSMSAssistantActivity settings = Robolectric.buildActivity(CallSMSAssistantActivity.class).setup().get();
        // The call assistant's starting state is read, not set. The row click must then flip both
        // the stored pref and the switch's checked state.
        boolean callAssistant = CallAssistantPrefs.isEnabled();
        settings.findViewById(R.id.assistant_row_things).performClick();
        assertEquals(!callAssistant, CallAssistantPrefs.isEnabled());
        assertEquals(!callAssistant, ((SwitchCompat) settings.findViewById(R.id.assistant_switch_things)).isChecked());

        // Turning SMS on stores the pref and, since notification access has not been granted here,
        // opens MessageCenterGuideActivity.
        settings.findViewById(R.id.assistant_switch_apps).performClick();
        assertTrue(SmsAssistantHelper.isSmsAssistantEnabled());
        Intent guide = nextStarted(app);
        assertEquals(MessageCenterGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void postedMessagingNotificationReachesTheMessageAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager which of this app's services binds as a notification listener.
        // It must be NotificationServiceV18, so the direct calls below reach the service that
        // would be bound.
        Intent bind = new Intent("android.service.notification.NotificationListenerService").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
        assertEquals(NotificationServiceV18.class.getName(), services.get(0).serviceInfo.name);

        // The message assistant must be on for a posted notification to open a popup.
        AppPrefs.getInstance().putBoolean("prefs_sms_message_assistant", true);
        Notification message = new Notification.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle("Grace")
                .setContentText("See you at noon")
                .build();
        // Posts a titled notification under the com.whatsapp package, with id 7, the current uid
        // and user, and the current time.
        StatusBarNotification posted = new StatusBarNotification("com.whatsapp", "com.whatsapp", 7, null,
                Process.myUid(), 0, message, Process.myUserHandle(), null, System.currentTimeMillis());
        Robolectric.setupService(NotificationServiceV18.class).onNotificationPosted(posted);

        Intent popup = nextStarted(app);
        assertNotNull("the message popup opens", popup);
        assertEquals(NotificationMessageAlertActivity.class.getName(), popup.getComponent().getClassName());
        NotificationMessageAlertActivity alert = Robolectric.buildActivity(NotificationMessageAlertActivity.class, popup).setup().get();
        // The popup must show the notification's text somewhere in its view tree.
        assertNotNull(findText(alert.getWindow().getDecorView(), "See you at noon"));

        // A Gmail notification without a title opens no popup.
        Notification mail = new Notification.Builder(app, "mail")
                .setSmallIcon(android.R.drawable.sym_action_email)
                .setContentText("Checking for mail")
                .build();
        StatusBarNotification postedMail = new StatusBarNotification("com.google.android.gm", "com.google.android.gm", 8, null,
                Process.myUid(), 0, mail, Process.myUserHandle(), null, System.currentTimeMillis());
        // A fresh service instance is set up for the second post.
        Robolectric.setupService(NotificationServiceV18.class).onNotificationPosted(postedMail);
        // Nothing more was started, so the next started Intent is null.
        assertNull(nextStarted(app));
    }

    /**
     * Idles first so that starts posted to the main looper are recorded. Each call removes one
     * started Intent, so calls made in a row walk the starts in order.
     */
    private static Intent nextStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns null both when the text is absent and when it sits on a TextView that is not a
     * Button.
     */
    private static Button findButton(View view, String text) {
        View found = findText(view, text);
        return found instanceof Button ? (Button) found : null;
    }

    /**
     * Searches depth-first in pre-order: a view is checked before its children, and the first
     * match in child order wins.
     */
    private static View findText(View view, String text) {
        // Button is a TextView, so buttons match here too. The text must equal the view's text
        // exactly, compared after toString.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
