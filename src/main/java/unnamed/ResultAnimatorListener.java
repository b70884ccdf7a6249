/*
 * Forwards every frame of a value animation to the result activity's static
 * onColorAnimationUpdate, passing along both the activity it was created with and the animator;
 * instances are made only through create.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;

public final class ResultAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final AntivirusScanResultActivity activity;

    private ResultAnimatorListener(AntivirusScanResultActivity activity) {
        this.activity = activity;
    }

    public static ValueAnimator.AnimatorUpdateListener create(AntivirusScanResultActivity activity) {
        return new ResultAnimatorListener(activity);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AntivirusScanResultActivity.onColorAnimationUpdate(activity, animation);
    }
}
