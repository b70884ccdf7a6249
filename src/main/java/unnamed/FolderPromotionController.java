/*
 * Controls a folder's drop-down promotion panel. The constructor finds the panel, its icon, its
 * close button and its content view, and sends icon and close clicks to the folder. hide slides
 * the panel by translating it to getTargetTranslationY and then swaps the icon image.
 * PromotionEndListener and ShakeAnimationRunnable also write to this controller's iconView and
 * shakeAnimator. height and footerHeight are public and must be set from outside before the target
 * translation is meaningful.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderPromotionContentView;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

public final class FolderPromotionController {

    /**
     * hide sets this to 1. No other code here changes it.
     */
    public int state;

    public int promotionColor;

    public Paint paint = new Paint();

    public Rect rect = new Rect();

    /**
     * The most recent slide animation, kept so that cancelAnimation can stop it.
     */
    public ViewPropertyAnimator animator;

    /**
     * Set by ShakeAnimationRunnable and cleared by cancelShakeAnimation.
     */
    ObjectAnimator shakeAnimator;
    public SharedFolder folder;
    public View contentView;
    public ImageView iconView;
    public FolderPromotionContentView promotionContent;
    public int height;
    public int footerHeight;
    private int offset;
    private int gap;

    public FolderPromotionController(SharedFolder folder) {
        this.folder = folder;

        contentView = folder.findViewById(R.id.folder_shortcuts_drop_down);

        iconView = (ImageView) folder.findViewById(R.id.folder_shortcuts_drop_down_icon);

        View closeIcon = folder.findViewById(R.id.folder_shortcut_drop_down_close_button);
        promotionContent = (FolderPromotionContentView) folder.findViewById(R.id.folder_shortcut_drop_down_promotion_content);

        iconView.setOnClickListener(folder);
        closeIcon.setOnClickListener(folder);

        Context context = folder.getContext();
        Resources res = context.getResources();
        // The promotion color is read once and also applied to the shared paint.
        promotionColor = ContextCompat.getColor(context, 2131755237);
        paint.setColor(promotionColor);
        offset = res.getDimensionPixelOffset(2131493457);
        gap = res.getDimensionPixelSize(2131493241);
    }

    /**
     * Hides the shortcuts drop down.
     *
     * @param animate Whether we should animate the drop down's disappearance.
     */
    public final void hide(boolean animate) {
        // The state is recorded before any animation starts, so it already reads 1 while the panel
        // is still moving.
        state = 1;
        // Stops a slide that is still running, so that two translations do not fight over the
        // panel.
        cancelAnimation();
        if (animate) {
            animator = contentView.animate()
                    .translationY(getTargetTranslationY())
                    .setDuration(AnimatorHelper.getDefaultDuration())
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // In the animated case the icon only changes when the slide ends.
                            iconView.setImageResource(2130838228);
                        }
                    });
            animator.start();
        } else {
            contentView.setTranslationY(getTargetTranslationY());
            iconView.setImageResource(2130838228);
        }
    }

    public final void cancelShakeAnimation() {
        // Nulling the field makes repeated calls do nothing and lets ShakeAnimationRunnable start
        // a new shake from scratch.
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    public final void hideView() {
        // GONE takes the panel out of layout, unlike hide, which only moves it.
        contentView.setVisibility(View.GONE);
    }

    /**
     * Cancel animation.
     */
    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final int getTargetTranslationY() {
        // For example, height 400, offset 20, gap 8 and footerHeight 50 give a translation of 322
        // pixels.
        return (int) height - offset - gap - footerHeight;
    }
}
