/*
 * Moves a LoseFaceView through one down-and-back bounce: at the halfway point the tear has dropped
 * by bounce pixels and the mouth has scaled to targetScale, and both then return to rest.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;

public final class LoseFaceBounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoseFaceView view;

    public LoseFaceBounceUpdateListener(LoseFaceView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (fraction < 0.5f) {
            view.tearY = (int) (view.tearStartY + view.bounce * fraction * 2.0f);
            // With targetScale 0.8, scale is 0.9 at fraction 0.25 and 0.8 at 0.5.
            view.scale = 1 + ((view.targetScale - 1) * 2.0f) * fraction;
        } else {
            view.tearY = (int) (view.tearStartY + view.bounce * (1 - fraction) * 2.0f);
            view.scale = 1 + (((view.targetScale - 1) * 2.0f) * (1 - fraction));
        }

        // Shifting the top by half the lost height keeps the mouth centred: base height 100 at
        // scale 0.8 gives height 80, starting 10 lower.
        view.mouthY = (int) (view.mouthStartY + ((1 - view.scale) * view.mouthBaseHeight / 2.0f));
        view.mouthHeight = (int) (view.mouthBaseHeight * view.scale);
        view.invalidate();
    }
}
