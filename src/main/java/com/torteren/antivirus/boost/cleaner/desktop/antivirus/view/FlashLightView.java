/*
 * Plays a flashlight-style effect: a streaky bitmap is drawn into lightBounds and then multiplied
 * by a circle bitmap drawn into ballBounds, so the streaks show only through the circle's shape.
 * onLayout sizes ballBounds once the view has dimensions. Each onDraw moves lightBounds by
 * offsetX/offsetY and posts invalidateTask on the handler, so the view keeps redrawing itself
 * about every frameDelay milliseconds. lightBounds, offsetX and offsetY are public and set from
 * outside this class; until lightBounds is set, only the circle is drawn.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

public class FlashLightView extends View {

    /**
     * MULTIPLY multiplies both colour and alpha with what is already in the layer, so the result
     * stays visible only where both images have coverage.
     */
    private static final PorterDuffXfermode multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    public int alpha;
    public Bitmap ballBitmap;
    public RectF ballBounds;
    public RectF lightBounds;
    /**
     * Per-frame shift added to lightBounds in onDraw; the shifts add up, so the streaks drift
     * steadily across the circle.
     */
    public float offsetX;
    public float offsetY;
    private Paint ballPaint;
    /**
     * Delay in milliseconds between redraws; 33 gives roughly 30 frames per second.
     */
    private int frameDelay;
    private Handler handler;
    private Bitmap lightBitmap;
    private Paint lightPaint;
    private Runnable invalidateTask;

    public FlashLightView(Context context) {
        super(context);
        init();
    }

    public FlashLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setFilterBitmap(true);
        lightPaint.setDither(true);

        ballPaint = new Paint();
        ballPaint.setAntiAlias(true);
        ballPaint.setFilterBitmap(true);
        ballPaint.setDither(true);

        ballBounds = new RectF();

        // ballBitmap is the streaky image drawn into lightBounds, while lightBitmap is the circle
        // image drawn into ballBounds.
        ballBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.imag_flash_streaky);
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.imag_circle_flash);
        handler = new Handler();
        frameDelay = 33;
        // Posted from onDraw so that each drawn frame schedules the next one.
        invalidateTask = () -> invalidateView(this);
    }

    public static void invalidateView(FlashLightView view) {
        view.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Returns the circle resource's decoded pixel size, which caps how large ballBounds can
        // get.
        Size ballSize = getBallBounds();

        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        float halfBallHeight = ballSize.height / 2.0f;
        float halfBallWidth = ballSize.width / 2.0f;
        float width;
        float height;

        // Fit the circle bitmap into the view keeping its aspect ratio, but never beyond its own size
        if (halfBallHeight * centerX > halfBallWidth * centerY) {
            width = centerY / halfBallHeight * halfBallWidth;

            // In that example 200 is not greater than 300, so height stays at centerY = 100 and
            // ballBounds becomes (100, 0, 300, 200).
            if (width * 2.0f > ballSize.width) {
                width = ballSize.width / 2.0f;
                height = ballSize.height / 2.0f;
            } else {
                height = centerY;
            }
        } else {
            height = halfBallHeight * (centerX / halfBallWidth);

            if (height * 2.0f > ballSize.height) {
                height = ballSize.height / 2.0f;
                width = ballSize.width / 2.0f;
            } else {
                width = centerX;
            }
        }

        // Rounding the left/top edges up and the right/bottom edges down keeps the rectangle on
        // whole pixels inside the computed area.
        ballBounds.set((float) Math.ceil(centerX - width), (float) Math.ceil(centerY - height),
                (float) Math.floor(width + centerX), (float) Math.floor(height + centerY));
    }

    private Size getBallBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.imag_circle_flash, options);
        // Only the bounds are decoded; multiplying by the target/resource density ratio turns the
        // raw size into the on-screen size, e.g. 3x for a 160 dpi resource on a 480 dpi target.
        float density = options.inTargetDensity / (float) options.inDensity;

        return new Size((int) (options.outWidth * density), (int) (options.outHeight * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer limited to ballBounds makes the multiply mix only with the streaks
        // drawn in this pass, not with whatever is behind the view.
        canvas.saveLayer(ballBounds, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        if (ballBitmap != null && lightBounds != null) {
            // Skipped until lightBounds has been assigned, so the first frames may show only the
            // circle.
            canvas.drawBitmap(ballBitmap, null, lightBounds, ballPaint);
        }

        lightPaint.setXfermode(multiplyMode);
        lightPaint.setAlpha(255);
        // Drawn second, so the multiply uses the streaks as its destination.
        canvas.drawBitmap(lightBitmap, null, ballBounds, lightPaint);

        if (lightBounds != null) {
            // Moving after drawing means the shift shows up in the next frame.
            lightBounds.offset(offsetX, offsetY);
        }

        // Keeps the redraw loop going; each onDraw queues exactly one more invalidate.
        handler.postDelayed(invalidateTask, frameDelay);
    }

    static final class Size {
        public int width;
        public int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
