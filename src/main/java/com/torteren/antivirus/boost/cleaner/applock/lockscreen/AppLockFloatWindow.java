/*
 * Extends the shared password overlay for one locked app. onFinishInflate finds the cover and lock
 * panels, the icons and the ad area, and the fields packageName and appLabel, set from outside,
 * feed the icon, name and background getters. Each checked password either adds to the failure
 * count or records the package as last unlocked and calls the unlock listener. The shown flag
 * guards detaching, so removeFromWindow can run from Back and from other callers without removing
 * the view twice.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppLockCache;
import unnamed.R;

/**
 * The lock drawn over a locked app (layouts fw_lock_screen_api21/api18). AppLockCache fills it
 * for the app and attaches it; the right password tells the unlock listener, Back leaves to the
 * home screen.
 */
public class AppLockFloatWindow extends PasswordFloatWindow {
    public interface OnUnlockSuccessListener {
        void onUnlocked(String packageName);
    }

    /**
     * Atomic, so only one getAndSet(false) caller sees true and removes the view. This class never
     * sets the flag to true; whoever adds the window to the window manager sets it.
     */
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public CharSequence appLabel;
    public String packageName;
    /**
     * Incremented on each wrong password.
     */
    public int failCount;
    public View coverPanel;
    public TextView coverName;
    public ImageView coverIcon;
    public View lockPanel;
    public TextView lockName;
    public ImageView lockIcon;
    public ImageView appIcon;
    public PresentationPanelArea presentationPanel;
    private OnUnlockSuccessListener unlockListener;

    public AppLockFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus in touch mode lets the overlay receive key events, which dispatchKeyEvent relies
        // on to see Back.
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverPanel = findViewById(R.id.applock_cover_panel);
        coverName = (TextView) findViewById(R.id.applock_cover_name);
        coverIcon = (ImageView) findViewById(R.id.applock_cover_icon);
        lockPanel = findViewById(R.id.applock_lock_panel);
        lockName = (TextView) findViewById(R.id.applock_lock_name);
        lockIcon = (ImageView) findViewById(R.id.applock_lock_icon);
        appIcon = (ImageView) findViewById(R.id.applock_background);
        presentationPanel = (PresentationPanelArea) findViewById(R.id.applock_presentation_panel);
    }

    public void setOnUnlockSuccessListener(OnUnlockSuccessListener listener) {
        unlockListener = listener;
    }

    /** Sets the input and prompt again for the current lock style and language. */
    public void rebuildMenu() {
        applyLockStyle();
    }

    public void removeFromWindow() {
        // getAndSet clears the flag before removal, so a second call skips it. An
        // IllegalArgumentException for a view the window manager no longer holds is printed and
        // ignored.
        if (shown.getAndSet(false)) {
            try {
                windowManager.removeView(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The pattern and typed PIN are cleared even when the view was not attached, so the next
        // showing starts empty.
        patternView.clear();
        pinIndicator.reset();
    }

    public Drawable getProtectedAppIcon() {
        try {
            // Returns null when the package is no longer installed, and getPanelAppIcon passes
            // that null on.
            return getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getPanelAppIcon() {
        return getProtectedAppIcon();
    }

    public String getPanelAppName() {
        // A null label becomes the empty string.
        return appLabel == null ? "" : appLabel.toString();
    }

    /** The locked app's dominant icon color, darkened, behind the lock. */
    public Drawable getBackgroundCoverDrawable() {
        int color;
        try {
            // Any RuntimeException from the color lookup falls back to dark gray.
            color = AppLockCache.getInstance().getDominantColor(packageName);
        } catch (RuntimeException e) {
            color = Color.DKGRAY;
        }
        // Each channel is halved, so (200, 100, 50) becomes (100, 50, 25). Color.rgb sets full
        // alpha, so the drawable is opaque.
        return new ColorDrawable(Color.rgb(Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2));
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    protected void onPasswordChecked(boolean right) {
        if (!right) {
            failCount++;
            return;
        }
        // The package is recorded before the listener is told of the unlock.
        AppLockProvider.setLastUnlockSuccessPackageName(packageName);
        if (unlockListener != null) {
            unlockListener.onUnlocked(packageName);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is acted on, so one Back press opens the home screen once. The down
        // event still goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // FLAG_ACTIVITY_NEW_TASK lets the home intent start from this view's context, which
            // need not be an activity.
            getContext().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Removes the lock after sending the user home, so it does not stay over the home
            // screen.
            removeFromWindow();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
