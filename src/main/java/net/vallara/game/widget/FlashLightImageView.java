/*
 * Overlays up to three view-sized flash bitmaps on an image view, each blended with SCREEN at its
 * own alpha. The bitmaps and paint are built at the first layout. The listener classes in this
 * package then write alpha1 to alpha3 and fadeIn directly from their animators and invalidate.
 * onDraw paints each frame whose alpha is non-zero, and stopAnimations, also run on detach,
 * cancels the three animators and clears the alphas.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import unnamed.GameDisplayUtils;
import unnamed.GameLibResources;

public class FlashLightImageView extends AppCompatImageView {

    /**
     * Rendered at the view's size at the first layout and not rebuilt, so a later size change
     * leaves them at the old size.
     */
    public Bitmap frame1;
    public Bitmap frame2;
    public Bitmap frame3;
    /**
     * Values run 0 to 255; while all three are 0, onDraw touches no bitmap and not the paint,
     * which holds before layout has built them.
     */
    public int alpha1;
    public int alpha2;
    public int alpha3;
    /**
     * Set once the frames exist, so later layouts skip rebuilding them.
     */
    public boolean initialized;
    public ValueAnimator animator1;
    public ValueAnimator animator2;
    public ValueAnimator animator3;
    private Paint blendPaint;
    /**
     * Read by FlashPulseUpdateListener to choose its first-pass curves and cleared by
     * FlashPulseEndListener when the animator repeats.
     */
    boolean fadeIn = true;
    private boolean looping = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            frame1 = GameDisplayUtils.drawableToBitmap(getContext(), GameLibResources.Drawables.gamelib_flash_1, getWidth(), getHeight());
            frame2 = GameDisplayUtils.drawableToBitmap(getContext(), GameLibResources.Drawables.gamelib_flash_2, getWidth(), getHeight());
            frame3 = GameDisplayUtils.drawableToBitmap(getContext(), GameLibResources.Drawables.gamelib_flash_3, getWidth(), getHeight());

            alpha1 = 0;
            alpha2 = 0;
            alpha3 = 0;
            blendPaint = new Paint();
            // SCREEN brightens what lies beneath, so overlapping frames add light rather than
            // cover each other.
            blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

            initialized = true;
        }
    }

    public FlashLightImageView(Context context) {
        super(context);
    }

    public FlashLightImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FlashLightImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Cancelling first lets attached end listeners run; the listeners are then removed, and the
     * alphas are zeroed and redrawn regardless of what those listeners did.
     */
    public final void stopAnimations() {
        if (animator1 != null) {
            animator1.cancel();
            animator1.removeAllUpdateListeners();
            animator1.removeAllListeners();
        }

        if (animator2 != null) {
            animator2.cancel();
            animator2.removeAllUpdateListeners();
            animator2.removeAllListeners();
        }

        if (animator3 != null) {
            animator3.cancel();
            animator3.removeAllUpdateListeners();
            animator3.removeAllListeners();
        }

        alpha1 = 0;
        alpha2 = 0;
        alpha3 = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (alpha1 != 0) {
            blendPaint.setAlpha(alpha1);
            canvas.drawBitmap(frame1, 0, 0, blendPaint);
        }

        if (alpha2 != 0) {
            blendPaint.setAlpha(alpha2);
            canvas.drawBitmap(frame2, 0, 0, blendPaint);
        }

        if (alpha3 != 0) {
            blendPaint.setAlpha(alpha3);
            canvas.drawBitmap(frame3, 0, 0, blendPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }
}
