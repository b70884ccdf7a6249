/*
 * Holds the scan settings screen: two switches saved through ScanPreferences, a row that checks
 * for updates inside a dialog, and a row that opens the ignore list. Clicking a switch's row
 * performs a click on the switch, so every change is saved by onCheckedChanged. The activity
 * registers for "event_start_virus_scan" in onCreate and unregisters in onDestroy, and that event
 * closes the screen.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ActivityNavigator;
import unnamed.ActivityUtils;
import unnamed.BaseToolbarActivity;
import unnamed.UpdateDialogCloseListener;
import unnamed.DialogDismissFactory;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.FontHelper;
import unnamed.RetryClickListener;
import unnamed.ScanPreferences;
import unnamed.ScanProgressListener;
import unnamed.ScanTimeoutTaskFactory;
import unnamed.ToolbarHelper;
import unnamed.VirusScanner;

public class AntivirusSettingsActivity extends BaseToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EventListener {
    private SwitchCompat autoScanSwitch;
    private SwitchCompat realtimeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130968656);
        ToolbarHelper.setup(this, this.getString(2131361961), ContextCompat.getColor(this, 2131755322), -1, true);
        ToolbarHelper.setTitle(this, this.getString(2131361961), FontHelper.getFont(FontHelper.FontType.ROBOTO_MEDIUM));
        ActivityUtils.track(this);
        this.findViewById(2131886627).setOnClickListener(this);
        this.findViewById(2131886631).setOnClickListener(this);
        this.findViewById(2131886630).setOnClickListener(this);
        this.findViewById(2131886634).setOnClickListener(this);
        this.realtimeSwitch = (SwitchCompat) this.findViewById(2131886629);
        this.autoScanSwitch = (SwitchCompat) this.findViewById(2131886633);
        // Checked states are set before the listeners are attached, so loading the stored values
        // does not write them back.
        this.realtimeSwitch.setChecked(ScanPreferences.isInstallScanEnabled());
        this.autoScanSwitch.setChecked(ScanPreferences.isAutoUpdateEnabled());
        this.realtimeSwitch.setOnCheckedChangeListener(this);
        this.autoScanSwitch.setOnCheckedChangeListener(this);
        EventBus.register("event_start_virus_scan", this);
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131886627:
                // performClick toggles the switch and fires onCheckedChanged, so the row and the
                // switch share one save path.
                this.realtimeSwitch.performClick();
                break;
            case 2131886630:
                // The dialog has three panels (result, scanning, network missing), and each branch
                // below shows exactly one of them.
                final AlertDialog dialog = (new AlertDialog.Builder(this)).create();
                dialog.setCanceledOnTouchOutside(false);
                View contentView = this.getLayoutInflater().inflate(2130969144, null);
                dialog.setView(contentView);
                final LinearLayout linearResult = (LinearLayout) contentView.findViewById(2131888332);
                final LinearLayout scanning = (LinearLayout) contentView.findViewById(2131888334);
                final LinearLayout networkMiss = (LinearLayout) contentView.findViewById(2131888328);
                final ProgressBar scanProgress = (ProgressBar) contentView.findViewById(2131888333);
                final Button retryButton = (Button) contentView.findViewById(2131888331);
                final TextView titleText = (TextView) contentView.findViewById(2131888329);
                final TextView messageText = (TextView) contentView.findViewById(2131888330);
                scanProgress.setMax(100);
                contentView.findViewById(2131887427).setOnClickListener(new UpdateDialogCloseListener(this, dialog));
                // This one-element array is a mutable flag that the timeout task and the progress
                // listener both receive, so each can see what the other has set.
                final boolean[] scanDone = new boolean[]{false};
                ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no active network; both null and
                // disconnected lead to the network-missing panel.
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    networkMiss.setVisibility(View.GONE);
                    linearResult.setVisibility(View.GONE);
                    scanning.setVisibility(View.VISIBLE);
                    Runnable scanTimeoutTask = ScanTimeoutTaskFactory.create(scanDone, networkMiss, linearResult, scanning, titleText, AntivirusSettingsActivity.this, messageText, retryButton, dialog);
                    // The 4000 ms timeout is posted on the content view before the update check
                    // starts, so the timer is already running while the check is in progress.
                    contentView.postDelayed(scanTimeoutTask, 4000);
                    VirusScanner.getInstance().checkUpdate(new ScanProgressListener(scanDone, scanProgress, linearResult, networkMiss, scanning, AntivirusSettingsActivity.this, messageText, retryButton, dialog, titleText));
                } else {
                    networkMiss.setVisibility(View.VISIBLE);
                    scanning.setVisibility(View.GONE);
                    linearResult.setVisibility(View.GONE);
                    titleText.setText(this.getString(2131362902));
                    messageText.setText(this.getString(2131362901));
                    retryButton.setText(this.getString(2131362226));
                    // The retry listener receives this activity and the dialog it acts on.
                    RetryClickListener retryClickListener = new RetryClickListener(this, dialog);
                    retryButton.setOnClickListener(retryClickListener);
                }

                dialog.setOnDismissListener(DialogDismissFactory.create());
                // The dialog is shown only while the activity is not finishing, since showing it
                // on a closing window can fail.
                if (!this.isFinishing()) {
                    dialog.show();
                }
                break;
            case 2131886631:
                this.autoScanSwitch.performClick();
                break;
            case 2131886634:
                Intent intent = new Intent(this, AntivirusIgnoreListActivity.class);
                // As the last case, this needs no break.
                ActivityNavigator.navigate(this, intent);
        }

    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The sender is matched by reference against the two stored switches.
        if (buttonView == this.autoScanSwitch) {
            ScanPreferences.setAutoUpdateEnabled(isChecked);
        } else if (buttonView == this.realtimeSwitch) {
            ScanPreferences.setInstallScanEnabled(isChecked);
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's home arrow closes the screen instead of handing the item to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public final void onEvent(String eventName, Event event) {
        switch (eventName) {
            // This is the only event this activity registers for, so a scan start anywhere closes
            // the settings screen.
            case "event_start_virus_scan":
                this.finish();
        }

    }
}
