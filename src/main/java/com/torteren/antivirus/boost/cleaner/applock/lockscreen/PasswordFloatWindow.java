/*
 * Base for the lock overlays. Once inflated, it wires the pattern view and the PIN keyboard to
 * compare input with the stored gesture or PIN, shows a wrong-password prompt on failure, and
 * passes each verdict to the subclass through onPasswordChecked. applyLockStyle picks the visible
 * input from the stored lock style. Subclasses attach and remove the window using the
 * windowManager and layoutParams built here.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

import unnamed.R;

/**
 * A full-screen overlay asking for the app lock password, drawn as a pattern (lock style 101) or
 * typed as a PIN (102). The answer is checked against the one the app lock keeps.
 */
public abstract class PasswordFloatWindow extends FrameLayout {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public LockPatternView patternView;
    public PinKeyboardView pinKeyboard;
    public PinIndicatorView pinIndicator;
    TextView promptView;

    public PasswordFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = overlayParams();
    }

    /** Full-screen params for a window drawn over other apps. */
    public static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, apps draw over other apps with TYPE_APPLICATION_OVERLAY; below that,
        // TYPE_PHONE is used.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // A translucent format lets transparent parts of the layout show what lies beneath.
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        patternView = (LockPatternView) findViewById(R.id.applock_pattern_view);
        pinKeyboard = (PinKeyboardView) findViewById(R.id.applock_pin_keyboard);
        pinIndicator = (PinIndicatorView) findViewById(R.id.applock_pin_indicator);
        promptView = (TextView) findViewById(R.id.applock_prompt);
        // The listeners are wired here, not in the constructor, because the child views exist only
        // after inflation.
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternEntered(String pattern) {
                // TextUtils.equals treats two nulls as equal and a null against a string as
                // unequal.
                check(TextUtils.equals(pattern, AppLockProvider.getUnlockGesture()));
            }
        });
        pinKeyboard.setOnKeyListener(new PinKeyboardView.OnKeyListener() {
            @Override
            public void onKey(int digit) {
                // A digit of -1 deletes the last one, so the typed PIN can shrink before it
                // reaches the saved length.
                String pin = pinIndicator.input(digit);
                String saved = AppLockProvider.getUnlockPin();
                // The check waits until as many digits as the saved PIN have been typed. With
                // "1234" saved, three digits do nothing and the fourth triggers the compare. With
                // no saved PIN nothing is ever checked. The indicator is reset before the check,
                // so each attempt starts empty.
                if (!TextUtils.isEmpty(saved) && pin.length() >= saved.length()) {
                    pinIndicator.reset();
                    check(pin.equals(saved));
                }
            }
        });
    }

    /** Shows the pattern or the PIN input, as the lock style says, with its prompt. */
    public void applyLockStyle() {
        // Style 101 means pattern; any other value shows the PIN keyboard.
        boolean pattern = AppLockProvider.getLockStyle() == 101;
        // INVISIBLE keeps the hidden input's space in the layout.
        patternView.setVisibility(pattern ? View.VISIBLE : View.INVISIBLE);
        pinKeyboard.setVisibility(pattern ? View.INVISIBLE : View.VISIBLE);
        pinIndicator.setVisibility(pattern ? View.INVISIBLE : View.VISIBLE);
        promptView.setText(pattern ? R.string.applock_prompt_pattern : R.string.applock_prompt_pin);
    }

    private void check(boolean right) {
        if (!right) {
            // A right answer leaves the prompt as it was; a wrong one replaces it before the
            // subclass hears the verdict.
            promptView.setText(R.string.applock_prompt_wrong);
        }
        onPasswordChecked(right);
    }

    protected abstract void onPasswordChecked(boolean right);
}
