/*
 * Sweeps a light image across the button's face. startFlash runs a ValueAnimator, 800 ms by
 * default, whose update listener moves lightX from off one edge to off the other. onDraw then
 * paints the light at lightX and masks it with a rounded shape through a DST_IN paint.
 * onSizeChanged and onLayout supply the geometry the sweep relies on (viewWidth, lightWidth,
 * travelDistance). When a sweep ends, the WaitGameAnimListener is told with the direction
 * reversed; stopFlash, which detaching and a handled touch-down also call, cancels the sweep
 * without that report.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import unnamed.DiceStakeListener;
import unnamed.GameLibResources;
import unnamed.WaitGameAnimListener;

public class FlashButton extends AppCompatButton {

    /**
     * When false, onTouchEvent returns false without calling the superclass, so touches neither
     * dim the button nor reach its normal click handling.
     */
    private boolean handleTouch = true;
    private WaitGameAnimListener waitGameAnimListener;
    private ValueAnimator flashAnimator;
    private Drawable lightDrawable;
    /**
     * Left edge of the light in view pixels; over a sweep it runs between -lightWidth and
     * viewWidth, a span of travelDistance.
     */
    private float lightX;
    private float viewWidth;
    private float travelDistance;
    private long animDuration;
    /**
     * Set from startFlash until the animator ends or stopFlash runs; onDraw paints the light only
     * while it is set, and startFlash ignores calls while it is set.
     */
    private boolean flashing;
    private int lightWidth;
    private Shape clipShape;
    private Paint lightPaint;
    private Paint fillPaint;
    private DiceStakeListener flashAnimListener;

    public void setFlashButtonAnimListener(DiceStakeListener flashAnimListener) {
        this.flashAnimListener = flashAnimListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // clip
        if (changed) {
            // The shape is built once, with every corner radius set to half the height at that
            // first changed layout; later layouts only resize it, so the radii keep that first
            // height.
            if (clipShape == null) {
                float[] outerRadii = new float[8];
                Arrays.fill(outerRadii, getHeight() / 2);
                clipShape = new RoundRectShape(outerRadii, null, null);
            }
            clipShape.resize(getWidth(), getHeight());
        }

        if (lightDrawable == null) {
            lightDrawable = getResources().getDrawable(GameLibResources.Drawables.gamelib_start_button_light);
        }
        // The light is 2.07 times as wide as the button is tall, matching the bounds onDraw sets.
        // Example: height 100 and viewWidth 500 give lightWidth 207, a start at -207 and
        // travelDistance 707, so a left-to-right sweep ends with the light's left edge at 500,
        // just past the right side.
        lightWidth = (int) (getHeight() * 2.07f);
        lightX = -lightWidth;
        // viewWidth comes from onSizeChanged, which runs before onLayout when the frame changes
        // size, so the span uses the current width.
        travelDistance = viewWidth + lightWidth;
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A hardware layer gives the DST_IN masking in onDraw this view's own pixels to blend
        // against.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        animDuration = 800;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setFilterBitmap(true);
        lightPaint.setColor(Color.GREEN);
        // With DST_IN, drawing the clip shape with this paint keeps already drawn pixels only in
        // proportion to the alpha of what the shape draws.
        lightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setWaitGameAnimListener(WaitGameAnimListener waitGameAnimListener) {
        this.waitGameAnimListener = waitGameAnimListener;
    }

    /**
     * fromLeft picks the sweep direction, and index is handed back unchanged at the end; a call
     * during a running sweep does nothing, so that sweep keeps its direction and index.
     */
    public final void startFlash(final boolean fromLeft, final int index) {
        if (!flashing) {
            flashing = true;
            if (lightDrawable == null) {
                lightDrawable = getResources().getDrawable(GameLibResources.Drawables.gamelib_start_button_light);
            }

            if (flashAnimator != null) {
                flashAnimator.cancel();
            }
            flashAnimator = ValueAnimator.ofFloat(0, 1f);
            flashAnimator.removeAllUpdateListeners();
            flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    if (fromLeft) {
                        // With the numbers above, fraction 0.5 gives -207 + 707 × 0.5 = 146.5.
                        lightX = -lightWidth + travelDistance * animation.getAnimatedFraction();
                    } else {
                        // Mirrors the left-to-right case, starting at viewWidth and ending at
                        // -lightWidth.
                        lightX = viewWidth - travelDistance * animation.getAnimatedFraction();
                    }

                    invalidate();
                }
            });
            flashAnimator.removeAllListeners();
            flashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    flashing = false;

                    if (waitGameAnimListener != null) {
                        // The listener receives the opposite direction, so passing that value
                        // straight back into startFlash reverses the sweep.
                        waitGameAnimListener.onFlashAnimEnd(!fromLeft, index);
                    }
                    invalidate();
                }
            });
            flashAnimator.setDuration(animDuration);
            flashAnimator.start();
        }
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public final void stopFlash() {
        // Cleared before cancel, because cancel still calls onAnimationEnd and would otherwise
        // report a finished sweep.
        waitGameAnimListener = null;
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator.removeAllUpdateListeners();
            flashAnimator.removeAllListeners();
            flashAnimator = null;
        }
        flashing = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are ignored, so viewWidth keeps its last positive width.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            viewWidth = getMeasuredWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashing) {
            int save = canvas.getSaveCount();
            canvas.save();

            // Bounds follow lightX on each frame; the int casts drop the fraction.
            lightDrawable.setBounds((int) lightX, 0, (int) (lightX + 2.07f * getHeight()), getHeight());
            lightDrawable.draw(canvas);
            // The shape exists only after the first changed layout; before that the light is drawn
            // unmasked.
            if (clipShape != null) {
                clipShape.draw(canvas, lightPaint);
            }

            canvas.save();
            canvas.restoreToCount(save);
        }
    }

    public final void releaseResources() {
        // Stopping first means onDraw no longer needs the drawable; startFlash and onLayout load
        // it again if the button is used afterwards.
        stopFlash();

        if (lightDrawable != null) {
            lightDrawable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFlash();
    }

    public void setHandleTouch(boolean handleTouch) {
        this.handleTouch = handleTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleTouch) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A press cancels the sweep without a report to the game listener, signals the
                    // press, and dims the button to 60% until the touch ends.
                    stopFlash();
                    if (flashAnimListener != null) {
                        flashAnimListener.onFlashButtonPressed();
                    }
                    setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case 12:
                    // Each of these listed actions restores full opacity.
                    setAlpha(1.0f);
                    break;
                default:
            }

            // The superclass still gets every event, so normal click handling runs.
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
