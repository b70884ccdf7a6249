package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer holding the desktop and everything dragged over it; places are given in its
 * coordinates.
 */
public class DragLayer extends FrameLayout {
    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Top-left of view in this layer's coordinates. */
    public void getViewLocation(View view, int[] coords) {
        int[] own = new int[2];
        getLocationInWindow(own);
        view.getLocationInWindow(coords);
        coords[0] -= own[0];
        coords[1] -= own[1];
    }

    /** The bounds of view in this layer's coordinates. */
    public void getViewRect(View view, Rect rect) {
        int[] coords = new int[2];
        getViewLocation(view, coords);
        rect.set(coords[0], coords[1], coords[0] + view.getWidth(), coords[1] + view.getHeight());
    }
}
