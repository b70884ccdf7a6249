/*
 * Animator update listener that hands each frame's ValueAnimator, together with the captured
 * container, to CustomizeContentContainer.applyAnimatorFrame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.CustomizeContentContainer;

public final class ContentAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CustomizeContentContainer container;
    private ContentAnimatorUpdateListener(CustomizeContentContainer contentContainer) {
        this.container = contentContainer;
    }
    /**
     * The constructor is private, so callers get the listener only through this factory and only
     * as the interface type.
     */
    public static ValueAnimator.AnimatorUpdateListener create(CustomizeContentContainer instance) {
        return new ContentAnimatorUpdateListener(instance);
    }
    public final void onAnimationUpdate(ValueAnimator animation) {
        CustomizeContentContainer.applyAnimatorFrame(this.container, animation);
    }
}
