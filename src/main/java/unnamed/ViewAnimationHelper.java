/*
 * Factories build translate, alpha, scale and rotate view animations with fixed or given
 * durations, offsets, fill and interpolators, and the play methods start them on a view.
 * playAnimationsWithListener wraps several animations in one AnimationSet so they run together.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** View animations of the scan screens, the clean center and the app drawer. */
public final class ViewAnimationHelper {

    /** The standard ease of the drawer and the gift ad: a fast start that settles softly. */
    public static final Interpolator INTERPOLATOR = Interpolators.cubicBezier(0.4f, 0f, 0.2f, 1f);
    /**
     * The same instance as INTERPOLATOR under a second name.
     */
    public static final Interpolator interpolator = INTERPOLATOR;

    /**
     * 240 ms, used only by fadeIn and fadeOut.
     */
    private static final long DEFAULT_DURATION = 240L;

    private ViewAnimationHelper() {
    }

    /** An animation listener whose subclasses override only the callbacks they need. */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Adds nothing to SimpleAnimationListener; all three callbacks stay empty unless a subclass
     * overrides them.
     */
    public static class AnimationEndListener extends SimpleAnimationListener {
    }

    /** A vertical move from from to to (pixels). */
    public static Animation createTranslateAnimation(float from, float to, long duration, boolean fillAfter,
            Interpolator interpolator) {
        // x goes from 0 to 0, so only y moves, by absolute pixel values from this constructor.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, from, to);
        animation.setDuration(duration);
        // With fillAfter true the view stays at to after the end instead of jumping back.
        animation.setFillAfter(fillAfter);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static Animation translateY(float from, float to, long duration, boolean fillAfter, Interpolator interpolator) {
        return createTranslateAnimation(from, to, duration, fillAfter, interpolator);
    }

    public static Animation fadeIn(Interpolator interpolator) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static Animation fadeOut(Interpolator interpolator) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(interpolator);
        // fadeOut holds alpha 0 after it ends; fadeIn has no fill, so the view simply keeps its
        // own alpha afterwards.
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation createFadeInAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(160L);
        return animation;
    }

    public static Animation createFadeOutAnimation(long duration, long startOffset) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // For example, duration 300 and offset 100 fade the view out between 100 and 400 ms.
        animation.setStartOffset(startOffset);
        animation.setFillAfter(true);
        return animation;
    }

    /** A scale about the view's centre, starting after startOffset. */
    public static Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, long startOffset) {
        // For example, fromX and fromY 0 to toX and toY 1 with offset 100 grow the view out of its
        // middle between 100 and 300 ms.
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200L);
        animation.setStartOffset(startOffset);
        return animation;
    }

    /** One turn about the view's centre. */
    public static Animation createRotateAnimation() {
        Animation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The turn ends 1080 ms after start: a 160 ms delay plus 920 ms of turning.
        animation.setDuration(920L);
        animation.setStartOffset(160L);
        return animation;
    }

    /** Stretches a view downwards from its top edge by the given factor. */
    public static Animation createExpandAnimation(float scale, Interpolator interpolator,
            Animation.AnimationListener listener) {
        // Pivot y 0 pins the top edge; scale 2 doubles the height downward with the width
        // unchanged, and fillAfter keeps it stretched.
        Animation animation = new ScaleAnimation(1f, 1f, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        animation.setAnimationListener(listener);
        return animation;
    }

    /** A move down by distance (pixels). */
    public static Animation createSlideAnimation(float distance, Interpolator interpolator,
            Animation.AnimationListener listener) {
        // This is the 480 ms translate with fillAfter, so the view stays moved down by distance.
        Animation animation = createTranslateAnimation(0f, distance, 480L, true, interpolator);
        animation.setAnimationListener(listener);
        return animation;
    }

    /** A sideways shake of the given amplitude; the interpolator sets how often it swings. */
    public static Animation createShakeAnimation(float distance, Interpolator interpolator) {
        // For example, distance 10 sweeps x from -10 to +10 px over 960 ms; with a linear
        // interpolator that is one pass, not a swing.
        Animation animation = new TranslateAnimation(-distance, distance, 0f, 0f);
        animation.setDuration(960L);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static void playAnimations(View view, Animation... animations) {
        playAnimationsWithListener(view, null, animations);
    }

    public static void playAnimationsWithListener(View view, Animation.AnimationListener listener, Animation... animations) {
        // With false, each child keeps its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        for (Animation animation : animations) {
            set.addAnimation(animation);
        }
        set.setFillAfter(true);
        // A null listener, as passed by playAnimations, means no callbacks.
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    public static void playAnimation(View view, Animation animation, Animation.AnimationListener listener) {
        // This replaces any listener the animation already had, such as one set by
        // createSlideAnimation.
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
