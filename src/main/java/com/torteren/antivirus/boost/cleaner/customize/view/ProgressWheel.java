/*
 * Draws a 270-degree arc that, while spinning, moves a fixed step on each drawn frame. start and
 * stop only flip the flag and invalidate. onDraw advances the angle and schedules the next frame,
 * so the spin is a draw loop that ends at the first draw after stop.
 */
package com.torteren.antivirus.boost.cleaner.customize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A spinner: a three-quarter ring of the bar colour that turns while started. */
public class ProgressWheel extends View {
    private static final float DEGREES_PER_FRAME = 12f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int circleRadius = 40;
    private float angle;
    private boolean spinning;

    public ProgressWheel(Context context) {
        super(context);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6f);
        barPaint.setColor(0xFFFFFFFF);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        requestLayout();
    }

    public void start() {
        spinning = true;
        invalidate();
    }

    public void stop() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same size is used for both axes: the diameter plus horizontal padding. resolveSize
        // then fits it to the parent's limits.
        int size = 2 * circleRadius + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset so the outer edge of the arc stays inside the view.
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270f, false, barPaint);
        if (spinning) {
            // 12 degrees per frame makes a full turn in 30 frames, which is half a second at 60
            // frames per second; the modulo keeps angle below 360.
            angle = (angle + DEGREES_PER_FRAME) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
