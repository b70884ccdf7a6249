package com.torteren.antivirus.boost.cleaner.boost;

import android.app.Activity;

/**
 * The boost screen. The first commit has none of its code; ActivityTracker counts its started
 * instances by this type.
 */
public class BoostActivity extends Activity {
}
