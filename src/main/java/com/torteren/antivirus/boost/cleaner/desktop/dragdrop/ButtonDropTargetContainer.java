/*
 * Paints a translucent ripple behind a drop target button, driven by fields that ButtonDropTarget
 * writes directly: colour, speed, maximum diameter, animation state and frame time. Each draw
 * advances the radius by rippleSpeed for every 60 fps frame elapsed. The circle is redrawn until
 * it outgrows the diagonal, when the whole area is filled, or shrinks to zero, when the ripple
 * goes idle.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ButtonDropTargetContainer extends FrameLayout {

    private Paint ripplePaint;
    /**
     * Pixels the radius changes per elapsed 60 fps frame.
     */
    int rippleSpeed;
    private float currentRadius = 0f;
    /**
     * Diagonal of the container; the radius is compared with half of it.
     */
    int rippleMaxDiameter;

    static final class AnimationState {
        public static final int GROWING = 1;
        public static final int FILLED = 2;
        public static final int SHRINKING = 3;
        public static final int IDLE = 4;

        private static final int[] ALL_STATES = {
            GROWING, FILLED, SHRINKING, IDLE
        };
        protected AnimationState() {}
    }

    /**
     * Starts idle, so nothing is painted until a drag enters the button.
     */
    int animationState = AnimationState.IDLE;
    /**
     * Uptime in milliseconds of the previous draw.
     */
    long lastFrameTime;

    public ButtonDropTargetContainer(final Context context) {
        this(context, null);
    }

    public ButtonDropTargetContainer(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTargetContainer(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setRippleColor(final int color) {
        ripplePaint.setColor(color);
        // 204 of 255 keeps the ripple translucent, whatever alpha the colour carried.
        ripplePaint.setAlpha(204);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Number of 60 fps frames elapsed since the last draw
        final float msFrameLength = 16.666666f;
        // 50 ms since the last draw rounds to 3 frames, so a speed of 20 moves the radius by 60
        // px.
        int frames = Math.round(
                (SystemClock.uptimeMillis() - lastFrameTime) / msFrameLength);

        lastFrameTime = SystemClock.uptimeMillis();
        if (animationState == AnimationState.GROWING) {
            currentRadius += (rippleSpeed * frames);
            // The state checks are separate ifs, not else-ifs, so a switch to FILLED here is drawn
            // as a full rectangle in this same pass.
            if ((currentRadius * 2) > rippleMaxDiameter) {
                animationState = AnimationState.FILLED;
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, ripplePaint);
                // Requests the next frame while the circle is still changing.
                invalidate();
            }
        }
        if (animationState == AnimationState.SHRINKING) {
            currentRadius -= (frames * rippleSpeed);
            if (currentRadius <= 0) {
                animationState = AnimationState.IDLE;
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, ripplePaint);
                invalidate();
            }
        }
        if (animationState == AnimationState.FILLED) {
            // Snaps the radius to the edge so that a later shrink starts from the full size.
            currentRadius = rippleMaxDiameter / 2;
            canvas.drawRect(0, 0, getWidth(), getHeight(), ripplePaint);
        }
        if (animationState == AnimationState.IDLE) {
            currentRadius = 0;
        }
        // Children are drawn after the ripple, so the button stays on top.
        super.dispatchDraw(canvas);
    }

}
