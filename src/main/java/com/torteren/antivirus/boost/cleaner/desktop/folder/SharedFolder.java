package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.Analytics;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.FeatureInfo;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.ShortcutInfo2;

/**
 * An open folder over the desktop, in the DragLayer: its apps in a grid. A tap starts an app, a
 * long-press drags it (out to the desktop through the Desktop drop target).
 */
public class SharedFolder extends FrameLayout implements DragSource, DropTarget, View.OnClickListener,
        View.OnLongClickListener {
    private Launcher launcher;
    /** The folder shown, while open. */
    public FeatureInfo info;
    private boolean open;
    private boolean opening;
    /** The item being dropped on the delete target, until that drop completes. */
    private ItemBase deletingItem;
    public boolean editingTitle;

    public SharedFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        launcher = Launcher.getLauncher(getContext());
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpening() {
        return opening;
    }

    /** Shows folder: the open runnable then finishes the opening. */
    public void open(FeatureInfo folder) {
        info = folder;
        opening = true;
        setVisibility(VISIBLE);
        post(unnamed.SharedFolderOpenRunnable.create(this));
    }

    public void close() {
        if (open || opening) {
            post(unnamed.SharedFolderCloseRunnable.create(this));
        }
    }

    /** The folder is now open. */
    public static void handleOpen(SharedFolder folder) {
        folder.opening = false;
        folder.open = true;
        logFolderEvent("Desktop_Folder_Opened", folder.info);
    }

    /** The folder is now closed. */
    public static void handleClose(SharedFolder folder) {
        folder.open = false;
        folder.opening = false;
        folder.setVisibility(GONE);
        folder.clearDragState();
        folder.info = null;
    }

    public void setIsDeletingItemInfo(ItemBase item) {
        deletingItem = item;
    }

    public void clearDragState() {
        deletingItem = null;
    }

    /**
     * The dragged item leaves the folder for the first free cell of the desktop, and the folder
     * closes.
     */
    public void completeDrop(DragObject d) {
        if (info != null && d.dragInfo instanceof ShortcutInfo2 && info.items.contains(d.dragInfo)) {
            ShortcutInfo2 item = (ShortcutInfo2) d.dragInfo;
            info.remove(item);
            launcher.appModel.deleteItem(item);
            launcher.appModel.addItem(launcher, item, item.itemType, null);
            launcher.refreshBanners();
        }
        close();
    }

    /** Logs a folder event with the folder's size. */
    public static void logFolderEvent(String event, FeatureInfo folder) {
        logFolderEventWithFlag(event, false, folder);
    }

    public static void logFolderEventWithFlag(String event, boolean flurry, FeatureInfo folder) {
        Analytics.logEvent(event, flurry, "count", String.valueOf(folder == null ? 0 : folder.items.size()));
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ShortcutInfo2) {
            launcher.startActivitySafely(v, ((ShortcutInfo2) v.getTag()).intent, v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ShortcutInfo2) || launcher.dragController.isDragging()) {
            return false;
        }
        launcher.workspace.startDrag(v, new android.graphics.Point(v.getWidth() / 2, v.getHeight() / 2), this,
                new unnamed.DragOptions());
        return true;
    }

    // ---- drag source ----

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
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (!success) {
            clearDragState();
        }
    }

    // ---- drop target: an item dropped back on the open folder ----

    @Override
    public boolean isDropEnabled() {
        return open;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo2 && info != null;
    }

    /** An item dropped on the folder (or handed on by the Desktop target) is placed for good. */
    @Override
    public void onDrop(DragObject d) {
        Rect bounds = new Rect();
        getHitRectRelativeToDragLayer(bounds);
        if (d.dragSource == this) {
            // Handed on by the Desktop target (off the folder): the item goes to the desktop.
            if (!bounds.contains(d.x, d.y)) {
                completeDrop(d);
            }
        } else if (info != null && !info.items.contains(d.dragInfo)) {
            ShortcutInfo2 item = (ShortcutInfo2) d.dragInfo;
            info.add(item);
            item.container = info.id;
            launcher.appModel.moveItem(item);
        }
        clearDragState();
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onFlingToDelete(DragObject d, PointF velocity) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        launcher.dragLayer.getViewRect(this, outRect);
    }
}
