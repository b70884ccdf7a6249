/*
 * When an animation ends, sets the controller's icon to a fixed image and then runs an optional
 * follow-up action.
 */
package unnamed;

import android.animation.Animator;

public final class PromotionEndListener extends AnimationEndListener {

    final FolderPromotionController controller;
    final Runnable endAction;

    public PromotionEndListener(FolderPromotionController controller, Runnable endAction) {
        this.controller = controller;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.iconView.setImageResource(2130838227);
        // The end action is optional, and a null value skips it.
        if (endAction != null) {
            endAction.run();
        }
    }
}
