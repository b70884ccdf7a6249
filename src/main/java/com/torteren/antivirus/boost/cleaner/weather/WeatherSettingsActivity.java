package com.torteren.antivirus.boost.cleaner.weather;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The weather settings screen. The first commit names it only
 * through launcher settings, which open it and nothing more.
 */
public class WeatherSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set; no content view is loaded.
        setTitle(R.string.weather_settings_title);
    }
}
