package com.torteren.antivirus.boost.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A full-screen frame for the launcher's overlays; its children lay out with its LayoutParams. */
public class InsettableFrameLayout extends FrameLayout {
    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children with these params lay out exactly as with FrameLayout params, since this class adds
     * no fields.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
