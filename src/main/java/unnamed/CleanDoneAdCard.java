/*
 * Result-page card shown when a clean finishes, optionally with a native ad. When the view is
 * inflated, it binds its views and centres the content block on screen. The start transition waits
 * 200ms and uses FeedbackPrefs to choose between a cleaned-amount headline and the plain text,
 * then fades that in. It also runs three staggered pulsing icons and a flash icon, and when the
 * flash ends it asks the base card to pop an interstitial ad. When the interrupting action closes,
 * the card moves its text or content block toward the secondary text, and fades in the footer for
 * CARD_VIEW cards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.List;

public final class CleanDoneAdCard extends BaseResultCard {

    View contentView;
    TextView titleView;
    TextView subtitleView;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView flashIcon;
    TextView primaryTextView;
    private TextView secondaryTextView;
    LinearLayout container;
    /**
     * Set in the delayed start runnable and read in onInterruptActionClosed; it stays false if the
     * interrupt closes before that runnable has run.
     */
    boolean showPositiveFeedback;
    View footerView;
    /**
     * Created with the constructing thread's Looper, so the delayed start runs on that thread.
     */
    Handler handler = new Handler();

    public CleanDoneAdCard(ResultPageActivity activity, CardType cardType, BaseInterstitialAd interstitialAd, CardCallback callback, BaseNativeAd adAdapter, List<ResultCardItem> items) {
        super.init(activity, 2, cardType, interstitialAd, callback, adAdapter, items);
        BaseNativeAd adapter = adAdapter;
        // Analytics and the listener are set only when an ad adapter is given; a null adapter
        // still builds the card.
        if (adapter != null) {
            Analytics.logEvent("SevenInOneAds_Shown", new String[]{"Type", "CleanDone"});
            adapter.setExpiredListener(ClickLogCallback.getInstance());
        }
    }

    @Override
    protected final int getLayoutId() {
        return 2130969079;
    }

    @Override
    protected final void onFinishInflateTransitionView(View view) {
        this.contentView = view.findViewById(2131888161);
        this.titleView = (TextView) view.findViewById(2131888163);
        this.subtitleView = (TextView) view.findViewById(2131888164);
        this.iconOne = (ImageView) view.findViewById(2131888158);
        this.iconTwo = (ImageView) view.findViewById(2131888159);
        this.iconThree = (ImageView) view.findViewById(2131888160);
        this.flashIcon = (ImageView) view.findViewById(2131888169);
        this.primaryTextView = (TextView) view.findViewById(2131888119);
        this.secondaryTextView = (TextView) view.findViewById(2131888122);
        this.container = (LinearLayout) view.findViewById(2131888156);
        // Posting defers the measurement until after layout, when getHeight is known. The top
        // margin then centres the container vertically, e.g. screen 1920 and height 600 give
        // (1920-600)/2 = 660. The cast requires the container's parent to be a RelativeLayout.
        this.container.post(() -> {
            int height = container.getHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = (DensityUtils.getScreenHeight(getContext()) - height) / 2;
            container.setLayoutParams(layoutParams);
        });
        this.footerView = view.findViewById(2131888120);
    }

    @Override
    protected final void onStartTransitionAnimation(View view) {
        // Everything in this runnable starts 200ms later on the handler's thread.
        handler.postDelayed(() -> {
            // Positive feedback applies only when the stored display type is the cleaned type and
            // the cleaned value is not the string "0". The type is then reset to optimal, so later
            // reads take the plain path until something sets it again.
            showPositiveFeedback = TextUtils.equals(FeedbackPrefs.getDisplayType(), "POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED") && !TextUtils.equals(FeedbackPrefs.getCleanedValue(), "0");
            FeedbackPrefs.setDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_OPTIMAL");
            if (showPositiveFeedback) {
                titleView.setText(FeedbackPrefs.getCleanedValue());
                subtitleView.setText(PreferenceStore.getInstance(AppHolder.app).getString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_UNIT", ""));
                // Exactly one of the two text blocks fades in; onInterruptActionClosed later hides
                // the other one.
                playFadeInAnimation(contentView);
            } else {
                playFadeInAnimation(primaryTextView);
            }
            // Different delays and durations stagger the icons: iconOne starts 800ms late and runs
            // 800+700+800 = 2300ms, while iconThree starts 300ms late and runs 1200+800+800 =
            // 2800ms.
            playPulseAnimation(iconOne, 800, 800, 700);
            playPulseAnimation(iconTwo, 550, 650, 1000);
            playPulseAnimation(iconThree, 300, 1200, 800);
            View flash = flashIcon;
            // Attached to the last flash stage, so the interstitial check waits for the whole
            // flash sequence.
            AnimationEndListener endListener = new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    CleanDoneAdCard.this.popupInterstitialAdIfNeeded();
                }
            };
            // The flash starts invisible at zero size, and its stages run back to back: a 300ms
            // fade and grow to 1.1, a 400ms settle to 1.0, a 1750ms hold with no listener that
            // only spends time, then a 400ms fade and shrink to 0. That is 2850ms in all.
            flash.setAlpha(0.0f);
            flash.setScaleY(0.0f);
            flash.setScaleX(0.0f);
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
            fadeIn.setDuration(300).setInterpolator(new DecelerateInterpolator());
            fadeIn.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                flash.setAlpha(value);
                flash.setScaleX(value * 1.1f);
                flash.setScaleY(value * 1.1f);
            });
            ValueAnimator scale = ValueAnimator.ofFloat(1.1f, 1.0f);
            scale.setDuration(400).setInterpolator(new LinearInterpolator());
            scale.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                flash.setScaleX(value);
                flash.setScaleY(value);
            });
            ValueAnimator hold = ValueAnimator.ofFloat(1.0f, 1.0f);
            hold.setDuration(1750);
            ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
            fadeOut.setDuration(400).setInterpolator(new DecelerateInterpolator());
            fadeOut.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                flash.setAlpha(value);
                flash.setScaleX(value);
                flash.setScaleY(value);
            });
            fadeOut.addListener(endListener);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(fadeIn, scale, hold, fadeOut);
            animatorSet.start();
        }, 200);
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Logs the click with the card's type after the base click handling.
        logClickEvent(mType);
    }

    // Four phases: grow in (400ms), fade out, grow in again (400ms), then shrink away.
    static void playPulseAnimation(View view, long startDelay, long holdDuration, long exitDuration) {
        view.setScaleY(0.4f);
        view.setScaleX(0.4f);
        long total = holdDuration + exitDuration + 800;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        // With holdDuration 800 and exitDuration 700, total is 2300, so the phase boundaries fall
        // at 400/2300 ≈ 0.174, 1200/2300 ≈ 0.522 and 1600/2300 ≈ 0.696. The hold and exit lengths
        // size the second and fourth phases.
        float phaseOne = ((float) 400) / ((float) total);
        float phaseTwo = ((float) (holdDuration + 400)) / ((float) total);
        float phaseThree = ((float) (holdDuration + 400 + 400)) / ((float) total);
        animator.setDuration(total).addUpdateListener(valueAnimator -> {
            float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            // Each branch rescales the overall fraction to 0..1 within its phase. Scale goes 0.4
            // up to 1.4, back to 0.4, up to 1.4, then down to 0, while alpha follows 0, 1, 0, 1,
            // 0.
            if (fraction <= phaseOne) {
                float value = fraction / phaseOne;
                view.setAlpha(value);
                view.setScaleX(value + 0.4f);
                view.setScaleY(value + 0.4f);
            } else if (fraction > phaseOne && fraction <= phaseTwo) {
                float value = (fraction - phaseOne) / (phaseTwo - phaseOne);
                view.setAlpha(1.0f - value);
                view.setScaleX(1.4f - value);
                view.setScaleY(1.4f - value);
            } else if (fraction > phaseTwo && fraction <= phaseThree) {
                float value = (fraction - phaseTwo) / (phaseThree - phaseTwo);
                view.setAlpha(value);
                view.setScaleX(0.4f + value);
                view.setScaleY(0.4f + value);
            } else {
                // The value falls from 1 to 0 across the exit phase, so the view ends invisible at
                // scale 0.
                float value = 1.0f - ((fraction - phaseThree) / (1.0f - phaseThree));
                view.setAlpha(value);
                view.setScaleX(1.4f * value);
                view.setScaleY(1.4f * value);
            }
        });
        animator.start();
    }

    /**
     * Alpha and vertical scale rise from 0 to 1 over 200ms after a 100ms delay, giving a vertical
     * unfold; horizontal scale is left as it was.
     */
    static void playFadeInAnimation(View view) {
        view.setAlpha(0.0f);
        view.setScaleY(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setStartDelay(100);
        animator.setDuration(200);
        animator.addUpdateListener(valueAnimator -> {
            float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            view.setAlpha(value);
            view.setScaleY(value);
        });
        animator.start();
    }

    @Override
    protected final void onInterruptActionClosed() {
        // Takes the window-relative vertical centres of both text views, reusing one array. delta
        // is how far the primary text must move to reach the secondary text's centre, e.g. centres
        // 400 and 900 give 500.
        int[] location = new int[2];
        primaryTextView.getLocationInWindow(location);
        int primaryY = location[1] + primaryTextView.getHeight() / 2;
        secondaryTextView.getLocationInWindow(location);
        int secondaryY = location[1] + secondaryTextView.getHeight() / 2;
        if (showPositiveFeedback) {
            // The content shrinks to 0.8 while moving by delta minus 1.1 times its top offset. The
            // translation follows the animator's fraction, not the scale value.
            float delta = (secondaryY - primaryY) - (1.1f * contentView.getTop());
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.8f);
            animator.setDuration(360).setInterpolator(softStopAccDecInterpolator);
            animator.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                contentView.setScaleX(value);
                contentView.setScaleY(value);
                contentView.setTranslationY(valueAnimator.getAnimatedFraction() * delta);
            });
            animator.start();
            // GONE (8) removes the unused text block. The footer jumps at once, without animation,
            // by delta plus a tenth of a dimension resource.
            primaryTextView.setVisibility(8);
            footerView.setTranslationY(delta + (0.1f * mActivity.getResources().getDimensionPixelSize(2131493390)));
        } else {
            float delta = secondaryY - primaryY;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(360).setInterpolator(softStopAccDecInterpolator);
            animator.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                primaryTextView.setTranslationY(value * delta);
            });
            animator.start();
            contentView.setVisibility(8);
            footerView.setTranslationY(delta + (0.1f * mActivity.getResources().getDimensionPixelSize(2131493390)));
        }
        // Called immediately, before the slide animators finish.
        onTransitionAnimationEnd();
        // Only CARD_VIEW cards fade the footer in, over 1760ms; for other types the footer's alpha
        // is not touched here.
        if (mType == CardType.CARD_VIEW) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(1760);
            animator.setInterpolator(softStopAccDecInterpolator);
            animator.setStartDelay(0);
            animator.addUpdateListener(valueAnimator -> {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                footerView.setAlpha(value);
            });
            animator.start();
        }
    }
}
