/*
 * Draws a round gauge: a filled disc, a full grey ring around it, a coloured arc from twelve
 * o'clock clockwise covering the progress fraction, and centred text. onMeasure derives all
 * geometry from the smaller spec size, onDraw moves the origin to the centre, and updateContent
 * swaps the text, fraction and arc colour and redraws. Until updateContent runs, the view shows
 * "20%" with a 0.7 arc.
 */
package com.torteren.antivirus.boost.cleaner.smartprotection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.DensityUtils;

public class LockScreenCircleView extends View {
    private int size;
    private float strokeWidth;
    /**
     * Fraction of a full turn: 0.7 sweeps 252 degrees.
     */
    private float progress = 0.7f;
    private float radius;
    private String text = "20%";
    /**
     * Field initialisers run after super(context, attrs), so getContext() is already set here.
     */
    private int fillColor = getContext().getResources().getColor(R.color.lock_screen_item_active_blue);
    private int progressColor = getContext().getResources().getColor(R.color.lock_screen_item_green);
    private int trackColor = getContext().getResources().getColor(R.color.lock_screen_item_gray);
    private RectF arcBounds = new RectF();
    private RectF circleBounds = new RectF();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private Paint shapePaint = new Paint(1);
    private Paint textPaint = new Paint(1);
    private float textBaseline;
    private Paint.FontMetricsInt fontMetrics;

    public LockScreenCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is opaque white.
        textPaint.setColor(-1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.lock_circle_text_size));
        // Metrics are taken once, after the text size is set; a later size change would need them
        // read again.
        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halves of size place (0, 0) at the centre; before onMeasure runs size is 0.
        canvas.translate(size / 2, size / 2);

        shapePaint.setColor(fillColor);
        shapePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0f, 0f, radius, shapePaint);

        shapePaint.setColor(trackColor);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, 0, 360, false, shapePaint);

        shapePaint.setColor(progressColor);
        // Starts at -90 degrees (top) and sweeps clockwise over the grey track drawn just before.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, shapePaint);

        canvas.drawText(text, circleBounds.centerX(), textBaseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. a 300 x 240 spec gives size 240, radius 80 and stroke 16.
        size = Math.min(widthSize, heightSize);

        circleBounds.set(-size / 2, -size / 2, size / 2, size / 2);
        radius = size / 3;
        strokeWidth = radius / 5f;
        // The ring sits 5 dp outside the disc's radius, with the stroke centred on that line.
        arcBounds.set(-size / 3 - DensityUtils.dpToPx(5f), -size / 3 - DensityUtils.dpToPx(5f),
                size / 3 + DensityUtils.dpToPx(5f), size / 3 + DensityUtils.dpToPx(5f));
        // The circle's top and bottom cancel, leaving -(top + bottom) / 2; with metrics top -40
        // and bottom 10 the baseline is 15, centring the glyph box on 0.
        textBaseline = (circleBounds.bottom + circleBounds.top - fontMetrics.top - fontMetrics.bottom) / 2f;
    }

    /**
     * progress is a fraction of a full turn (0.25 draws 90 degrees); the colour applies only to
     * the arc.
     */
    public final void updateContent(String text, float progress, int progressColor) {
        this.text = text;
        this.progress = progress;
        this.progressColor = progressColor;
        invalidate();
    }
}
