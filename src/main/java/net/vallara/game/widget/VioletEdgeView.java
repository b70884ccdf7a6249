/*
 * An image view that, while its animating flag is set, paints two bitmaps over its own image at a
 * horizontal offset and then draws a rounded-rectangle shape over them with a DST_IN paint.
 * onSizeChanged builds the bitmaps and sets the start offset and travel distance.
 * AnimationUpdateListener moves offsetX on each frame and invalidates, and AnimationEndListener
 * clears animating at the end. onLayout sizes the rounded shape, and stopAnimation, which also
 * runs on detach, cancels and drops the animator. A flag decides whether touches are consumed.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import unnamed.GameDisplayUtils;
import unnamed.GameLibResources;

public class VioletEdgeView extends AppCompatImageView {
    /**
     * Assigned from outside this class; stopAnimation cancels it, strips its listeners and sets it
     * back to null.
     */
    public ValueAnimator animator;
    /**
     * onDraw paints the overlay only while this is true; AnimationEndListener and stopAnimation
     * reset it.
     */
    public boolean animating;

    /**
     * Left edge of the edge bitmap in view pixels; it starts at minus the bitmap width, which
     * places the bitmap entirely left of the view.
     */
    float offsetX;
    float viewWidth;
    /**
     * viewWidth plus the edge bitmap width: the distance from fully off the left side to fully off
     * the right side. For example, a 400x50 view gives a 93 px wide bitmap, since (int)(1.87*50) =
     * 93, and a travel of 493.
     */
    float travelWidth;

    public Bitmap edgeBitmap;
    public Bitmap moveBitmap;

    Matrix matrix;
    private Paint bitmapPaint;
    private Paint maskPaint;

    /**
     * Defaults to true, so the view consumes every touch until setHandleTouch(false) is called.
     */
    private boolean handleTouch = true;

    private Shape shape;

    public VioletEdgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // draw into a hardware layer so the xfermodes blend with this view only
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        matrix = new Matrix();

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        // SCREEN blending only lightens the pixels already drawn, so the overlay brightens the
        // image beneath it.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0xFF00FF00);
        // Under DST_IN the shape's alpha, not its green color, scales the pixels already in the
        // layer; the color is fully opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Stops the animation and releases the animator.
     */
    public final void stopAnimation() {
        // Cancelling before the listeners are removed lets AnimationEndListener still see the end
        // event. Removing them afterwards drops the animator's references to this view.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }
        // Reset even when no animator exists, so onDraw stops drawing in every case.
        animating = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Skipped while unmeasured. A zero height would otherwise produce a zero-sized edge
        // bitmap.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            viewWidth = getMeasuredWidth();
            // The bitmaps are built once only, so later size changes keep the dimensions taken
            // from the first measured height.
            if (null == edgeBitmap) {
                edgeBitmap = GameDisplayUtils.drawableToBitmap(
                        getContext(),
                        GameLibResources.Drawables.gamelib_violet,
                        (int) (1.87f * (float) getMeasuredHeight()),
                        getMeasuredHeight()
                );
            }
            if (null == moveBitmap) {
                // A fixed 200x10 bitmap that does not depend on the view size; onDraw places it
                // 200 px right of the edge bitmap.
                moveBitmap = GameDisplayUtils.drawableToBitmap(
                        getContext(),
                        GameLibResources.Drawables.gamelib_violet_move,
                        200,
                        10
                );
            }

            // Recomputed on every size change, so the sweep restarts from fully off the left side
            // and covers the new width.
            offsetX = -(float) edgeBitmap.getWidth();
            travelWidth = viewWidth + (float) edgeBitmap.getWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on onSizeChanged having created both bitmaps before animating is set.
        if (animating) {
            // The count taken before the first save lets restoreToCount pop both saves at once.
            // The translations go through the matrix, not the canvas.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            matrix.reset();
            matrix.postTranslate(offsetX, 0);
            canvas.drawBitmap(edgeBitmap, matrix, bitmapPaint);
            matrix.reset();
            matrix.postTranslate(offsetX + 200, 0);
            canvas.drawBitmap(moveBitmap, matrix, bitmapPaint);

            if (null != shape) {
                shape.draw(canvas, maskPaint);
            }

            canvas.save();
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shape is created once with a radius of 9 for all eight corner values (x and y for
        // each of the four corners), then resized whenever the layout bounds change.
        if (changed) {
            if (null == shape) {
                float[] radius = new float[8];
                Arrays.fill(radius, 9.f);
                shape = new RoundRectShape(radius, null, null);
            }
            shape.resize(getWidth(), getHeight());
        }
    }

    public void setHandleTouch(boolean handleTouch) {
        this.handleTouch = handleTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Does not call super. True consumes every event and does nothing with it; false lets
        // events go to the parent.
        return handleTouch;
    }
}
