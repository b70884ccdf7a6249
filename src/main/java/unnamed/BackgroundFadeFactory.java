/*
 * Animator update listener that carries a CleanCenterView and an expanding flag. On every frame of
 * the ValueAnimator it is attached to, it calls CleanCenterView.updateBackgroundAlpha with the
 * view, the flag and the animator. create returns it typed as the listener interface.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.updateBackgroundAlpha with the captured view and flag.
 */
public final class BackgroundFadeFactory implements ValueAnimator.AnimatorUpdateListener {
    private final CleanCenterView view;
    private final boolean isExpanding;
    private BackgroundFadeFactory(CleanCenterView view, boolean isExpanding) {
        this.view = view;
        this.isExpanding = isExpanding;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.updateBackgroundAlpha(this.view, this.isExpanding, animator);
    }
    public static ValueAnimator.AnimatorUpdateListener create(CleanCenterView view, boolean isExpanding) {
        return new BackgroundFadeFactory(view, isExpanding);
    }
}
