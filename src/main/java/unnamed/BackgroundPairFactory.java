/*
 * Animator update listener that carries a CleanCenterView plus expanding and head-page flags. On
 * every animation frame it passes the view, both flags and the animator to
 * CleanCenterView.updateBackgroundAlphaPair. Each listener holds fixed values, so a different
 * combination of flags needs a new instance from create.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.updateBackgroundAlphaPair with the captured view and flags.
 */
public final class BackgroundPairFactory implements ValueAnimator.AnimatorUpdateListener {
    private final CleanCenterView view;
    private final boolean isExpanding;
    private final boolean isHeadPage;
    private BackgroundPairFactory(CleanCenterView view, boolean isExpanding, boolean isHeadPage) {
        this.view = view;
        this.isExpanding = isExpanding;
        this.isHeadPage = isHeadPage;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.updateBackgroundAlphaPair(this.view, this.isExpanding, this.isHeadPage, animator);
    }
    public static ValueAnimator.AnimatorUpdateListener create(CleanCenterView view, boolean isExpanding, boolean isHeadPage) {
        return new BackgroundPairFactory(view, isExpanding, isHeadPage);
    }
}
