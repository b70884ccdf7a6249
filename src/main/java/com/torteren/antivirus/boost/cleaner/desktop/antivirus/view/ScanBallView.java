/*
 * Plays a one-shot "scan ball" intro in which overlapping, staggered animations start from a
 * single call. The label drops into place while fading in, the pulse and its ring grow from
 * nothing, the pulse then wobbles, and a ripple expands and fades out. The ripple set ends last,
 * about 1033 ms after the call, and its end notifies the optional ScanBallListener. The views are
 * looked up in onFinishInflate, so playScanAnimation must be called only after inflation.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.ScanBallListener;

public class ScanBallView extends RelativeLayout {
    private ImageView pulseView, pulseRingView;
    private TextView label;
    /**
     * Optional; when null, the end of the animation is not reported.
     */
    private ScanBallListener listener;
    private ImageView rippleView;

    public ScanBallView(Context context) {
        super(context);
    }

    public ScanBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pulseView = (ImageView) findViewById(R.id.scan_pulse);
        pulseRingView = (ImageView) findViewById(R.id.scan_pulse_ring);
        label = (TextView) findViewById(R.id.scanning_label);
        rippleView = (ImageView) findViewById(R.id.scan_ripple);
    }

    public final void playScanAnimation() {
        // Every view is reset first, so the animation can be replayed and always starts from the
        // same state.
        label.setAlpha(0f);
        label.setTranslationY(0f);

        pulseView.setScaleX(0f);
        pulseView.setScaleY(0f);
        pulseView.setAlpha(0f);
        pulseRingView.setScaleX(0f);
        pulseRingView.setScaleY(0f);
        pulseRingView.setAlpha(0f);

        rippleView.setScaleX(0.9f);
        rippleView.setScaleY(0.9f);
        rippleView.setAlpha(1f);
        // The label starts 200px above its place and falls to 0 while fading in over 433 ms.
        label.setTranslationY(-200F);

        ObjectAnimator transY = ObjectAnimator.ofFloat(label, "translationY", 0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(label, "alpha", 0F, 1F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(433);
        // The set's duration and interpolator apply to both child animators, so they run in
        // lockstep.
        animatorSet.play(transY).with(alpha);
        animatorSet.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 0f, 1f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(pulseView, "alpha", 0f, 1f);

        AnimatorSet pulseSet = new AnimatorSet();
        pulseSet.setInterpolator(new LinearInterpolator());
        // The pulse grows and fades in from 100 to 366 ms, while the ring, delayed by 66 ms,
        // finishes at 332 ms, just ahead of it.
        pulseSet.setStartDelay(100);
        pulseSet.setDuration(266);
        pulseSet.play(scaleX).with(scaleY).with(alpha2);
        pulseSet.start();

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(pulseRingView, "scaleX", 0f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(pulseRingView, "scaleY", 0f, 1f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(pulseRingView, "alpha", 0f, 1f);

        AnimatorSet pulseRingSet = new AnimatorSet();
        pulseRingSet.setInterpolator(new LinearInterpolator());
        pulseRingSet.setDuration(266);
        pulseRingSet.setStartDelay(66);
        pulseRingSet.play(scaleX2).with(scaleY2).with(alpha3);
        pulseRingSet.start();

        // Damped keyframes around 1: peaks of 1.12, then 0.956, 1.016 and 0.994, settling at 1 for
        // a bouncing pulse; X and Y use the same values so the shape stays round.
        PropertyValuesHolder pulseScaleY = PropertyValuesHolder.ofFloat(ImageView.SCALE_Y, 1, 1.09f, 1.12f, 1.098f, 1.05f, 1, 0.967f, 0.956f, 0.964f, 0.982f, 1, 1.012f, 1.016f, 1.013f, 1.007f, 1, 0.996f, 0.994f, 0.995f, 0.998f, 1);
        ObjectAnimator pulseScaleX = ObjectAnimator.ofPropertyValuesHolder(pulseView, PropertyValuesHolder.ofFloat(ImageView.SCALE_X, 1, 1.09f, 1.12f, 1.098f, 1.05f, 1, 0.967f, 0.956f, 0.964f, 0.982f, 1, 1.012f, 1.016f, 1.013f, 1.007f, 1, 0.996f, 0.994f, 0.995f, 0.998f, 1), pulseScaleY);
        pulseScaleX.setDuration(666);
        // Starts at 366 ms, right when the pulse reaches full size, and ends at 1032 ms.
        pulseScaleX.setStartDelay(366);
        pulseScaleX.start();

        ObjectAnimator rippleExpandX = ObjectAnimator.ofFloat(rippleView, "scaleX", 1, 1.55f);
        ObjectAnimator rippleExpandY = ObjectAnimator.ofFloat(rippleView, "scaleY", 1, 1.55f);
        ObjectAnimator rippleFade = ObjectAnimator.ofFloat(rippleView, "alpha", 1, 0f);

        AnimatorSet rippleSet = new AnimatorSet();
        rippleSet.setInterpolator(new AccelerateInterpolator());
        // Runs from 500 to 1033 ms; the accelerating interpolator makes the ripple speed up as it
        // grows to 1.55x and fades.
        rippleSet.setStartDelay(500);
        rippleSet.setDuration(533);

        rippleSet.play(rippleFade).with(rippleExpandX).with(rippleExpandY);
        rippleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Overrides the 0.9 scale set earlier, so the ripple expands from the pulse's own
                // size.
                rippleView.setScaleX(1);
                rippleView.setScaleY(1);
                rippleView.setAlpha(0f);
                rippleView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires when the ripple set ends, the last of the animations, so the listener
                // hears once the whole intro has finished.
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        rippleSet.start();
    }

    public void setListener(ScanBallListener listener) {
        this.listener = listener;
    }
}
