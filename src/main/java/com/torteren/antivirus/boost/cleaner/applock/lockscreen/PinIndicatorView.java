package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Holds the PIN being typed and shows one dot per digit.
 */
public class PinIndicatorView extends TextView {
    private final StringBuilder pin = new StringBuilder();

    public PinIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A digit, or -1 to delete the last one. Returns the PIN typed so far. */
    public String input(int digit) {
        // Delete on an empty PIN does nothing.
        if (digit < 0) {
            if (pin.length() > 0) {
                pin.setLength(pin.length() - 1);
            }
        } else {
            pin.append(digit);
        }
        show();
        return pin.toString();
    }

    public void reset() {
        pin.setLength(0);
        show();
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            // One dot per digit; the digits themselves never show.
            dots.append('\u25cf');
        }
        setText(dots);
    }
}
