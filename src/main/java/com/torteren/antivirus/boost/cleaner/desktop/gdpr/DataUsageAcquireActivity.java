package com.torteren.antivirus.boost.cleaner.desktop.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.ActivityNavigator;
import unnamed.ConfigReader;
import unnamed.DataUsageLinkClickListener;
import unnamed.DataUsageNegativeDialogListener;
import unnamed.DataUsagePositiveDialogListener;
import unnamed.DataUsagePrimaryClickListener;
import unnamed.DataUsageSecondaryClickListener;
import unnamed.PrivacyDialog;

/**
 * Asks the user to let the app use their data (GDPR consent): the primary button accepts; the
 * secondary one asks again in a dialog, whose positive button declines and whose negative one
 * goes back. The link opens the privacy policy.
 */
public class DataUsageAcquireActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_usage_acquire);
        // Each listener hands the click to the matching static handler below.
        findViewById(R.id.data_usage_link).setOnClickListener(DataUsageLinkClickListener.create(this));
        findViewById(R.id.data_usage_primary).setOnClickListener(DataUsagePrimaryClickListener.create(this));
        findViewById(R.id.data_usage_secondary).setOnClickListener(DataUsageSecondaryClickListener.create(this));
    }

    public static void onLinkClick(DataUsageAcquireActivity activity) {
        // The policy address is read from the config under Application / PrivacyPolicyURL.
        ActivityNavigator.startActivity(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse(ConfigReader.getString("", new String[]{"Application", "PrivacyPolicyURL"}))));
    }

    public static void onPrimaryButtonClick(DataUsageAcquireActivity activity) {
        // The answer is recorded before the page closes. No result code is set, and
        // WelcomeActivity goes on for any result.
        PrivacyDialog.setConfirmed(true);
        activity.finish();
    }

    public static void onSecondaryButtonClick(DataUsageAcquireActivity activity) {
        // This click changes nothing yet; only the dialog's positive button records the decline.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.data_usage_decline_message)
                .setPositiveButton(R.string.data_usage_decline, DataUsagePositiveDialogListener.create(activity))
                .setNegativeButton(R.string.data_usage_back, DataUsageNegativeDialogListener.create(activity))
                .show();
    }

    public static void onDialogPositiveClick(DataUsageAcquireActivity activity) {
        // A decline is recorded as false, and the page then closes the same way as after
        // accepting.
        PrivacyDialog.setConfirmed(false);
        activity.finish();
    }

    /** Back to the consent page, which stays open. */
    public static void onDialogNegativeClick(DataUsageAcquireActivity activity) {
    }
}
