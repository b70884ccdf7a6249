// Stand-in for com.vertical.color.phone.activity.ColorPhoneActivity, from the maker's color phone library that
// cannot be had. The app only names the class (to track when it is in use); a plain activity.
package com.vertical.color.phone.activity;

import android.app.Activity;

public class ColorPhoneActivity extends Activity {
}
