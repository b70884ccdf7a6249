package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The hint line over the screen manager: a message, with an icon when one is given, shown or
 * hidden by its state.
 */
public class ScreenManagerHint extends TextView {
    public enum HintState {
        HIDDEN, SHOW_TEXT
    }

    /**
     * Assigning state directly leaves visibility unchanged; setState updates both.
     */
    public HintState state = HintState.HIDDEN;

    public ScreenManagerHint(Context context) {
        this(context, null);
    }

    public ScreenManagerHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text to show; iconRes is a drawable shown before it, or -1 for none. */
    public void setMessage(String message, int iconRes) {
        setText(message);
        // Any iconRes of 0 or below shows no icon, so both -1 and 0 clear it.
        setCompoundDrawablesWithIntrinsicBounds(iconRes > 0 ? iconRes : 0, 0, 0, 0);
    }

    public void setState(HintState state) {
        this.state = state;
        setVisibility(state == HintState.SHOW_TEXT ? View.VISIBLE : View.GONE);
    }
}
