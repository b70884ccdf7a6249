package com.torteren.antivirus.boost.cleaner.boost.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

/** The desktop's boost icon: a desktop icon whose item is the boost feature. */
public class AnimatedBubbleTextView extends BubbleTextView {
    /**
     * Used when the view is created in code.
     */
    public AnimatedBubbleTextView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout.
     */
    public AnimatedBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon the boost animations draw on. */
    public Drawable getAnimatedIcon() {
        return getIcon();
    }
}
