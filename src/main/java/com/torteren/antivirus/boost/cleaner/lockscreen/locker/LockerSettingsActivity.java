package com.torteren.antivirus.boost.cleaner.lockscreen.locker;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The locker settings screen. The first commit names it only
 * through launcher settings, which open it and nothing more.
 */
public class LockerSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set; no content view follows.
        setTitle(R.string.locker_settings_title);
    }
}
