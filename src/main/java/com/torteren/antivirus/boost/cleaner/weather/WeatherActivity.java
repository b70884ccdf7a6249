package com.torteren.antivirus.boost.cleaner.weather;

import android.app.Activity;

/**
 * The weather screen that the weather clock widget opens. The first commit has none of its code;
 * ActivityTracker counts its started instances by this type.
 */
public class WeatherActivity extends Activity {
}
