/*
 * create captures the two ring views so that an animator can take them as one update listener. On
 * every frame, both views and the animator go to the static rotateRingsOpposite.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.rotateRingsOpposite for the two captured rings.
 */
public final class RingRotationFactory implements ValueAnimator.AnimatorUpdateListener {
    private final ImageView outer;
    private final ImageView inner;
    /**
     * The constructor is private: instances come only from create, typed as the plain listener
     * interface.
     */
    private RingRotationFactory(ImageView outer, ImageView inner) {
        this.outer = outer;
        this.inner = inner;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.rotateRingsOpposite(this.outer, this.inner, animator);
    }
    public static ValueAnimator.AnimatorUpdateListener create(ImageView outer, ImageView inner) {
        return new RingRotationFactory(outer, inner);
    }
}
