/*
 * Implements the delete button of the drop target bar. It accepts deletable items from sources
 * that allow the delete target. On drop it removes the item, asks for confirmation through a tip
 * before removing a folder, or removes a feature from the app drawer, logging analytics along the
 * way. A fling to delete runs its own animation toward the button and then completes and finishes
 * the drag directly. Workspace drag info is held in cellLayoutListener during a drop and handed
 * back at the end of completeDrop.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

import unnamed.Analytics;
import unnamed.AppInfoItem;
import unnamed.DragSource;
import unnamed.DragSourceView;
import unnamed.FeatureInfo;
import unnamed.FeatureItem;
import unnamed.FlingDeleteAnimator;
import unnamed.IconHelper;
import unnamed.ItemBase;
import unnamed.RiskItem;
import unnamed.DesktopShortcut;
import unnamed.TipManager;
import unnamed.DragController;

/**
 * Drop target that accepts items that should be deleted.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(final Context context, final AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public DeleteDropTarget(
            final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources r = getResources();
        hoverColor = r.getColor(2131755251);
        // Sets both the icon and the drawable whose size the drop animations target.
        setDrawable(2130838358);
    }

    /**
     * Accepts DesktopShortcut items, except IconHelper items whose type is 19, as well as
     * AppInfoItem, FeatureInfo and FeatureItem items.
     */
    public static boolean isDeletable(final Object info) {
        // Static so it can be called without a button instance; null or any other type yields
        // false.
        return (info instanceof DesktopShortcut && (!(info instanceof IconHelper)
                || ((IconHelper) info).featureType != 19))
                || info instanceof AppInfoItem || info instanceof FeatureInfo
                || info instanceof FeatureItem;
    }

    @Override
    protected final boolean supportsDrag(final DragSource source, final Object dragInfo) {
        // The source must allow the delete target and the item must be deletable.
        return source.supportsDeleteDropTarget() && isDeletable(dragInfo);
    }

    @Override
    public final void onDrop(final DragObject dragObject) {
        super.onDrop(dragObject);
        // Captured so that completeDrop can return it through clearDragInfo.
        cellLayoutListener = launcher.workspace.getDragInfo();

        // A folder dragged from a source view is prepared for the drop before removal.
        if (dragObject.dragSource instanceof DragSourceView
                && dragObject.dragInfo instanceof FeatureInfo) {
            DragSourceView dragSourceView = (DragSourceView) dragObject.dragSource;
            dragSourceView.prepareForDrop();
        }
    }

    @Override
    public final void completeDrop(final DragObject dragObject) {
        super.completeDrop(dragObject);
        // The cast relies on supportsDrag having admitted only the types listed in isDeletable.
        final ItemBase itemBase = (ItemBase) dragObject.dragInfo;
        // Resets the hide-apps deleting mark set in ButtonDropTarget.onDrop.
        launcher.hideAppsView.setIsDeletingItemInfo(null);
        if (dragObject.dragSource instanceof Workspace || dragObject.dragSource instanceof SharedFolder) {
            // Resets the folder's deleting mark only for items that live in a folder.
            if (itemBase.isInFolder()) {
                launcher.sharedFolder.setIsDeletingItemInfo(null);
            }
            // Folders are removed only after the tip's confirmation; cancelling just resets the
            // source's dragging flag.
            if (itemBase instanceof FeatureInfo) {
                // Show confirmation for removing a folder
                final Runnable deleteCallback = new Runnable() {
                    public void run() {
                        // The source is flagged as dragging before the folder is removed.
                        setDragInProgress(dragObject.dragSource, true);
                        launcher.removeItem(itemBase, (View) null);
                        SharedFolder.logFolderEvent("Desktop_Folder_Removed",
                                (FeatureInfo) itemBase);
                    }
                };

                final Runnable cancelCallback = new Runnable() {
                    public void run() {
                        setDragInProgress(dragObject.dragSource, false);
                    }
                };
                TipManager.getInstance().show(launcher,
                        TipManager.TipType.REMOVE_FOLDER_TIP, itemBase, deleteCallback, cancelCallback);
            } else {
                // Other items are removed at once, and the analytics type records whether they
                // came from the desktop or a folder.
                launcher.removeItem(itemBase, null);
                if (dragObject.dragSource instanceof Workspace) {
                    Analytics.logEvent("AppManage_IconRemovedFrom", true,
                            new String[]{"type", "Desktop"});
                }
                if (dragObject.dragSource instanceof SharedFolder) {
                    Analytics.logEvent("AppManage_IconRemovedFrom", true,
                            new String[]{"type", "Folder"});
                }
            }
            // Feature icons also log their feature type name, whichever branch above ran.
            if (itemBase instanceof IconHelper) {
                final IconHelper item = (IconHelper) itemBase;
                final String name = IconHelper.featureTypeName(item.featureType);
                Analytics.logEvent("Desktop_Feature_Removed", true, new String[]{"type", name});
            }
        } else if (dragObject.dragSource instanceof AllAppsContainerView
                && itemBase instanceof FeatureItem) {
            // From the app drawer only feature items are removed, through removeFromAppDrawer.
            launcher.removeFromAppDrawer((RiskItem) itemBase);
            Analytics.logEvent("AppDrawer_Feature_Removed",
                    new String[]{"type", "" + itemBase.itemType});
        }

        // Runs on every path, returning the captured drag info and clearing the field for the next
        // drop.
        launcher.workspace.clearDragInfo(cellLayoutListener);
        cellLayoutListener = null;
    }

    /**
     * Sets the dragging flag on a DragSource, if the view supports the flag
     */
    static void setDragInProgress(final DragSource source, final boolean inProgress) {
        // Any source that is not a DragSourceView is left unchanged.
        if (source instanceof DragSourceView) {
            ((DragSourceView) source).setDragging(inProgress);
        }
    }

    @Override
    public final void onFlingToDelete(final DragObject dragObject, final PointF vel) {

        if (dragObject.dragSource instanceof DragSourceView
                && dragObject.dragInfo instanceof FeatureInfo) {
            DragSourceView dragSourceView = (DragSourceView) dragObject.dragSource;
            dragSourceView.prepareForDrop();
        }
        // The tint is cleared and the current scale recorded before the fling animator takes over
        // the drag view.
        dragObject.dragView.setColor(0);
        dragObject.dragView.initialScale = dragObject.dragView.getScaleX();

        final DragLayer dragLayer = launcher.dragLayer;
        // The fling ends in the same icon-centred rectangle that a normal drop animates into.
        final FlingDeleteAnimator daa = new FlingDeleteAnimator(dragObject, vel,
                computeCenteredRect(dragObject.dragView.getMeasuredWidth(),
                        dragObject.dragView.getMeasuredHeight(), drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight()),
                dragLayer);
        final int duration = daa.getDuration();

        final long startTime = AnimationUtils.currentAnimationTimeMillis();
        // The first call only advances the phase; the second fixes an offset equal to the fraction
        // of the duration already elapsed, capped at 0.5. With a 400 ms duration and 100 ms
        // elapsed the offset is 0.25, so an input of 0.5 returns 0.75, and the result never
        // exceeds 1.
        final TimeInterpolator alphaInterpolator = new TimeInterpolator() {

            private int phase = -1;
            private float progress = 0;

            @Override
            public float getInterpolation(final float v) {
                if (phase < 0) {
                    phase++;
                } else if (phase == 0) {
                    progress = Math.min(.5f,
                            (float) (AnimationUtils.currentAnimationTimeMillis() - startTime)
                                    / duration);
                    phase++;
                }
                return Math.min(1, progress + v);
            }
        };
        final Runnable onAnimationEndRunnable = new Runnable() {
            @Override
            public void run() {
                // Opens all apps from the spring-loaded state, completes the drop and then ends
                // the drag through DragController.
                launcher.openAllAppsFromSpringLoaded();
                completeDrop(dragObject);
                DragController.finishDrag(dragObject);
            }
        };
        dragLayer.animateView(dragObject.dragView, daa, duration, alphaInterpolator,
                onAnimationEndRunnable, 0, null);
    }
}
