/*
 * Draws a ring arc that runs clockwise from the top, with its sweep set by a percentage and the
 * rounded percentage printed in the centre.
 */
package com.torteren.antivirus.boost.cleaner.customize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled as far as the progress goes, with the percentage in its middle. */
public class PercentageProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public PercentageProgressView(Context context) {
        this(context, null);
    }

    public PercentageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setColor(Color.rgb(0x3F, 0x7F, 0xD8));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
    }

    /** 0 to 100. */
    public void setProgress(float percent) {
        // Clamped so the sweep never goes past a full turn or below zero: 150 becomes 100 and -5
        // becomes 0.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 4 px inset is more than half of the 6 px stroke, so the ring is not clipped at the
        // view's edges.
        bounds.set(4f, 4f, getWidth() - 4f, getHeight() - 4f);
        // -90 degrees is the top of the ring; 25 percent sweeps 90 degrees, a quarter ring that
        // ends at the right.
        canvas.drawArc(bounds, -90f, 360f * percent / 100f, false, ringPaint);
        // Math.round shows 49.5 as 50%; the 8 px offset lowers the baseline so the 24 px text sits
        // close to the vertical middle.
        canvas.drawText(Math.round(percent) + "%", getWidth() / 2f, getHeight() / 2f + 8f, textPaint);
    }
}
