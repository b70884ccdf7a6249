/*
 * Implements the button that unpacks a folder, accepting only non-empty FeatureInfo folders from
 * sources that allow unpacking. On drop it first runs the base completeDrop cleanup, prepares the
 * source view, and then starts the base drop animation, whose end calls this class's completeDrop.
 * That method logs the release and shows an unpack confirmation tip whose callbacks either detach
 * the folder or reset the source's dragging flag.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

import unnamed.DragSource;
import unnamed.DragSourceView;
import unnamed.FeatureInfo;
import unnamed.TipManager;

/**
 * Recieves drop events for sharedfolder.
 *
 */
public class ReleaseDropTarget extends ButtonDropTarget {

    public ReleaseDropTarget(final Context context, final AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public ReleaseDropTarget(final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources r = getResources();
        hoverColor = r.getColor(2131755251);
        setDrawable(2130838357);
    }

    @Override
    protected final boolean supportsDrag(final DragSource source, final Object dragInfo) {
        // check if folder has items
        return source.supportsUnpackDropTarget() && (dragInfo instanceof FeatureInfo)
                && !((FeatureInfo) dragInfo).items.isEmpty();
    }

    @Override
    public final void onDrop(final DragObject dragObject) {
        // The base cleanup is called directly here because this class's completeDrop does not call
        // super.
        super.completeDrop(dragObject);
        if (dragObject.dragSource instanceof DragSourceView) {
            DragSourceView dragSourceView = (DragSourceView) dragObject.dragSource;
            dragSourceView.prepareForDrop();
        }
        super.onDrop(dragObject);
    }

    @Override
    public final void completeDrop(final DragObject dragObject) {
        cellLayoutListener = launcher.workspace.getDragInfo();
        // The cast holds because supportsDrag admits only FeatureInfo.
        final FeatureInfo folder = (FeatureInfo) dragObject.dragInfo;

        // Log 'Released' event
        SharedFolder.logFolderEvent("Desktop_Folder_Released", folder);

        final Runnable unpackCallback = new Runnable() {
            @Override
            public void run() {
                // On confirmation the source is flagged as dragging and the folder's items are
                // detached.
                setDragInProgress(dragObject.dragSource, true);
                launcher.detachItem(folder);
            }
        };

        final Runnable cancelCallback = new Runnable() {
            public void run() {
                setDragInProgress(dragObject.dragSource, false);
            }
        };
        TipManager.getInstance().show(launcher,
                TipManager.TipType.UNPACK_FOLDER_TIP, folder, unpackCallback, cancelCallback);
    }

    /**
     * Sets the dragging flag on a DragSource, if the view supports the flag
     */
    static void setDragInProgress(final DragSource source, final boolean inProgress) {
        if (source instanceof DragSourceView) {
            ((DragSourceView) source).setDragging(inProgress);
        }
    }
}
