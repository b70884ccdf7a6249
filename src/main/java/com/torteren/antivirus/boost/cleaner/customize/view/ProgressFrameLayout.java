/*
 * Stacks an indeterminate progress bar and a tick view in one frame and swaps the first for the
 * second. showSuccess hides the bar, shows the tick and starts its 500 ms animator. The animator's
 * update listener feeds a fraction into onDraw, which grows the two strokes. A caller's onShown is
 * attached to the animator as a one-shot end listener. setInternalAnimationListener clears the
 * animator's listeners, so calling it after showSuccess drops an onShown that has not run yet.
 */
package com.torteren.antivirus.boost.cleaner.customize.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress that can turn into a success tick (the loading dialog's indicator).
 */
public class ProgressFrameLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private final SuccessTickView successTickView;

    public ProgressFrameLayout(Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        successTickView = new SuccessTickView(context);
        successTickView.setVisibility(View.GONE);
        addView(successTickView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public SuccessTickView getSuccessTickView() {
        return successTickView;
    }

    /** Replaces the progress with the tick and starts drawing it; onShown runs once the tick is up. */
    public void showSuccess(Runnable onShown) {
        progressBar.setVisibility(View.GONE);
        successTickView.setVisibility(View.VISIBLE);
        if (onShown != null) {
            // The outer class can reach the nested view's private animator; the listener is added
            // before the start below so the end of the animation is not missed.
            successTickView.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself before running, so a later showSuccess does not
                    // run this onShown a second time.
                    animation.removeListener(this);
                    onShown.run();
                }
            });
        }
        successTickView.startTickAnimation();
    }

    /** A tick drawn stroke by stroke; the internal listener hears when drawing ends. */
    public static class SuccessTickView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        private float progress;

        public SuccessTickView(Context context) {
            super(context);
            paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            animator.setDuration(500L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the animated fraction from 0 to 1 and redraws; onDraw
                    // turns it into stroke lengths.
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        public void setInternalAnimationListener(Animator.AnimatorListener listener) {
            // Clears every AnimatorListener, including one added by showSuccess; the update
            // listener is kept separately and stays.
            animator.removeAllListeners();
            animator.addListener(listener);
        }

        void startTickAnimation() {
            // Reset so a redraw before the first update does not show the tick from an earlier
            // run.
            progress = 0f;
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The stroke scales with the view: a 120 px wide view gives a 10 px stroke, and below
            // 24 px wide the stroke stays at 2 px.
            paint.setStrokeWidth(Math.max(2f, w / 12f));
            // Short stroke from (0.25, 0.5) to (0.42, 0.67), then the long one to (0.75, 0.33).
            float first = Math.min(1f, progress * 3f);
            float x1 = w * 0.25f, y1 = h * 0.5f, x2 = w * 0.42f, y2 = h * 0.67f, x3 = w * 0.75f, y3 = h * 0.33f;
            // The short stroke grows during the first third of the animation, since first reaches
            // 1 at a progress of 1/3.
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
            if (progress > 1f / 3f) {
                // The long stroke takes the other two thirds; the factor 1.5 makes it reach 1 at
                // progress 1, and at 0.5 it is about 0.25.
                float second = (progress - 1f / 3f) * 1.5f;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
            }
        }
    }
}
