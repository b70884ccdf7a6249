/*
 * Runs the result card shown after a virus scan finishes. The constructor initialises the base
 * card and, when a native ad is supplied, logs a shown event and attaches a click listener that
 * logs click events. Once the transition view is inflated, the card either calls
 * popupInterstitialAdIfNeeded (when an interstitial exists) or waits for the first layout pass and
 * then calls onInterruptActionClosed. That method measures two text views and posts an animation
 * that slides and fades the gradient layout, moves and shrinks a text view, and then reports
 * onTransitionAnimationEnd. The transitionView field links these steps, so inflation must happen
 * before onInterruptActionClosed runs.
 */
package com.torteren.antivirus.boost.cleaner.resultpage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.Analytics;
import unnamed.AnimationEndListener;
import unnamed.BaseResultCard;
import unnamed.TransitionStartRunnable;
import unnamed.InterruptClosedRunnable;
import unnamed.ResultCardItem;
import unnamed.CachedAd;
import unnamed.BaseInterstitialAd;
import unnamed.BaseNativeAd;
import unnamed.CardCallback;

@Keep
public class VirusScanResultController extends BaseResultCard
{
    /**
     * Set in onFinishInflateTransitionView and read by onInterruptActionClosed; it stays null
     * until inflation has run.
     */
    private View transitionView;

    public VirusScanResultController(ResultPageActivity activity, CardType type, BaseInterstitialAd interstitialAd2, CardCallback pListener, BaseNativeAd nativeAdAdapter, List<ResultCardItem> cardTabItemList2) {
        super.init(activity, 6, type, interstitialAd2, pListener, nativeAdAdapter, cardTabItemList2);
        // Ad logging and the click listener are only set up when a native ad is passed; a null ad
        // logs nothing.
        if (nativeAdAdapter != null) {
            Analytics.logEvent("SevenInOneAds_Shown", new String[]{"Type", "VirusScanDone"});
            // Each ad click logs two events: the ad-specific click and the generic result-page
            // card click tagged AD.
            nativeAdAdapter.extraListener = new BaseNativeAd.ClickListener() {
                @Override
                public final void onClick(CachedAd cachedAd) {
                    Analytics.logEvent("SevenInOneAds_Clicked_In_App", new String[]{"Type", "VirusScanDone"});
                    Analytics.logEvent("ResultPage_Cards_Click", new String[]{"Type", "AD"});
                }
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130969080;
    }

    @Override
    protected void onFinishInflateTransitionView(View transitionView) {
        this.transitionView = transitionView;
        // With an interstitial present the method returns early, so the layout listener below is
        // never installed.
        if (this.mInterstitialAd != null) {
            popupInterstitialAdIfNeeded();
            return;
        }
        final RelativeLayout container = (RelativeLayout) transitionView.findViewById(2131886594);
        // Waiting for a global layout pass gives the views their final positions and heights
        // before onInterruptActionClosed reads them.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The listener removes itself on its first call, so it fires once. API 16 and
                // later use removeOnGlobalLayoutListener; older levels use the deprecated
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onInterruptActionClosed();
            }
        });
    }

    // Body of the delayed start posted from onStartTransitionAnimation
    public static void playStartAnimation(VirusScanResultController controller) {
        controller.startAnimation();
    }

    @Override
    protected void onStartTransitionAnimation(View transitionView) {
        // A Handler created here posts to the calling thread's looper, delaying the start by 200
        // ms.
        new Handler().postDelayed(TransitionStartRunnable.create(this), 200);
    }

    private void startAnimation() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        logClickEvent(mType);
    }

    @Override
    protected void onInterruptActionClosed() {
        RelativeLayout gradientLayout = (RelativeLayout) this.transitionView.findViewById(2131886594);
        TextView textView = (TextView) this.transitionView.findViewById(2131888170);
        TextView animateTextView = (TextView) this.transitionView.findViewById(2131888122);
        // One scratch array serves both getLocationInWindow calls, and index 1 holds the window y.
        int[] textViewCoor = new int[2];
        final int[] textViewCenterCoorYArray = new int[]{0};
        final int[] animateTextViewCenterCoorYArray = new int[]{0};
        textView.getLocationInWindow(textViewCoor);
        // The centre is the top plus half the height; a top of 300 and a height of 80 give 340.
        int textViewCenterCoorY = textViewCoor[1] + (textView.getHeight() / 2);
        textViewCenterCoorYArray[0] = textViewCenterCoorY;
        animateTextView.getLocationInWindow(textViewCoor);
        animateTextViewCenterCoorYArray[0] = textViewCoor[1] + (animateTextView.getHeight() / 2);
        // The measured centres travel to the runnable, which runs 100 ms later on the view's
        // queue.
        this.transitionView.postDelayed(InterruptClosedRunnable.create(this, gradientLayout, textView, animateTextViewCenterCoorYArray, textViewCenterCoorYArray), 100);
    }

    // Body of the delayed animation posted from onInterruptActionClosed
    public static void playInterruptAnimations(final VirusScanResultController controller, RelativeLayout gradientLayout, TextView animateTextView, int[] animateTextViewCenterCoorYArray, int[] textViewCenterCoorYArray) {
        // The gradient layout moves 1200 px up while fading to alpha 0.
        ObjectAnimator moveOutAnimator = ObjectAnimator.ofFloat(gradientLayout, "translationY", new float[]{-1200.0f});
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(gradientLayout, View.ALPHA, new float[]{0.0f});
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        // The offset is the first array's value minus the second's; centres of 900 and 340 give
        // 560, so the view shifts 560 px down.
        ObjectAnimator moveOffsetAnimator = ObjectAnimator.ofFloat(animateTextView, "translationY", new float[]{(float) (animateTextViewCenterCoorYArray[0] - textViewCenterCoorYArray[0])});
        // Together these two animators scale both axes of the view to 0.75.
        ObjectAnimator animScalerX = ObjectAnimator.ofFloat(animateTextView, "scaleY", new float[]{0.75f});
        ObjectAnimator animScalerY = ObjectAnimator.ofFloat(animateTextView, "scaleX", new float[]{0.75f});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // All five animators run together for 566 ms after an 800 ms delay, finishing about 1366
        // ms after start.
        animSet.setDuration(566);
        animSet.setStartDelay(800);
        animSet.playTogether(new Animator[]{moveOffsetAnimator, animScalerX, animScalerY, moveOutAnimator, fadeOutAnimator});
        animSet.addListener(new AnimationEndListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The end is reported only after the whole set completes.
                controller.onTransitionAnimationEnd();
            }
        });
        animSet.start();
    }
}
