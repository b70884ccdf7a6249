/*
 * Draws a white shadowed panel inset from the view edges with a colored fill inside, and animates
 * a lift when pressed. press() marks the state pressed, cancels running animations and runs
 * pressAnimator for 100 ms from progress 0 to 1, scaling, raising and deepening the shadow;
 * releaseAnimator applies the same mapping from 1 back to 0 and is public for callers to start.
 * Each frame stores shadow values in fields and invalidates, and onDraw reads them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public final class PressFeedbackView extends View {
    private static final int BORDER_WIDTH = DensityUtils.dpToPx(2.0f);
    public static final int VERTICAL_INSET = DensityUtils.dpToPx(30.0f);
    public static final int HORIZONTAL_INSET = DensityUtils.dpToPx(50.0f);
    private static final int PRESS_TRANSLATION = DensityUtils.dpToPx(50.0f);
    private static final int SHADOW_RADIUS_MIN = DensityUtils.dpToPx(5.0f);
    private static final int SHADOW_RADIUS_MAX = DensityUtils.dpToPx(8.0f);
    private static final int SHADOW_OFFSET_MAX = DensityUtils.dpToPx(15.0f);
    private int color = -1;
    private int shadowRadius = SHADOW_RADIUS_MIN;
    private int shadowOffsetY = 0;
    /**
     * Public, and set here only by press(); starts as STATE_IDLE.
     */
    public int state = PressState.STATE_IDLE;
    private Paint paint = new Paint(1);
    private ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;

    public PressFeedbackView(Context context) {
        super(context, null, 0);
        this.paint.setColor(0);
        // Layer type 1 is a software layer; on older Android versions shadow layers on non-text
        // shapes are drawn only in software.
        setLayerType(1, this.paint);
        this.pressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.pressAnimator.setDuration(100);
        this.pressAnimator.setInterpolator(new AccelerateInterpolator());
        this.pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // At progress 1 the view is 1.5 times as wide, about 1.2 times as tall, raised by
                // PRESS_TRANSLATION, with the largest shadow radius and offset.
                float progress = (Float) valueAnimator.getAnimatedValue();
                float translationY = -((float) PressFeedbackView.PRESS_TRANSLATION) * progress;
                PressFeedbackView.this.setScaleX((0.5f * progress) + 1.0f);
                PressFeedbackView.this.setScaleY((0.20000005f * progress) + 1.0f);
                PressFeedbackView.this.setTranslationY(translationY);
                // Radius interpolates linearly from min to max and is truncated; e.g. min 5 px and
                // max 8 px at progress 0.5 give 6 px from 6.5.
                PressFeedbackView.this.shadowRadius = (int) ((float) (PressFeedbackView.SHADOW_RADIUS_MIN + ((PressFeedbackView.SHADOW_RADIUS_MAX - PressFeedbackView.SHADOW_RADIUS_MIN) * progress)));
                PressFeedbackView.this.shadowOffsetY = (int) (((float) PressFeedbackView.SHADOW_OFFSET_MAX) * progress);
                PressFeedbackView.this.invalidate();
            }
        });
        // Same mapping as the press listener, so at value 0 the view returns to scale 1, no
        // translation, minimum radius and zero offset, matching the field defaults.
        this.releaseAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.releaseAnimator.setDuration(100);
        this.releaseAnimator.setInterpolator(new AccelerateInterpolator());
        this.releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = (Float) valueAnimator.getAnimatedValue();
                float translationY = -((float) PressFeedbackView.PRESS_TRANSLATION) * progress;
                PressFeedbackView.this.setScaleX((0.5f * progress) + 1.0f);
                PressFeedbackView.this.setScaleY((0.20000005f * progress) + 1.0f);
                PressFeedbackView.this.setTranslationY(translationY);
                PressFeedbackView.this.shadowRadius = (int) ((float) (PressFeedbackView.SHADOW_RADIUS_MIN + ((PressFeedbackView.SHADOW_RADIUS_MAX - PressFeedbackView.SHADOW_RADIUS_MIN) * progress)));
                PressFeedbackView.this.shadowOffsetY = (int) (((float) PressFeedbackView.SHADOW_OFFSET_MAX) * progress);
                PressFeedbackView.this.invalidate();
            }
        });
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The shadow is rebuilt on each draw from the fields the animators update.
        this.paint.setShadowLayer((float) this.shadowRadius, 0.0f, (float) this.shadowOffsetY, -1345532724);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(-1);
        // With FILL_AND_STROKE the stroke extends half of BORDER_WIDTH past the inset rectangle.
        this.paint.setStrokeWidth((float) BORDER_WIDTH);
        float insetY = (float) VERTICAL_INSET;
        float insetX = (float) HORIZONTAL_INSET;
        canvas.drawRect(insetX, insetY, ((float) getWidth()) - insetX, ((float) getHeight()) - insetY, this.paint);
        // Cleared so the inner fill casts no shadow of its own.
        this.paint.clearShadowLayer();
        this.paint.setStrokeWidth(0.0f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.color);
        // Inset by one more BORDER_WIDTH, leaving a white band around the colored fill.
        insetY = ((float) VERTICAL_INSET) + ((float) BORDER_WIDTH);
        insetX = ((float) HORIZONTAL_INSET) + ((float) BORDER_WIDTH);
        canvas.drawRect(insetX, insetY, ((float) getWidth()) - insetX, ((float) getHeight()) - insetY, this.paint);
    }

    public final void press() {
        this.state = PressState.STATE_PRESSED;
        // Cancelling first keeps both animators from driving the same properties; press restarts
        // from progress 0, so a press during release jumps back toward rest.
        cancelAnimations();
        this.pressAnimator.start();
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final int getColor() {
        return this.color;
    }

    public final int getState() {
        return this.state;
    }

    public final void cancelAnimations() {
        if (this.releaseAnimator.isRunning()) {
            // Cancel leaves the properties at the last frame's values.
            this.releaseAnimator.cancel();
        }
        if (this.pressAnimator.isRunning()) {
            this.pressAnimator.cancel();
        }
    }

    public static final class PressState {
        public static final int STATE_PRESSED = 1;
        public static final int STATE_IDLE = 2;
        private static final int[] ALL_STATES = new int[]{STATE_PRESSED, STATE_IDLE};
    }
}
