/*
 * When the animation it is attached to ends, it clears the controller's showGift, adLoading,
 * pendingRefresh and animating flags, returning the gift to its idle state.
 */
package unnamed;

import android.animation.Animator;

public final class ResetListener extends AnimationEndListener {
    public ResetListener(GiftAdController giftAdController) {
        owner = giftAdController;
    }

    private final GiftAdController owner;

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.showGift = false;
        owner.adLoading = false;
        owner.pendingRefresh = false;
        owner.animating = false;
    }
}
