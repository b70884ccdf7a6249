/*
 * Shows a quick-settings Wi-Fi tile whose click asks a WifiToggle to flip the radio and whose icon
 * and title change only through the toggle's show callbacks. On attach the tile draws the current
 * state at once, before any callback arrives. A long press opens the system Wi-Fi settings screen.
 */
package com.torteren.antivirus.boost.cleaner.desktop.quicksettings;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.ActivityNavigator;
import unnamed.Analytics;
import unnamed.ToggleItemView;
import unnamed.WifiToggle;

/**
 * A quick settings toggle that turns Wi-Fi on and off.
 */
public class WifiSettingsItemView extends ToggleItemView
        implements WifiToggle.Listener {
    /**
     * Built once in the constructor and kept across attach and detach cycles; only its
     * registration and listener change.
     */
    private WifiToggle toggle;

    public WifiSettingsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        toggle = new WifiToggle(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The toggle listens and the listener is set only while attached, both undone in
        // onDetachedFromWindow, so callbacks reach only an attached view.
        toggle.register();
        toggle.listener = this;
        // A known state is checked first, so an enabled radio with a known signal shows its level.
        // Disabled shows the off icon. Enabled with an unknown state falls to the animator.
        if (toggle.isStateKnown()) {
            showSignalLevel(toggle.getSignalLevel());
        } else if (!toggle.isWifiEnabled()) {
            showDisabled();
        } else if (!toggle.animator.isRunning()) {
            toggle.animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        toggle.unregister();
        toggle.listener = null;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("QuickSettings_Toggle_Clicked",
                "type", "WiFi");
        // The request is the opposite of the current state. This method sets no icon or title; the
        // tile changes only when a show callback runs.
        boolean newState = !toggle.isWifiEnabled();
        toggle.setWifiEnabled(newState);

    }

    @Override
    public final void showUnavailable() {
        setIcon(R.drawable.acb);
        setTitle(R.string.secure_setting_wifi_loner_application_title);
    }

    @Override
    public final void showConnected(String ssid) {
        setIcon(R.drawable.acc);
        setTitle(ssid);
    }

    @Override
    public final void showDisabled() {
        setIcon(R.drawable.acd);
        setTitle(R.string.secure_setting_wifi_loner_application_title);
    }

    @Override
    public final void showSignalLevel(int level) {
        // Levels 0 to 3 each pick an icon, and level 3 uses the same icon as showConnected. Any
        // other level leaves the previous icon, but the title is still reset.
        switch (level) {
            case 0:
                setIcon(R.drawable.aby);
                break;
            case 1:
                setIcon(R.drawable.abz);
                break;
            case 2:
                setIcon(R.drawable.ac5);
                break;
            case 3:
                setIcon(R.drawable.acc);
                break;
        }
        setTitle(R.string.secure_setting_wifi_loner_application_title);
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityNavigator.startAction(getContext(),
                Settings.ACTION_WIFI_SETTINGS, false);
        // Returning true marks the long press as handled.
        return true;
    }


}
