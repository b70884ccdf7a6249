package com.torteren.antivirus.boost.cleaner.notification;

import android.app.Activity;

/**
 * The settings feature screen. The first commit has none of its code; ActivityTracker counts its
 * started instances by this type.
 */
public class SettingsFeatureActivity extends Activity {
}
