package com.torteren.antivirus.boost.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Action button that can sweep a band of light across itself once per {@link #flash()}.
 */
public class RevealFlashButton extends TextView {
    private static final long FLASH_DURATION = 800;

    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix flashMatrix = new Matrix();
    private LinearGradient flashShader;
    private ValueAnimator flashAnimator;
    /** Position of the band, 0..1 across the width; negative when no flash is running. */
    private float flashFraction = -1f;

    public RevealFlashButton(Context context) {
        super(context);
    }

    public RevealFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts one sweep from left to right; a running sweep restarts. */
    public void flash() {
        // Cancelling first keeps two animators from writing flashFraction at once.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        flashAnimator = ValueAnimator.ofFloat(0f, 1f);
        flashAnimator.setDuration(FLASH_DURATION);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flashFraction = animation.getAnimatedFraction();
                // The last frame sets the fraction back to -1, so onDraw stops drawing the band.
                if (flashFraction >= 1f) {
                    flashFraction = -1f;
                }
                invalidate();
            }
        });
        flashAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width, clear at its edges and half-white in the middle.
        flashShader = new LinearGradient(0, 0, w / 3f, h,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        flashPaint.setShader(flashShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout there is no shader, so a flash started that early draws nothing.
        if (flashFraction < 0f || flashShader == null) {
            return;
        }
        int width = getWidth();
        // The band enters fully left of the view and leaves fully right of it.
        flashMatrix.setTranslate(-width / 3f + flashFraction * (width + width / 3f), 0);
        flashShader.setLocalMatrix(flashMatrix);
        canvas.drawRect(0, 0, width, getHeight(), flashPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates while out of the window. The reset keeps a view that is attached again
        // from drawing a band stuck mid-sweep.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashFraction = -1f;
        }
    }
}
