package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DragController;
import unnamed.DragSource;

/**
 * The bar of drop targets (delete, info, release, ...) over the top of the desktop. It shows while
 * an item is dragged; each target decides for itself whether it takes part.
 */
public class AlternativeDropTargetBar extends FrameLayout implements DragController.DragListener {
    /** Set while a drop target's drop animation runs; the bar stays until it hides it. */
    public boolean animating;

    public AlternativeDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd() {
        if (!animating) {
            hide();
        }
    }

    public void hide() {
        animating = false;
        setVisibility(View.GONE);
    }
}
