package com.torteren.antivirus.boost.cleaner.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.HashSet;

import unnamed.DragView;
import unnamed.Launcher;

/**
 * The layer holding the desktop and everything dragged over it; places are given in its
 * coordinates.
 */
public class DragLayer extends FrameLayout {
    /** How an animated drag view ends: it goes from the layer. */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    /** Drag views an animation has taken over from the drag. */
    private final HashSet<View> animating = new HashSet<>();

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Top-left of view in this layer's coordinates. */
    public void getViewLocation(View view, int[] coords) {
        // Subtracts the layer's window position from the view's. For example, a layer at (0, 75)
        // and a view at (40, 275) give (40, 200).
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
        // The rect uses the view's unscaled width and height.
        rect.set(coords[0], coords[1], coords[0] + view.getWidth(), coords[1] + view.getHeight());
    }

    /**
     * While an item is dragged, every touch goes to the drag. A touch beside the action sheet
     * closes it and ends the drag it belongs to.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        // During a drag, returning the drag controller's result takes touches away from the
        // children, so the whole gesture goes to the drag.
        if (launcher.dragController != null && launcher.dragController.isDragging()) {
            return launcher.dragController.onTouchEvent(ev);
        }
        // Only ACTION_DOWN is checked, so a gesture that is already running is not cut off.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && launcher.actionSheet != null
                && launcher.actionSheet.isShowing()) {
            Rect sheet = new Rect();
            getViewRect(launcher.actionSheet, sheet);
            // The event's x and y are in this layer's coordinates, the same space as the rect from
            // getViewRect.
            if (!sheet.contains((int) ev.getX(), (int) ev.getY())) {
                launcher.dismissActionSheet();
                launcher.workspace.endDrag(launcher.workspace.getDragInfo());
                // Returning true consumes the gesture, so the touch beside the sheet does not also
                // reach the desktop below.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        // Events that follow an intercepted drag touch arrive here.
        if (launcher.dragController != null && launcher.dragController.isDragging()) {
            return launcher.dragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public boolean isAnimating(View view) {
        return animating.contains(view);
    }

    /**
     * Moves view from the rect from to the rect to (both in this layer), scaling it to
     * finalScaleX/Y and fading it to finalAlpha; onComplete runs at the end.
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
            final float finalScaleX, final float finalScaleY, int duration, final Interpolator motionInterpolator,
            final Interpolator alphaInterpolator, Runnable onComplete, int animationEndStyle, View anchorView) {
        // Start values are read when the call is made, so the animation begins from the view's
        // current scale and alpha.
        final float initialScaleX = view.getScaleX();
        final float initialScaleY = view.getScaleY();
        final float initialAlpha = view.getAlpha();
        animateView(view, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float motion = motionInterpolator == null ? t : motionInterpolator.getInterpolation(t);
                float fade = alphaInterpolator == null ? t : alphaInterpolator.getInterpolation(t);
                // The rects' left and top become the view's translation. For example, from.left
                // 100, to.left 300 and motion 0.5 give 200.
                view.setTranslationX(from.left + (to.left - from.left) * motion);
                view.setTranslationY(from.top + (to.top - from.top) * motion);
                // Scale follows the raw t, not either interpolator.
                view.setScaleX(initialScaleX + (finalScaleX - initialScaleX) * t);
                view.setScaleY(initialScaleY + (finalScaleY - initialScaleY) * t);
                view.setAlpha(initialAlpha + (finalAlpha - initialAlpha) * fade);
            }
        }, duration, null, onComplete, animationEndStyle, anchorView);
    }

    /** Runs update from 0 to 1 over duration ms on view; onComplete runs at the end. */
    public void animateView(final DragView view, ValueAnimator.AnimatorUpdateListener update, int duration,
            TimeInterpolator interpolator, final Runnable onComplete, final int animationEndStyle, View anchorView) {
        // The view is marked before the start, so isAnimating is true from the first frame.
        animating.add(view);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(update);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view leaves the set before onComplete runs, and the view is only removed
                // after onComplete.
                animating.remove(view);
                if (onComplete != null) {
                    onComplete.run();
                }
                // Only ANIMATION_END_DISAPPEAR removes the view; with any other style the view
                // stays in place.
                if (animationEndStyle == ANIMATION_END_DISAPPEAR) {
                    view.remove();
                }
            }
        });
        animator.start();
    }
}
