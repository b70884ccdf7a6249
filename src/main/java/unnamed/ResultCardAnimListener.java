package unnamed;

import android.animation.ValueAnimator;

/**
 * Forwards each animation frame to the static ResultCardBase.updateAnimation, together with the
 * card it was created for.
 */
final class ResultCardAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final ResultCardBase card;

    private ResultCardAnimListener(ResultCardBase card) {
        this.card = card;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ResultCardBase card) {
        return new ResultCardAnimListener(card);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ResultCardBase.updateAnimation(card, animator);
    }
}
