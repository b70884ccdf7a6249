package unnamed;

import android.animation.ValueAnimator;

/**
 * Forwards each animation frame to the static BaseResultCard.updateDefaultViewAnimation, together with the
 * card it was created for.
 */
final class ResultCardAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final BaseResultCard card;

    private ResultCardAnimListener(BaseResultCard card) {
        this.card = card;
    }

    public static ValueAnimator.AnimatorUpdateListener create(BaseResultCard card) {
        return new ResultCardAnimListener(card);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        BaseResultCard.updateDefaultViewAnimation(card, animator);
    }
}
