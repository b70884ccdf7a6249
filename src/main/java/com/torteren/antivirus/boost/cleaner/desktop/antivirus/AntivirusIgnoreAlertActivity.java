/*
 * Shows a yes-or-no prompt about ignoring a threat and ends with the chosen answer for the
 * activity that opened it.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.BaseToolbarActivity;

/** Asks whether to ignore a threat: OK hands back RESULT_OK, cancel hands back RESULT_CANCELED. */
public class AntivirusIgnoreAlertActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_ignore_alert);
        findViewById(R.id.antivirus_ignore_alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets this code in onActivityResult; leaving with the back button sets
                // neither code.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.antivirus_ignore_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}
