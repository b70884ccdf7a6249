package com.torteren.antivirus.boost.cleaner.desktop.hideapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.ItemBase;

/**
 * The hidden-apps panel over the desktop. Items dragged out of it may go back to the desktop
 * through the Desktop and Unhide drop targets. Nothing in the app opens it yet.
 */
public class HideAppsFeatureView extends FrameLayout implements DragSource {
    private boolean open;
    private boolean opening;
    /** The item being dropped on the delete target, until that drop completes. */
    private ItemBase deletingItem;

    public HideAppsFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setIsDeletingItemInfo(ItemBase item) {
        deletingItem = item;
    }

    public void clearDragState() {
        deletingItem = null;
    }

    /** An item hovered over the Desktop target: the panel steps aside so it can be dropped. */
    public void onHoverOpen() {
        // GONE also takes the panel out of layout, so the desktop beneath can take the drop.
        setVisibility(View.GONE);
        open = false;
    }

    /** An item of this panel was dropped on the Desktop or Unhide target. */
    public void onDrop(DropTarget.DragObject dragObject) {
        clearDragState();
    }

    /**
     * The panel's items may be dragged to the delete, app info and uninstall targets.
     */
    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsUninstallDropTarget() {
        return true;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // A failed drop clears the held item here; after a successful one, clearing is left to
        // onDrop.
        if (!success) {
            clearDragState();
        }
    }
}
