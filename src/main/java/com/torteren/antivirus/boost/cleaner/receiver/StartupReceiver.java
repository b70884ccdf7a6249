/*
 * Handles the boot-completed broadcast and ignores every other action. On boot it bumps a stored
 * startup counter and sends a sticky system-ready broadcast. It may then open the clear-default
 * screen, registers a time-tick receiver when a feature check passes, and starts the cleaner
 * service.
 */
package com.torteren.antivirus.boost.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.dialog.ClearDefaultActivity;

import unnamed.AppContextProvider;
import unnamed.AppHolder;
import unnamed.AppPrefs;
import unnamed.CleanerService;
import unnamed.ConfigFlags;
import unnamed.ConfigReader;
import unnamed.DisplayUtils;
import unnamed.FeatureChecker;
import unnamed.PreferenceStore;
import unnamed.TimeTickReceiver;

public class StartupReceiver extends BroadcastReceiver {
    private static final String TAG = StartupReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        int startupTimes;
        boolean shouldClearDefaultDialog = false;
        String action = intent.getAction();
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            // The counter is incremented before it is read further down, so the first boot is
            // checked as startup 1, not 0.
            PreferenceStore.getInstance(AppHolder.context).increment("startup_count");
            // Because the broadcast is sticky, receivers registered after boot still get it.
            context.sendStickyBroadcast(new Intent("com.torteren.antivirus.boost.cleaner.SYSTEM_READY"));
            // Offer the clear-default prompt on every N-th boot, up to a configured maximum
            if (!DisplayUtils.isRestricted()) {
                if (ConfigReader.getBoolean(false, "Application", "ClearDefaultOnReboot", "Enabled")) {
                    if (!ConfigFlags.disabled) {
                        // The comparison is strict, so with the default maximum of 100 the prompt
                        // can qualify only while the stored count is 0 to 99. This receiver never
                        // increments that count.
                        if (AppPrefs.getInstance().getInt("clear_default_count", 0) <
                                ConfigReader.getInt(100, "Application", "ClearDefaultOnReboot", "MaxCount")) {
                            startupTimes = PreferenceStore.getInstance(AppHolder.context).getInt("startup_count", 0);
                            int interval = ConfigReader.getInt(1, "Application", "ClearDefaultOnReboot", "CountInterval");
                            new StringBuilder().append(startupTimes).append("-th startup, clear default interval ").append(interval);
                            // For example, with an interval of 3, boot 6 gives 6 % 3 == 0 and
                            // shows the prompt, while boot 7 does not. The default interval of 1
                            // qualifies every boot.
                            shouldClearDefaultDialog = startupTimes % interval == 0;
                        }
                    }
                }
            }
            if (shouldClearDefaultDialog) {
                Intent clearDefaultIntent = new Intent(context, ClearDefaultActivity.class);
                // A broadcast receiver's context is not an activity, so the new-task flag is
                // needed to start an activity from it.
                clearDefaultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The failure is caught so that time-tick registration and the service start below
                // still run.
                try {
                    context.startActivity(clearDefaultIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (FeatureChecker.isEnabled()) {
                TimeTickReceiver.registerTimeTick(AppContextProvider.getContext());
            }
            CleanerService.getInstance().start();
        }
    }
}
