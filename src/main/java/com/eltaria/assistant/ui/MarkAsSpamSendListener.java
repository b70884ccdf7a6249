/*
 * Handles the send button of MarkAsSpamActivity. With an empty input it shows a centered toast and
 * keeps the screen open. Otherwise it passes the report to the config's spam handler when there is
 * one. If not, it starts a SpamReporter for the single number. Either way it then closes the
 * activity.
 */
package com.eltaria.assistant.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import unnamed.CallAssistant;
import unnamed.SpamMarkedCallback;
import unnamed.R;
import unnamed.SpamReporter;

final class MarkAsSpamSendListener implements View.OnClickListener {

    final MarkAsSpamActivity activity;

    MarkAsSpamSendListener(MarkAsSpamActivity markAsSpamActivity) {
        this.activity = markAsSpamActivity;
    }

    @Override
    public final void onClick(View v) {
        final String number = this.activity.numberInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast toast = Toast.makeText(this.activity.getApplicationContext(),
                    R.string.acb_phone_mark_as_spam_empty_toast, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (this.activity.controller.getAlertConfig().hasSpamHandler()) {
                this.activity.controller.handleSpamReport();
                CallAssistant.getInstance();
            } else {
                CallAssistant callAssistant = CallAssistant.getInstance();
                // detach and drop a report that is still pending before starting a new one
                if (callAssistant.spamReporter != null) {
                    callAssistant.spamReporter.listener = null;
                    callAssistant.spamReporter = null;
                }
                // Without a context no reporter is started, yet the activity still finishes and
                // the number is not sent.
                if (callAssistant.context != null) {
                    callAssistant.spamReporter = new SpamReporter(callAssistant.context, new String[]{number},
                            new SpamMarkedCallback(callAssistant));
                    callAssistant.spamReporter.start();
                }
            }
            this.activity.finish();
        }
    }
}
