/*
 * Opens a dialog whose title and body come from AutoPilot's strings for the topic in the topic_id
 * extra, each empty when missing. The activity ends once the dialog goes away.
 */
package net.vallara.autopilot.rtot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import unnamed.AutoPilot;
import unnamed.TopicEventLogger;

/**
 * The real-time test alert: shows the body of the test topic named by the "topic_id" extra and
 * logs its "click" when confirmed.
 */
public class TestAlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String topicId = getIntent().getStringExtra("topic_id");
        new AlertDialog.Builder(this)
                .setTitle(AutoPilot.getString(topicId, "title", ""))
                .setMessage(AutoPilot.getString(topicId, "body", ""))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK logs the click. The value is null because the event carries
                        // none.
                        TopicEventLogger.logEventWithValue(topicId, "click", null);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, by OK or by back, so the activity never
                        // stays open without its dialog.
                        finish();
                    }
                })
                .show();
    }
}
