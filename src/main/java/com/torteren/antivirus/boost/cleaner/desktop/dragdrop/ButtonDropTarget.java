/*
 * Provides the shared behaviour of the drop target buttons that appear while an item is dragged.
 * On drag start each button asks its subclass's supportsDrag whether it takes the dragged item,
 * and shows or hides its parent container to match. onDragEnter and onDragExit then drive the
 * ripple state held in that ButtonDropTargetContainer. On drop, the drag view is animated into the
 * button's icon area, and when the animation ends the bar hides and completeDrop runs, which
 * subclasses override to act on the item. The acceptsDrop flag, set at drag start and cleared at
 * drag end, gates isDropEnabled.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.desktop.AlternativeDropTargetBar;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;
import com.torteren.antivirus.boost.cleaner.desktop.hideapps.HideAppsFeatureView;

import unnamed.AnimatorHelper;
import unnamed.DensityUtils;
import unnamed.DragController;
import unnamed.DragSource;
import unnamed.DragView;
import unnamed.DropTarget;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.PrefsHelper;

/**
 * Base class for the drop target buttons shown while an item is being dragged. A button is only
 * shown when it accepts the current drag, as decided by {@link #supportsDrag}.
 */
public abstract class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {

    /**
     * Set through setLauncher; onDrop, isDropEnabled and the hit-rect and centring helpers all
     * dereference it, so it must be set before any drag reaches this button.
     */
    protected Launcher launcher;
    /**
     * Used by onDrop to mark the bar as animating and to hide it once the drop animation ends.
     */
    protected AlternativeDropTargetBar dropTargetBar;
    /**
     * Extra pixels added below the button's hit rectangle, read from a dimension resource when the
     * view is constructed.
     */
    private int hitSlop = getResources().getDimensionPixelSize(2131493221);

    // Drawables
    protected Drawable drawable;
    /**
     * Captured after inflation so that onDragStart can restore the inflated text colours.
     */
    protected ColorStateList textColors;
    /**
     * Tint for the drag view and the ripple while hovering; it stays 0 unless a subclass sets it
     * in onFinishInflate.
     */
    protected int hoverColor = 0;
    /**
     * Length in milliseconds of the animation that carries the dropped view into the icon.
     */
    private static int animationDuration = 285;
    /**
     * Created on the first onDragEnter and reused after that, and only when fastRipple is off.
     */
    ColorMatrix colorMatrix;

    // Drop state
    protected boolean acceptsDrop;
    /**
     * Cancelled and cleared at every drag start before the text colours are restored.
     */
    private AnimatorSet colorAnimator;
    /**
     * Workspace drag info that a subclass takes during a drop and hands back to clearDragInfo when
     * the drop completes.
     */
    protected CellLayout.CellLayoutCallback cellLayoutListener;

    public ButtonDropTarget(final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    public ButtonDropTarget(final Context context, final AttributeSet attributes) {
        this(context, attributes, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Saved before any drag changes the colour, so onDragStart can always return to these
        // colours.
        textColors = getTextColors();

        // Reads the launcher from the context rather than the launcher field; when the device
        // profile hides labels the text is emptied so only the icon shows.
        final Launcher launcher = Launcher.getInstance(getContext());
        if (launcher.deviceProfile.hideLabels()) {
            setText("");
        }
    }

    /**
     * Relative compound drawables require API 17.
     */
    @TargetApi(17)
    protected void setDrawable(final int d) {
        // The loaded drawable is kept because onDrop and the fling path use its intrinsic size as
        // the target box, and onDragStart clears its colour filter.
        drawable = getResources().getDrawable(d);
        // In RTL layouts the relative setter puts the icon on the start side, which is the right
        // edge.
        if (PrefsHelper.isRtl) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setLauncher(final Launcher l) {
        launcher = l;
    }

    public void setDropTargetBar(final AlternativeDropTargetBar b) {
        dropTargetBar = b;
    }

    /**
     * The parent must be a ButtonDropTargetContainer; any other parent makes this cast throw.
     */
    public ButtonDropTargetContainer getContainer() {
        return (ButtonDropTargetContainer) getParent();
    }

    /**
     * Ignores flings by default; DeleteDropTarget overrides this.
     */
    @Override
    public void onFlingToDelete(final DragObject dragObject, final PointF vel) {}

    @Override
    public final void onDragEnter(final DragObject dragObject) {
        // Change the drag view if we are hovering over the drop target
        dragObject.dragView.setColor(hoverColor);
        if (!PrefsHelper.fastRipple) {
            if (colorMatrix == null) {
                colorMatrix = new ColorMatrix();
            }
            DragView.setColorMatrix(hoverColor, colorMatrix);
        }
        // setRippleColor also forces the paint to a fixed translucent alpha.
        getContainer().setRippleColor(hoverColor);
        final ButtonDropTargetContainer container = getContainer();
        // The maximum diameter is the container's diagonal, so a centred circle of that size
        // covers all four corners; for a 300×400 px container this gives 500.
        container.rippleMaxDiameter = (int) Math.ceil(Math.hypot(container.getWidth(),
                container.getHeight()));
        // Speed grows with the square root of the diagonal: at a density of 1, 500 px gives
        // sqrt(500/400)*18 ≈ 20 px per frame, so the circle is filled after 13 frames (radius 260
        // gives a diameter of 520, which is over 500).
        container.rippleSpeed = (int) ((float) Math.sqrt((float) container.rippleMaxDiameter
                / DensityUtils.dp(400.0f)) * DensityUtils.dp(18.0f));
        container.animationState = ButtonDropTargetContainer.AnimationState.GROWING;
        // Resetting the frame time keeps the first redraw from counting the time since an earlier
        // animation as elapsed frames.
        container.lastFrameTime = SystemClock.uptimeMillis();
        container.invalidate();
    }

    @Override
    public void onDragOver(final DragObject d) {}

    @Override
    public void onDragExit(final DragObject dragObject) {
        // An accepted drag keeps the hover tint, because the view is about to animate into the
        // button; otherwise the tint is cleared to 0.
        if (!dragObject.accepted) {
            dragObject.dragView.setColor(0);
        } else {
            dragObject.dragView.setColor(hoverColor);
        }
        final ButtonDropTargetContainer container = getContainer();
        // Shrinking starts from whatever radius the growing or filled phase reached.
        container.animationState = ButtonDropTargetContainer.AnimationState.SHRINKING;
        container.lastFrameTime = SystemClock.uptimeMillis();
        container.invalidate();
    }

    @Override
    public final void onDragStart(final DragSource source, final Object info) {
        // Check whether this target accepts the dragged item
        acceptsDrop = supportsDrag(source, info);

        // Reset the drawable and text colors
        drawable.setColorFilter(null);
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        setTextColor(textColors);
        // Hides the whole container, not just the text view, so buttons that reject the item take
        // no space in the bar.
        final ViewGroup group = (ViewGroup) getParent();
        group.setVisibility(acceptsDrop ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean acceptDrop(final DragObject d) {
        // Re-evaluates supportsDrag with the drop's own source and item instead of trusting
        // acceptsDrop.
        return supportsDrag(d.dragSource, d.dragInfo);
    }

    @Override
    public final boolean isDropEnabled() {
        // Drops are refused while the shared folder or the hide-apps view is still opening.
        return acceptsDrop && !launcher.sharedFolder.isOpening()
                && !launcher.hideAppsView.isOpening();
    }

    @Override
    public final void onDragEnd() {
        // Cleared so that only the next onDragStart can enable drops again.
        acceptsDrop = false;
    }

    /**
     * Decides per drag source and dragged object whether this button is shown and accepts the
     * drop.
     */
    protected abstract boolean supportsDrag(DragSource source, Object info);

    @Override
    public void onDrop(final DragObject dragObject) {
        final DragLayer dragLayer = launcher.dragLayer;
        final Rect from = new Rect();
        // from is the drag view's current rectangle in drag-layer coordinates.
        dragLayer.getViewRect(dragObject.dragView, from);
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // to has the icon's size and is offset so that the drag view, at its measured size, is
        // centred on the icon.
        final Rect to = computeCenteredRect(dragObject.dragView.getMeasuredWidth(),
                dragObject.dragView.getMeasuredHeight(), width, height);
        // Scale is the icon width over the drag view's width; a 48 px icon and a 96 px view give
        // 0.5.
        final float scale = (float) to.width() / from.width();

        dropTargetBar.animating = true;
        final Runnable onAnimationEndRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the follow-up work if the launcher was destroyed while the animation ran.
                if (!launcher.isDestroyed()) {
                    dropTargetBar.hide();
                    launcher.scheduleRevealAfterDelay(true, 0);
                    completeDrop(dragObject);
                }
            }
        };
        // Marks the item as being deleted in an open folder or hide-apps view before the animation
        // starts; DeleteDropTarget.completeDrop resets the hide-apps mark, and the folder mark for
        // items inside a folder, to null.
        if (this instanceof DeleteDropTarget) {
            final SharedFolder sharedFolder = launcher.sharedFolder;
            if (sharedFolder.isOpen() && dragObject.dragInfo instanceof ItemBase) {
                sharedFolder.setIsDeletingItemInfo((ItemBase) dragObject.dragInfo);
            }
            final HideAppsFeatureView hideAppsView = launcher.hideAppsView;
            if (hideAppsView.isOpen() && dragObject.dragInfo instanceof ItemBase) {
                hideAppsView.setIsDeletingItemInfo((ItemBase) dragObject.dragInfo);
            }
        }
        // The view decelerates and then accelerates toward the icon, and the runnable runs when
        // the animation ends.
        dragLayer.animateView(dragObject.dragView, from, to, scale, 0.1f, 0.1f, animationDuration,
                (Interpolator) AnimatorHelper.DECELERATE_INTERPOLATOR,
                (Interpolator) AnimatorHelper.ACCELERATE_INTERPOLATOR,
                onAnimationEndRunnable, 0, null);
    }

    /**
     * To be overridden by subclasses when drop is complete
     */
    public void completeDrop(final DragObject dragObject) {
        // Subclasses call this first; it clears the drag state of an open folder or hide-apps view
        // for ItemBase items.
        final SharedFolder sharedFolder = launcher.sharedFolder;
        if (sharedFolder.isOpen() && dragObject.dragInfo instanceof ItemBase) {
            sharedFolder.clearDragState();
        }
        final HideAppsFeatureView hideAppsView = launcher.hideAppsView;
        if (hideAppsView.isOpen() && dragObject.dragInfo instanceof ItemBase) {
            hideAppsView.clearDragState();
        }
    }

    @Override
    public final void getHitRectRelativeToDragLayer(final Rect outRect) {
        // getHitRect is in parent coordinates; after the bottom is extended, offsetTo moves the
        // rectangle to drag-layer coordinates and keeps its size, so a 100×60 button with a 10 px
        // slop yields 100×70.
        super.getHitRect(outRect);
        // Extend the hit area below the button by the slop
        outRect.bottom += hitSlop;

        final int[] coords = new int[2];
        launcher.dragLayer.getViewLocation(this, coords);
        outRect.offsetTo(coords[0], coords[1]);
    }

    /**
     * Returns an inner-sized rectangle whose top-left is where an outer-sized view must sit to be
     * centred on the icon: for a button at (0,0) that is 60 px high, with 8 px padding, a 48×48
     * icon and a 96×96 view, the icon box is (8,6,56,54) and shifting by (-24,-24) gives
     * (-16,-18,32,30), whose 96×96 view has the centre (32,30).
     */
    protected final Rect computeCenteredRect(final int outerWidth, final int outerHeight,
            final int innerWidth, final int innerHeight) {
        final DragLayer dragLayer = launcher.dragLayer;
        final Rect bounds = new Rect();
        dragLayer.getViewRect(this, bounds);

        int left;
        int right;
        // In RTL the icon box is measured leftward from the right edge inside the padding.
        if (DensityUtils.isLayoutRtl()) {
            right = bounds.right - getPaddingRight();
            left = right - innerWidth;
        } else {
            left = bounds.left + getPaddingLeft();
            right = left + innerWidth;
        }
        // Vertically centres the icon box within the button's measured height.
        final int centerY = bounds.top + (getMeasuredHeight() - innerHeight) / 2;
        bounds.set(left, centerY, right, centerY + innerHeight);
        bounds.offset(-(outerWidth - innerWidth) / 2, -(outerHeight - innerHeight) / 2);
        return bounds;
    }

    public int getTextColor() {
        // Returns the default colour of the current text colour list.
        return getTextColors().getDefaultColor();
    }
}
