/*
 * On any broadcast it receives, whatever the action, it sets the stored flag that allows the smart
 * assistant to show and posts a "user_present" event.
 */
package com.torteren.antivirus.boost.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppHolder;
import unnamed.EventBus;
import unnamed.PreferenceStore;

public class UserPresentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore.getInstance(AppHolder.context).putBoolean("pref_key_could_show_smart_assistant", true);
        EventBus.post("user_present");
    }
}
