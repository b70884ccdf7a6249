/*
 * Implements a drop button that accepts only desktop shortcuts from sources that allow the delete
 * target. While an item hovers, a 120 ms timer runs hoverAction, which passes the pending drag
 * object to the open shared folder's completeDrop or, failing that, opens the hover state of an
 * open hide-apps view. Leaving the button clears the pending object and the hovering flag. A drop
 * is forwarded to the folder or hide-apps view it came from, and completeDrop does nothing.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;
import com.torteren.antivirus.boost.cleaner.desktop.hideapps.HideAppsFeatureView;

import unnamed.ActivityHost;
import unnamed.DragSource;
import unnamed.HoverCallback;
import unnamed.DesktopShortcut;

/**
 * Accepts only DesktopShortcut items. Hovering for 120 ms hands the drop to the open folder, or
 * opens the hide-apps view.
 */
public class DesktopDropTarget extends ButtonDropTarget {

    /**
     * Captured at onDragOver and cleared on exit, so a timer that fires after the drag left does
     * nothing.
     */
    private DragObject pendingDragObject;
    private final ActivityHost hoverTimer = new ActivityHost();
    private final HoverCallback hoverAction = new HoverCallback() {
        @Override
        public final void onHover() {
            if (pendingDragObject != null) {
                if (launcher.sharedFolder.isOpen()) {
                    launcher.sharedFolder.completeDrop(pendingDragObject);
                } else if (launcher.hideAppsView.isOpen()) {
                    launcher.hideAppsView.onHoverOpen();
                }
            }
        }
    };

    public DesktopDropTarget(final Context context, final AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public DesktopDropTarget(final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Resources resources = getResources();
        hoverColor = resources.getColor(2131755336);
        setDrawable(2130838323);
        // Wires the timer to the hover action; this must happen before any drag reaches the
        // button.
        hoverTimer.callback = hoverAction;
    }

    @Override
    protected final boolean supportsDrag(final DragSource source, final Object dragInfo) {
        return source.supportsDeleteDropTarget() && dragInfo instanceof DesktopShortcut;
    }

    @Override
    public final void onDragOver(final DragObject dragObject) {
        super.onDragOver(dragObject);
        // Repeated onDragOver calls start the timer only while the hovering flag is false.
        if (!hoverTimer.hovering) {
            pendingDragObject = dragObject;
            hoverTimer.start(120L);
        }
    }

    @Override
    public final void onDragExit(final DragObject dragObject) {
        super.onDragExit(dragObject);
        // Resetting the flag lets the next onDragOver start a fresh timer.
        hoverTimer.hovering = false;
        pendingDragObject = null;
    }

    @Override
    public final void onDrop(final DragObject dragObject) {
        // super.onDrop is not called, so no drop animation runs here and the bar is not hidden by
        // this method.
        if (dragObject.dragSource instanceof SharedFolder) {
            launcher.sharedFolder.onDrop(dragObject);
        }
        if (dragObject.dragSource instanceof HideAppsFeatureView) {
            launcher.hideAppsView.onDrop(dragObject);
        }
    }

    /**
     * Left empty, so the base folder and hide-apps cleanup does not run for this target.
     */
    @Override
    public final void completeDrop(final DragObject dragObject) {}
}
