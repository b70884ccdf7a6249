/*
 * Shows a full-screen alert after a call ends. show() only starts CallInfoLoadTask with a
 * CallAlertData; the task fills in the contact and call-log fields. The activity then reads that
 * data from the "KEY_CALL_DATA" extra and builds its view from CallAssistantCallbacks. While the
 * activity lives, it listens on EventBus for a request to finish. It also adds up the time it is
 * visible, and on destroy logs that time as a bucket.
 */
package com.eltaria.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.Serializable;

import unnamed.AlertCloseEvent;
import unnamed.CallAlertAnalytics;
import unnamed.CallAssistant;
import unnamed.CallAssistantCallbacks;
import unnamed.CallInfoLoadTask;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;

public class CallIdleAlertActivity extends Activity implements EventListener {

    public static final String TAG = CallIdleAlertActivity.class.getSimpleName();

    private AlertCloseEvent alertView;
    /**
     * Whole seconds visible, summed over every resume/pause pair.
     */
    private long stayTime;
    private long resumeTime;

    public static void show(int alertType, String number, long inactiveCallPeriod) {
        new CallInfoLoadTask().execute(new CallAlertData(alertType, number, inactiveCallPeriod));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        CallAlertData data;
        try {
            // A bad or foreign serialized extra can throw on reading; the activity then closes
            // without showing anything.
            data = (CallAlertData) intent.getSerializableExtra("KEY_CALL_DATA");
        } catch (RuntimeException e) {
            finish();
            return;
        }
        if (data == null) {
            finish();
            return;
        }
        int alertType = data.alertType;
        String number = data.number;
        long postCallTime = data.durationMillis;
        new StringBuilder("Alert type == ").append(alertType).append("  num == ")
                .append(number).append("  dur == ").append(postCallTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        CallAssistant.getInstance().getConfig().onAlertShown();
        alertView = new CallAssistantCallbacks(this, data);
        setContentView(alertView);
        EventBus.register("FINISH_CALL_IDLE_ALERT_ACTIVITY", this);
    }

    @Override
    public final void onEvent(String event, Event info) {
        if (TextUtils.equals("FINISH_CALL_IDLE_ALERT_ACTIVITY", event)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.uptimeMillis();
        if (alertView != null) {
            alertView.onVisible();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        // The compound assignment turns the double back into a long, cutting off each visit's
        // fraction. For example, 2500 ms adds 2.
        stayTime += (SystemClock.uptimeMillis() - resumeTime) * 1e-3;
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        {
            long now = stayTime;
            String time;
            // Buckets the whole seconds, for example 7 logs "5-10" and 0 logs "0-1".
            if (now < 1) {
                time = "0-1";
            } else if (now < 3) {
                time = "1-3";
            } else if (now < 5) {
                time = "3-5";
            } else if (now < 10) {
                time = "5-10";
            } else if (now < 20) {
                time = "10-20";
            } else {
                time = "20+";
            }
            CallAlertAnalytics.logEvent("CallFinishedView_StayTime", "time", time);
        }

        EventBus.unregister(this);
        if (alertView != null) {
            alertView.close(AlertCloseEvent.AlertCloseReason.ACTIVITY_DESTROY);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the view's close with reason BACK instead of the default handling.
        alertView.close(AlertCloseEvent.AlertCloseReason.BACK);
    }

    public static final class CallAlertData implements Serializable {

        public int alertType;
        public String number;
        /**
         * Time off-hook in ms for alert type 3, otherwise 0.
         */
        public long durationMillis;

        public String name;
        public String label;

        public int extra;
        public int flags;

        // filled from contacts and the call log by CallInfoLoadTask
        public int lastCallDuration;
        public int missedCallCount;
        public String durationText;

        public CallAlertData(int alertType, String number, long durationMillis) {
            this.alertType = alertType;
            this.number = number;
            this.durationMillis = durationMillis;
        }

    }

}
