package com.torteren.antivirus.boost.cleaner.resultpage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;

import unnamed.AbstractAd;
import unnamed.AdHelper;
import unnamed.AdListenerWrapper;
import unnamed.Analytics;
import unnamed.BaseResultCard;
import unnamed.BatteryDoneCard;
import unnamed.CardActionRunnable;
import unnamed.CardCallback;
import unnamed.CardDelayedRunnable;
import unnamed.CleanDoneAdCard;
import unnamed.BaseNativeAd;
import unnamed.ResultCardClickCallback;
import unnamed.ResultCardItem;
import unnamed.ViewFadeUpdateListener;

/**
 * The page shown after a clean, a boost or a scan: one card for the result type (1 battery,
 * 2 clean done, 6 virus scan; a boost, type 0, ends on the clean-done card). The card plays its
 * transition and then offers the result page interstitial. The page's ad card asks its placement
 * for a native ad: one that arrives before the card is built is handed to the card, and the ad card
 * shows under the card once the transition has ended.
 */
public class ResultPageActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_TYPE = "EXTRA_RESULT_TYPE";
    public static final String EXTRA_IS_FILE_SCAN = "EXTRA_IS_FILE_SCAN";

    public static final int TYPE_BOOST = 0;
    public static final int TYPE_BATTERY = 1;
    public static final int TYPE_CLEAN_DONE = 2;
    /**
     * In showCard, any type other than battery or virus scan, TYPE_BOOST included, gets the
     * clean-done card.
     */
    public static final int TYPE_VIRUS_SCAN = 6;

    private static final String INTERSTITIAL_PLACEMENT = "ResultPageInterstitial";
    private static final String AD_CARD_PLACEMENT = "SixInOneNew";

    private int type;
    private boolean isFileScan;
    private ViewGroup cardHost;
    private CardCallback adCard;
    private BaseNativeAd nativeAd;
    BaseResultCard card;

    public static void start(Context context, int type, boolean isFileScan) {
        Intent intent = new Intent(context, ResultPageActivity.class);
        intent.putExtra(EXTRA_RESULT_TYPE, type);
        intent.putExtra(EXTRA_IS_FILE_SCAN, isFileScan);
        // NEW_TASK is needed only when the context is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The result page after a virus scan. */
    public static void open(Activity activity, boolean isFileScan) {
        // This does the same as start(Activity, boolean).
        start(activity, TYPE_VIRUS_SCAN, isFileScan);
    }

    /** The result page after the threats of a scan or a file scan are resolved. */
    public static void start(Activity activity, boolean isFileScan) {
        start(activity, TYPE_VIRUS_SCAN, isFileScan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);
        // A missing extra counts as a clean-done page.
        type = getIntent().getIntExtra(EXTRA_RESULT_TYPE, TYPE_CLEAN_DONE);
        isFileScan = getIntent().getBooleanExtra(EXTRA_IS_FILE_SCAN, false);
        // Every type except virus scan gets the "optimized" title.
        setTitle(type != TYPE_VIRUS_SCAN ? R.string.result_page_title_optimized
                : isFileScan ? R.string.result_page_title_file_scan : R.string.result_page_title_virus_scan);
        cardHost = (ViewGroup) findViewById(R.id.result_page_card_host);
        // The result page's placements (native, ad card, interstitial) load ahead of their show.
        AdHelper.warmUpAds();
        adCard = new CardCallback(this, AD_CARD_PLACEMENT);
        // The ad card is added fully transparent, so it is laid out before it is shown. showAdCard
        // fades the alpha up later.
        adCard.setAlpha(0f);
        ((ViewGroup) findViewById(R.id.result_page_root_layout)).addView(adCard);
        adCard.setAdListener(new AdListenerWrapper() {
            @Override
            public void onAdLoaded(AbstractAd ad) {
                // Only native ads are kept. The card receives nativeAd when showCard runs, so an
                // ad that loads after that never reaches the card.
                if (ad instanceof BaseNativeAd) {
                    nativeAd = (BaseNativeAd) ad;
                    nativeAd.setExpiredListener(ResultCardClickCallback.getInstance());
                }
            }

            // Failures are ignored, and nativeAd stays null for the card.
            @Override
            public void onAdLoadFailed(AbstractAd ad, int errorCode, String message, int extra) {
            }
        });
        Analytics.logEvent("ResultPage_Shown", "Type", String.valueOf(type));
        // View.post runs showCard once the host is attached, after onCreate has returned.
        cardHost.post(CardActionRunnable.create(this));
    }

    public ViewGroup getCardHost() {
        return cardHost;
    }

    public BaseResultCard getCard() {
        return card;
    }

    /** Builds the card for the page's type once the window is up. */
    public static void showCard(ResultPageActivity activity) {
        ArrayList<ResultCardItem> items = new ArrayList<>();
        BaseResultCard.CardType cardType = BaseResultCard.CardType.CARD_VIEW;
        unnamed.BaseInterstitialAd ad = AdHelper.getFirstAd(INTERSTITIAL_PLACEMENT);
        switch (activity.type) {
            case TYPE_BATTERY:
                // The battery state is marked optimized every time this page builds a battery
                // card.
                unnamed.BatteryHelper.markOptimized();
                activity.card = new BatteryDoneCard(activity, true, 0, 0, cardType, ad, activity.adCard, activity.nativeAd, items);
                break;
            case TYPE_VIRUS_SCAN:
                activity.card = new VirusScanResultController(activity, cardType, ad, activity.adCard, activity.nativeAd, items);
                break;
            default:
                activity.card = new CleanDoneAdCard(activity, cardType, ad, activity.adCard, activity.nativeAd, items);
                break;
        }
    }

    /** Called by the card when its transition has ended; the ad card follows shortly after. */
    public void onCardTransitionEnd(BaseResultCard card) {
        // The ad card follows 300 ms after the card's transition ends.
        cardHost.postDelayed(CardDelayedRunnable.create(this), 300);
    }

    /** Shows the ad card under the result card, fading it in if an ad was delivered. */
    public static void showAdCard(ResultPageActivity activity) {
        activity.adCard.show();
        // show decides whether the card is visible. When it is hidden, no fade runs and its alpha
        // stays at 0.
        if (activity.adCard.getVisibility() == View.VISIBLE) {
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.setDuration(400);
            fade.addUpdateListener(ViewFadeUpdateListener.create(activity.adCard));
            fade.start();
        }
    }

    public static void fadeView(View view, ValueAnimator animator) {
        // The animator runs from 0 to 1, and each value becomes the view's alpha.
        view.setAlpha((Float) animator.getAnimatedValue());
    }

    /** A click on the result page's native ad. */
    public static void onAdClicked() {
        Analytics.logEvent("ResultPage_Cards_Click", "Type", "AD");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adCard.release();
    }
}
