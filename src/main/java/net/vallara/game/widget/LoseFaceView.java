/*
 * Draws a tear image and a mouth image over an image view and masks the result with a rounded
 * shape. onLayout sizes both parts as fractions of the view and loads their drawables.
 * LoseFaceBounceUpdateListener writes tearY, mouthY, mouthHeight and scale as the public animator
 * runs, and LoseFaceEndListener clears running. onDraw relies on a changed layout having loaded
 * the drawables, and stopAnimation, also run on detach, cancels and drops the animator.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import unnamed.GameDisplayUtils;
import unnamed.GameLibResources;

public class LoseFaceView extends AppCompatImageView {

    /**
     * Not created in this class; stopAnimation cancels it, removes its listeners and sets it to
     * null.
     */
    public ValueAnimator animator;
    /**
     * Pixels the tear drops at the bounce's midpoint.
     */
    int bounce;
    /**
     * Mouth scale reached at the midpoint; 1 is full size.
     */
    float targetScale;
    float scale;
    public boolean running;
    /**
     * Length in milliseconds, 1200 by default; not read within this class.
     */
    public long duration;

    public Drawable tearDrawable;
    private Shape clipShape;
    /**
     * tearStartY and mouthStartY are rest positions; tearY and mouthY are the current ones that
     * the bounce listener writes.
     */
    int tearStartY;
    int tearY;
    private int tearWidth;
    private int tearLeft;
    private int tearHeight;

    public Drawable mouthDrawable;
    private int mouthWidth;
    private int mouthLeft;
    int mouthStartY;
    int mouthY;
    int mouthBaseHeight;
    int mouthHeight;

    private Paint paint;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            if (clipShape == null) {
                float[] outerRadii = new float[8];
                // Every corner radius is a fixed 1000 px, not derived from the view's size.
                Arrays.fill(outerRadii, 1000f);
                clipShape = new RoundRectShape(outerRadii, null, null);
            }
            clipShape.resize(getWidth(), getHeight());

            // Example for a 200 × 200 view: the tear is 176 wide at left 12, starting at y 49 and
            // 154 tall, so it reaches 203, just past the bottom; the mouth is 20 wide at left 90,
            // starting at y 116 and 36 tall.
            tearWidth = (int) (getWidth() * 0.8813f);
            tearHeight = (int) (getHeight() * 0.7711f);
            tearLeft = (getWidth() - tearWidth) / 2;
            tearStartY = (int) (getHeight() * 0.2486f);
            tearY = tearStartY;
            // Drawables are loaded again on every changed layout, replacing the previous ones.
            tearDrawable = getResources().getDrawable(GameLibResources.Drawables.gamelib_tear);

            mouthWidth = (int) (getWidth() * 0.1017f);
            mouthBaseHeight = (int) (getHeight() * 0.1808f);
            mouthLeft = (getWidth() - mouthWidth) / 2;
            mouthStartY = (int) (getHeight() * 0.5847f);
            mouthY = mouthStartY;
            mouthDrawable = getResources().getDrawable(GameLibResources.Drawables.gamelib_mouth);

            // Resetting height and scale along with the positions puts the face back at rest after
            // a resize.
            mouthHeight = mouthBaseHeight;
            scale = 1;
        }
    }

    public LoseFaceView(Context context, AttributeSet attr) {
        super(context, attr);

        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        duration = 1200;

        // Seven times the value GameDisplayUtils.getScreenScale returns, truncated to whole
        // pixels.
        bounce = (int) (GameDisplayUtils.getScreenScale(getContext()) * 7);
        targetScale = 0.8f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.GREEN);
        // DST_IN lets the clip shape drawn with this paint mask the tear and mouth already on the
        // canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * cancel reaches LoseFaceEndListener while it is attached; running is also cleared here so it
     * ends false even without that listener.
     */
    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }

        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int save = canvas.getSaveCount();
        canvas.save();

        // Bounds are recomputed on each frame from the values the bounce listener writes.
        tearDrawable.setBounds(tearLeft, tearY, tearLeft + tearWidth, tearY + tearHeight);
        tearDrawable.draw(canvas);

        mouthDrawable.setBounds(mouthLeft, mouthY, mouthLeft + mouthWidth, mouthY + mouthHeight);
        mouthDrawable.draw(canvas);

        if (clipShape != null) {
            clipShape.draw(canvas, paint);
        }

        canvas.save();
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

}
