package com.torteren.antivirus.boost.cleaner.desktop.search.settings;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The search settings screen. The first commit names it only
 * through launcher settings, which open it and nothing more.
 */
public class SearchSettingsActivity extends Activity {
    /**
     * Setting the title is all this screen does on creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_settings_title);
    }
}
