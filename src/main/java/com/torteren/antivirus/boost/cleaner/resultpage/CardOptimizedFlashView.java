/*
 * Draws a single bitmap at a pixel offset inside the view. An animator moves it vertically through
 * applyAnimatedOffset, which stores the new offset and invalidates the view. The next onDraw then
 * rebuilds the destination rectangle from that offset.
 */
package com.torteren.antivirus.boost.cleaner.resultpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.DisplayUtils;

public class CardOptimizedFlashView extends View {
    private RectF bounds = new RectF();
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * Both starting offsets are negative, so the bitmap begins left of and above the view's
     * top-left corner.
     */
    private int flashX = -DisplayUtils.dpToPx(25.0F, displayMetrics);
    private int flashY = -DisplayUtils.dpToPx(267.0F, displayMetrics);
    private Bitmap flashBitmap = BitmapFactory.decodeResource(getContext().getResources(), 2130838801);
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the bitmap when it is drawn.
     */
    private Paint paint = new Paint(2);

    /**
     * The animator's value is cast to int, so it must be an Integer animator, for example from
     * ValueAnimator.ofInt. Only the vertical offset changes.
     */
    public static void applyAnimatedOffset(CardOptimizedFlashView showView, ValueAnimator animator) {
        showView.flashY = (int) animator.getAnimatedValue();
        showView.invalidate();
    }

    public CardOptimizedFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    public CardOptimizedFlashView(Context context) {
        this(context, null);
    }

    public CardOptimizedFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle uses the bitmap's own width and height, so the bitmap is drawn at its
        // natural size and only its position changes.
        this.bounds.set(this.flashX, this.flashY, this.flashX + this.flashBitmap.getWidth(), this.flashY + this.flashBitmap.getHeight());
        canvas.drawBitmap(this.flashBitmap, null, this.bounds, this.paint);
    }
}
