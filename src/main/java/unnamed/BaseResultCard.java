package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.List;

/**
 * One card of the result page. init inflates the card's layout into the page's card host and lets
 * the card bind its views; the posted init task then fades the card in and starts its transition.
 * A card ends its transition with popupInterstitialAdIfNeeded: a loaded interstitial is shown and
 * its close ends the interrupt, otherwise the interrupt ends at once.
 */
public abstract class BaseResultCard implements View.OnClickListener {

    /** How the card is shown on the page. */
    public enum CardType {
        CARD_VIEW
    }

    protected ResultPageActivity mActivity;
    protected int mResultType;
    protected CardType mType;
    protected BaseInterstitialAd mInterstitialAd;
    protected CardCallback mAdCard;
    protected BaseNativeAd mNativeAd;
    protected List<ResultCardItem> mItems;
    protected View mTransitionView;
    protected boolean mTransitionEnded;

    /**
     * Cubic bezier (0.4, 0, 0.2, 1): leaves rest gently and slows into a soft stop.
     */
    protected final TimeInterpolator softStopAccDecInterpolator = Interpolators.cubicBezier(0.4f, 0f, 0.2f, 1f);

    protected abstract int getLayoutId();

    protected abstract void onFinishInflateTransitionView(View transitionView);

    protected abstract void onStartTransitionAnimation(View transitionView);

    protected abstract void onInterruptActionClosed();

    protected final void init(ResultPageActivity activity, int type, CardType cardType, BaseInterstitialAd interstitialAd,
            CardCallback adCard, BaseNativeAd nativeAd, List<ResultCardItem> items) {
        mActivity = activity;
        mResultType = type;
        mType = cardType;
        mInterstitialAd = interstitialAd;
        mAdCard = adCard;
        mNativeAd = nativeAd;
        mItems = items;
        ViewGroup host = activity.getCardHost();
        // Inflated against the host so it gets the host's layout params, but not attached, so
        // addView below attaches it exactly once.
        mTransitionView = LayoutInflater.from(activity).inflate(getLayoutId(), host, false);
        // Alpha is 0 before the card joins the host, so it is never drawn before the fade-in
        // starts.
        mTransitionView.setAlpha(0f);
        host.addView(mTransitionView);
        // Views are bound here, before the posted init task, so they are ready when the transition
        // starts.
        onFinishInflateTransitionView(mTransitionView);
        // Posting defers the fade-in and transition to a later main-thread turn, after init has
        // returned.
        new Handler(Looper.getMainLooper()).post(InitTaskRunnable.create(this));
    }

    public Context getContext() {
        return mActivity;
    }

    public boolean isTransitionEnded() {
        return mTransitionEnded;
    }

    /** Fades the inflated card in and starts the card's own transition. */
    static void runInitTask(BaseResultCard card) {
        // The activity can finish between the post and this run; then nothing is animated.
        if (card.mActivity.isFinishing()) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Alpha goes from 0 to 1 over 300 ms.
        animator.setDuration(300);
        animator.addUpdateListener(StartAnimationListener.create(card));
        animator.start();
        card.onStartTransitionAnimation(card.mTransitionView);
    }

    static void updateDefaultViewAnimation(BaseResultCard card, ValueAnimator animator) {
        // The cast holds because the animator comes from ofFloat.
        card.mTransitionView.setAlpha((Float) animator.getAnimatedValue());
    }

    /** A click on the ad a result card carries. */
    static void onCardClicked() {
        Analytics.logEvent("ResultPage_Cards_Click", "Type", "AD");
    }

    protected void popupInterstitialAdIfNeeded() {
        // Without an interstitial, or with the page closing, the interrupt ends at once, so the
        // card never waits on an ad.
        if (mInterstitialAd == null || mActivity.isFinishing()) {
            onInterruptActionClosed();
            return;
        }
        // Once shown, only the ad's close ends the interrupt; a click on it is logged as an AD
        // card click.
        mInterstitialAd.setExpiredListener(new BaseInterstitialAd.InterstitialListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                onCardClicked();
            }

            @Override
            public void onAdClosed() {
                onInterruptActionClosed();
            }
        });
        mInterstitialAd.show();
    }

    protected void onTransitionAnimationEnd() {
        // The click listener is set only here, so taps during the transition do not close the
        // page.
        mTransitionEnded = true;
        mTransitionView.setOnClickListener(this);
        mActivity.onCardTransitionEnd(this);
    }

    protected void logClickEvent(CardType type) {
        Analytics.logEvent("ResultPage_Cards_Click", "Type", type.name());
    }

    @Override
    public void onClick(View v) {
        // A click anywhere on the card closes the result page.
        mActivity.finish();
    }
}
