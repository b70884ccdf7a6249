package com.torteren.antivirus.boost.cleaner.settings.icon;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The icon settings screen. The first commit names it only
 * through desktop settings, which open it and nothing more.
 */
public class IconSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set. The screen sets no content view of its own.
        setTitle(R.string.icon_settings_title);
    }
}
