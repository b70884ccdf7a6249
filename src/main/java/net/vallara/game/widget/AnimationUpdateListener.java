package net.vallara.game.widget;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final
    VioletEdgeView view;

    public AnimationUpdateListener(VioletEdgeView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (view.edgeBitmap != null) {
            final float ratio = valueAnimator.getAnimatedFraction();
            // The edge moves out and back. With width 300, edge 187 and travel 487, fraction 0
            // gives -187, 0.5 gives 300 and 1 gives -187 again.
            if (ratio < 0.5f) {
                // start out of screen and move towards the right
                view.offsetX = -(float) view.edgeBitmap.getWidth() + ratio * 2 * view.travelWidth;
            } else {
                // then move back to the left and out of screen
                view.offsetX = view.viewWidth - ratio * 2 * view.travelWidth + view.travelWidth;
            }
            view.invalidate();
        }
    }
}
