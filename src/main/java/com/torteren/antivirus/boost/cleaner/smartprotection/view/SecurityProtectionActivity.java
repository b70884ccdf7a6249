/*
 * Full-screen activity that can appear over the lock screen and host the protection root view.
 * onCreate marks the shared overlay as shown, sets the window flags and starts a
 * ProtectionController whose dismiss request finishes the activity. onDestroy clears that mark and
 * stops the controller. Pause and resume are passed on to the root view, and the immersive flags
 * are set again whenever the window regains focus.
 */
package com.torteren.antivirus.boost.cleaner.smartprotection.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.BaseToolbarActivity;
import unnamed.SecurityOverlay;
import unnamed.ProtectionController;

public class SecurityProtectionActivity extends BaseToolbarActivity {
    private SecurityProtectionRootView rootView;
    private ProtectionController screenLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again in onDestroy, so it stays true for this activity's whole lifetime.
        SecurityOverlay.SingletonHolder.getInstance().shown = true;
        boolean keyguardSecure = false;
        // isKeyguardSecure exists only from API 16; on older devices keyguardSecure stays false
        // and the keyguard is always dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard != null && keyguard.isKeyguardSecure()) {
                keyguardSecure = true;
            }
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // With a PIN, pattern or password keyguard the activity only shows over it; otherwise the
        // keyguard is dismissed as well.
        if (!keyguardSecure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setContentView(R.layout.activity_lock_screen_main);

        // onPause and onResume use rootView without a null check, so the layout must contain this
        // id as a SecurityProtectionRootView.
        rootView = (SecurityProtectionRootView) findViewById(R.id.volume_panel_container);
        screenLock = new ProtectionController(this);
        // Resets are ignored; only a dismiss request ends the activity.
        screenLock.setListener(new ProtectionController.ProtectionListener() {
            @Override
            public final void onReset() {
            }

            @Override
            public final void onDismissRequested() {
                finish();
            }
        });
        // Started only after the listener is attached, so no early dismiss request is missed.
        screenLock.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        rootView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootView.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set again on each focus gain, because the system can clear these visibility flags while
        // the window is unfocused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            // 状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish() so the activity closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecurityOverlay.SingletonHolder.getInstance().shown = false;
        // Null check covers the case where onCreate did not reach the controller's creation.
        if (screenLock != null) {
            screenLock.stop();
        }
    }
}
