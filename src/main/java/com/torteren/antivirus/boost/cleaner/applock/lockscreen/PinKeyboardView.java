/*
 * Lays out twelve buttons in three columns like a phone keypad and maps each position to the key
 * code passed to the single listener. Presses made before a listener is set are ignored.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * The PIN keys 1-9, 0 and delete, built in code. Each press goes to the listener: a digit, or -1
 * for delete.
 */
public class PinKeyboardView extends GridLayout {
    public interface OnKeyListener {
        void onKey(int digit);
    }

    private OnKeyListener listener;

    public PinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // Position 9 is an empty placeholder, so 0 sits in the middle of the last row.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232b"};
        for (int i = 0; i < keys.length; i++) {
            Button key = new Button(context);
            key.setText(keys[i]);
            // Position 11, delete, gives -1 and position 10 gives 0. Positions 0 to 8 give 1 to 9,
            // so position 4 is "5".
            final int digit = i == 11 ? -1 : i == 10 ? 0 : i + 1;
            if (i == 9) {
                // The placeholder is invisible and has no click listener, but it still takes its
                // grid cell.
                key.setVisibility(View.INVISIBLE);
            } else {
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onKey(digit);
                        }
                    }
                });
            }
            addView(key);
        }
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.listener = listener;
    }
}
