package com.torteren.antivirus.boost.cleaner.badge;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The unread badges settings screen. The first commit names it only
 * through launcher settings, which open it and nothing more.
 */
public class BadgeSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets only its title and has no content view.
        setTitle(R.string.badge_settings_title);
    }
}
