package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torteren.antivirus.boost.cleaner.desktop.dragdrop.ButtonDropTarget;
import com.torteren.antivirus.boost.cleaner.desktop.dragdrop.DeleteDropTarget;

import unnamed.DragController;
import unnamed.DragSource;
import unnamed.Launcher;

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

    /** Joins the bar and each of its drop targets to the drag. */
    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        setup(this, launcher, dragController);
    }

    /**
     * Searches nested groups for targets; a ButtonDropTarget's own children aren't searched.
     */
    private void setup(ViewGroup group, Launcher launcher, DragController dragController) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                ButtonDropTarget target = (ButtonDropTarget) child;
                target.setLauncher(launcher);
                target.setDropTargetBar(this);
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
                if (target instanceof DeleteDropTarget) {
                    // The delete target also takes items flung to delete.
                    dragController.setFlingToDeleteDropTarget(target);
                }
            } else if (child instanceof ViewGroup) {
                setup((ViewGroup) child, launcher, dragController);
            }
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd() {
        // While a drop animation runs the bar stays up; the target ends it with hide, which also
        // clears animating.
        if (!animating) {
            hide();
        }
    }

    public void hide() {
        animating = false;
        setVisibility(View.GONE);
    }
}
