/*
 * The constructor builds all the content as a vertical list of text lines and three buttons, then
 * reports creation to the listener taken from CallAssistant's config. Button clicks, visibility
 * and closing all report through that one listener. close() is the single way out: it reports
 * closing and destruction and, unless the reason is ACTIVITY_DESTROY, finishes the host activity.
 * The closed flag makes these reports happen at most once per alert.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.eltaria.assistant.ui.MarkAsSpamActivity;

/**
 * The after-call alert: who called, how long, missed calls and this month's talk time, with
 * "call back", "mark as spam" and "close". Every step is reported to the config's alert listener.
 */
public final class CallAssistantCallbacks extends AlertCloseEvent {
    public static final int BUTTON_CLOSE = 0;
    public static final int BUTTON_CALL_BACK = 1;
    public static final int BUTTON_MESSAGE = 2;
    public static final int BUTTON_MARK_AS_SPAM = 3;

    private final Activity activity;
    private final CallIdleAlertActivity.CallAlertData data;
    private final CallAssistantAlert.CallAssistantAlertListener listener;
    private boolean closed;

    public CallAssistantCallbacks(Activity activity, CallIdleAlertActivity.CallAlertData data) {
        super(activity);
        this.activity = activity;
        this.data = data;
        // Fetched once here, so every later report from this alert goes to the same listener
        // object.
        this.listener = CallAssistant.getInstance().getConfig().createAlertListener();

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The first line is the name, or the number when there is no name. The number gets its own
        // line only when a name was shown, so it never appears twice.
        addText(content, TextUtils.isEmpty(data.name) ? data.number : data.name);
        if (!TextUtils.isEmpty(data.name)) {
            addText(content, data.number);
        }
        // Talk length shows only for alert type 3 (talked). For example, 125000 ms is 125 s, shown
        // as "2:05".
        if (data.alertType == 3 && data.durationMillis > 0) {
            long seconds = data.durationMillis / 1000;
            addText(content, String.format("%d:%02d", seconds / 60, seconds % 60));
        }
        if (data.missedCallCount > 0) {
            addText(content, String.valueOf(data.missedCallCount));
        }
        if (!TextUtils.isEmpty(data.durationText)) {
            addText(content, data.durationText);
        }
        // Call back uses the platform "OK" string as its label and close uses "Cancel".
        addButton(content, android.R.string.ok, BUTTON_CALL_BACK);
        addButton(content, R.string.acb_phone_mark_as_spam, BUTTON_MARK_AS_SPAM);
        addButton(content, android.R.string.cancel, BUTTON_CLOSE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        listener.onAlertCreated(data.alertType);
    }

    private void addText(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        parent.addView(view);
    }

    private void addButton(LinearLayout parent, int label, final int which) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported before any action, so the click is counted even if no dialer is found.
                listener.onButtonClicked(data.alertType, which);
                if (which == BUTTON_CALL_BACK) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The catch keeps a device without a dialer from crashing, and the
                    // alert closes either way.
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data.number, null));
                    dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(dial);
                    } catch (Exception e) {
                        // no dialer
                    }
                    // Call back and mark as spam close with BUTTON; any other button closes with
                    // CLOSE.
                    close(AlertCloseReason.BUTTON);
                } else if (which == BUTTON_MARK_AS_SPAM) {
                    Intent spam = new Intent(activity, MarkAsSpamActivity.class);
                    activity.startActivity(spam);
                    close(AlertCloseReason.BUTTON);
                } else {
                    close(AlertCloseReason.CLOSE);
                }
            }
        });
        parent.addView(button);
    }

    @Override
    public void onVisible() {
        KeyguardManager keyguard = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        listener.onAlertShown(data.alertType, keyguard != null && keyguard.inKeyguardRestrictedInputMode());
    }

    /** Reports once; the activity is finished unless it is already being destroyed. */
    @Override
    public void close(AlertCloseReason reason) {
        // A second call, for example one arriving after a button already closed the alert, returns
        // without reporting again.
        if (closed) {
            return;
        }
        closed = true;
        listener.onAlertClosed(reason);
        // Closing is reported before destruction, and both come before the activity is finished.
        listener.onAlertDestroyed(data.alertType);
        if (reason != AlertCloseReason.ACTIVITY_DESTROY) {
            activity.finish();
        }
    }
}
