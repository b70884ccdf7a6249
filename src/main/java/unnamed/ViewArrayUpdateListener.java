/*
 * Forwards each animation frame to GiftAdController.updateAlpha, along with a view array and a
 * single view, both fixed at creation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The array is held by reference, so changes to its elements during the animation are what
     * updateAlpha sees.
     */
    private final View[] views;
    private final View view;

    private ViewArrayUpdateListener(View[] viewArr, View view) {
        this.views = viewArr;
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View[] viewArr, View view) {
        return new ViewArrayUpdateListener(viewArr, view);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GiftAdController.updateAlpha(this.views, this.view, valueAnimator);
    }
}
