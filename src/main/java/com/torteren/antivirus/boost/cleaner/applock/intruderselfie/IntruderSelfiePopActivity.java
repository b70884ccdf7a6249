package com.torteren.antivirus.boost.cleaner.applock.intruderselfie;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

import unnamed.R;

/**
 * Shown after an unlock when a new intruder photo was taken: tells the owner someone tried to
 * open the protected app, and marks the photo as seen.
 */
public class IntruderSelfiePopActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("INTENT_EXTRA_KEY_PROTECTED_APP_PACKAGE_NAME");
        CharSequence label = packageName;
        // A package that is gone, or a missing extra, makes the lookup throw; any exception keeps
        // the package name as the label.
        try {
            PackageManager pm = getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            // Not installed any more: the package name stands in.
        }
        TextView message = new TextView(this);
        message.setText(getString(R.string.applock_intruder_caught, label));
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(message);
        // Marked seen as soon as the page is built, whether or not it is tapped.
        AppLockProvider.setNewIntruderPhoto(false);
    }
}
