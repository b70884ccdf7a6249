package com.torteren.antivirus.boost.cleaner.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * An invisible activity that asks the system to dismiss the keyguard, then closes.
 */
public class DismissKeyguradActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, DismissKeyguradActivity.class);
        // NEW_TASK lets a non-activity context start this. NO_ANIMATION keeps the brief screen
        // from showing a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestDismissKeyguard exists from API 26. Older versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= 26) {
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguard.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // The activity finishes at once in both branches and does nothing after the request.
        finish();
    }
}
