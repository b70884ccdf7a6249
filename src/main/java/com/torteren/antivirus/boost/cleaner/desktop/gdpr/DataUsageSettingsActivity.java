package com.torteren.antivirus.boost.cleaner.desktop.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.DataUsageSettingsRunnable;
import unnamed.DelayedExecutor;
import unnamed.PrivacyDialog;

/**
 * The settings page of the data-usage consent: its switch shows whether the user accepted; a
 * change is saved after the click (DataUsageSettingsRunnable, queued on the main thread), which
 * tells the consent's listeners.
 */
public class DataUsageSettingsActivity extends Activity {
    /** The answer the switch last asked for, saved by runSettingsTask. */
    static volatile boolean requestedAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_usage_settings);
        CompoundButton toggle = (CompoundButton) findViewById(R.id.data_usage_switch);
        // Any state other than ACCEPTED, including not yet asked, shows the switch off.
        toggle.setChecked(PrivacyDialog.getState() == PrivacyDialog.State.ACCEPTED);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // This is written before the task is posted, so the task saves the latest
                // position. Quick toggles may queue several tasks, and each one saves the value
                // current when it runs.
                requestedAccepted = isChecked;
                DelayedExecutor.post(DataUsageSettingsRunnable.getInstance());
            }
        });
    }

    public static void runSettingsTask() {
        // Reads the field when the task runs, not when it was posted.
        PrivacyDialog.setConfirmed(requestedAccepted);
    }
}
