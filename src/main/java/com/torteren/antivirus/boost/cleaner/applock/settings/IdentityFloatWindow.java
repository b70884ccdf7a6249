package com.torteren.antivirus.boost.cleaner.applock.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.torteren.antivirus.boost.cleaner.applock.lockscreen.PasswordFloatWindow;

/**
 * Asks for the app lock password over other apps before a lock setting is changed (layouts
 * fw_identity_api21/api18). The right password tells the listener; the window stays until
 * dismissed.
 */
public class IdentityFloatWindow extends PasswordFloatWindow {
    public interface IdentitySuccessListener {
        void onSuccess();
    }

    private IdentitySuccessListener listener;
    private boolean attached;

    public IdentityFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIdentitySuccessListener(IdentitySuccessListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The flag keeps a second show from adding this view to the window manager again, which
        // would throw.
        if (!attached) {
            applyLockStyle();
            windowManager.addView(this, layoutParams);
            attached = true;
        }
    }

    public void dismiss() {
        if (attached) {
            // The flag is cleared before removal, so a repeated dismiss never calls removeView a
            // second time.
            attached = false;
            windowManager.removeView(this);
        }
    }

    @Override
    protected void onPasswordChecked(boolean right) {
        // A wrong password leaves the window open and does nothing here.
        if (right && listener != null) {
            listener.onSuccess();
        }
    }
}
