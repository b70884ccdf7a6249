/*
 * Shows a sender and message body from the intent extras as plain text, and finishes when the text
 * is tapped. AlertConfig is the SMS settings contract, whose isAlertEnabled the notification
 * alert's Switch also reads.
 */
package com.messagecenter.sms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows an incoming SMS (extras "sender" and "body") over other apps, closing on a tap.
 */
public class SmsMessageAlertActivity extends Activity {

    public abstract static class AlertConfig {
        public abstract String getAdPlacement();

        public abstract boolean isAlertEnabled();

        public abstract boolean isAdEnabled();

        public abstract boolean isAdPreloadEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        String sender = getIntent().getStringExtra("sender");
        String body = getIntent().getStringExtra("body");
        // A missing extra simply drops out. For example, sender "Bank" with body "Hi" shows
        // "Bank\nHi", and with no sender it shows only "Hi".
        view.setText((sender == null ? "" : sender + "\n") + (body == null ? "" : body));
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
