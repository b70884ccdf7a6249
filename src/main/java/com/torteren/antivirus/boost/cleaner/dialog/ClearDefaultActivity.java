package com.torteren.antivirus.boost.cleaner.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.AppPrefs;
import unnamed.SetAsHomeLauncher;

/**
 * The clear-default prompt StartupReceiver opens every N-th boot: counts each showing in
 * clear_default_count and, on OK, opens the screen that makes this app the home app.
 */
public class ClearDefaultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted on every creation, so a showing dismissed without an answer counts too.
        AppPrefs.getInstance().increment("clear_default_count");
        // Any dismissal, OK included, finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.clear_default_message)
                .setPositiveButton(R.string.clear_default_ok, (dialog, which) -> SetAsHomeLauncher.launch(this, 0, false))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
