package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Tints a view's background in the colour of its state (the clean center: one colour for a good
 * score, another for a low one), at once or with a short cross-fade.
 */
public final class FeatureEffectHelper {
    private static final long FADE_DURATION = 480;
    private final View view;

    public FeatureEffectHelper(View view) {
        this.view = view;
    }

    /**
     * Cross-fades only from a plain colour background, because the fade needs a start colour. Any
     * other background, or animate false, is replaced at once.
     */
    public void showText(int colorRes, boolean animate) {
        int to = view.getResources().getColor(colorRes, null);
        Drawable background = view.getBackground();
        if (!animate || !(background instanceof ColorDrawable)) {
            view.setBackgroundColor(to);
            return;
        }
        // ArgbEvaluator interpolates alpha, red, green and blue separately and yields an Integer,
        // hence the cast in the listener.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ((ColorDrawable) background).getColor(), to);
        animator.setDuration(FADE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
