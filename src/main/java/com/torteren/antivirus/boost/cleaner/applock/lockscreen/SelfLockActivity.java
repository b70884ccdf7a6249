package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.os.Build;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.applock.settings.IdentityFloatWindow;

import unnamed.TrackedActivity;
import unnamed.R;
import unnamed.ScreenLockActivity;
import unnamed.UseTimeTracker;

/**
 * Locks this app's own protected screens: asks for the app lock password and answers
 * RESULT_OK once it is right, marking the running session unlocked. Back gives up
 * (RESULT_CANCELED). A TrackedActivity, so the session goes on while it shows.
 */
public class SelfLockActivity extends TrackedActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 21 and up use the api21 layout, older versions the api18 one.
        setContentView(Build.VERSION.SDK_INT >= 21 ? R.layout.fw_identity_api21 : R.layout.fw_identity_api18);
        IdentityFloatWindow input = (IdentityFloatWindow) findViewById(R.id.applock_identity_root);
        input.applyLockStyle();
        input.setOnIdentitySuccessListener(new IdentityFloatWindow.IdentitySuccessListener() {
            @Override
            public void onSuccess() {
                // The running session id becomes the last unlocked token before the result is set.
                ScreenLockActivity.setLastUnlockedToken(UseTimeTracker.getSessionId());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always cancels, even in the middle of entering the password.
        setResult(RESULT_CANCELED);
        finish();
    }
}
