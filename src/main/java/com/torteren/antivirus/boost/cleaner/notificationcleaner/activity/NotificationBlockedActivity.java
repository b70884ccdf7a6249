package com.torteren.antivirus.boost.cleaner.notificationcleaner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;

import unnamed.BadgeSupport;

/**
 * The notification cleaner's page. With notification access it turns the cleaner on and says so
 * ("EXTRA_IS_AUTHORIZATION_SUCCESS" marks an arrival right after access was granted); without
 * access the cleaner stays off and the page says so.
 */
public class NotificationBlockedActivity extends Activity {
    public static final String EXTRA_IS_AUTHORIZATION_SUCCESS = "EXTRA_IS_AUTHORIZATION_SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // 16 dp in pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        if (BadgeSupport.isNotificationAccessGranted(this)) {
            // The switch is only ever turned on here. Without access the stored value is left as
            // it is.
            NotificationCleanerProvider.setEnabled(true);
            text.setText(getIntent().getBooleanExtra(EXTRA_IS_AUTHORIZATION_SUCCESS, false)
                    ? R.string.notification_cleaner_access_granted : R.string.notification_cleaner_on);
        } else {
            text.setText(R.string.notification_cleaner_off);
        }
        setContentView(text);
    }
}
