/*
 * Drives the app drawer's gift page. Tapping the gift icon slides it aside, requests a native ad
 * and inflates a card page that plays a Lottie progress animation while the request runs.
 * animateProgress chains that animation in segments, and at the end the page flips to the ad card
 * bound to the loaded ad, or to a fallback card with a refresh button. dismiss reverses this: it
 * releases the ad, cancels animators and discards the inflated views, so the next loadAd inflates
 * them again. The delayed callbacks check visible, inflated and destroyed so that they do nothing
 * once the page is gone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class GiftAdController {

    private static final String TAG = GiftAdController.class.getSimpleName();

    /**
     * Horizontal distance the gift icon slides: -200 pixels in left-to-right layouts and +200 in
     * right-to-left ones.
     */
    private final float slideDistance;
    /**
     * Loop counter that animateProgress uses to stop waiting for an ad; it goes back to 1 whenever
     * the progress animation finishes.
     */
    private int retryCount;
    private final Launcher activity;
    private PlacementAdRequest nativeAdRequest;
    private LinearLayout giftContainer;
    private ViewGroup adContainer;
    private ViewGroup adWrapper;
    public final AllAppsContainerView allAppsView;
    public FrameLayout giftView;
    FrameLayout placeholderFrame;
    private ViewGroup contentView;

    boolean showGift = false;
    public boolean adLoading = false;
    public boolean animating = false;
    public boolean pendingRefresh = false;

    View placeholderView;
    AdContainerView nativeAdView;
    LinearLayout adLayout;
    ViewGroup adGroup;
    boolean clicked = false;
    /**
     * True while the ad page views exist. It is set at the end of first-time inflation in loadAd
     * and cleared when dismiss discards the views.
     */
    boolean inflated;
    View adViewBase;

    public BaseNativeAd nativeAd = null;
    /**
     * True from loadAd until dismiss; applyAdState and the animation callbacks do nothing while it
     * is false.
     */
    boolean visible = false;
    /**
     * Set by a refresh tap, so the refresh outcome is logged once when the following progress
     * animation finishes.
     */
    boolean refreshRequested = false;
    /**
     * Vertical slide distance for the card text, computed once from the Lottie view's laid-out
     * height; it stays 0 until that layout happens.
     */
    float offset;
    public LottieAnimationView lottieView;
    LottieAnimationView lottieAnim;
    /**
     * The current progress segment, kept so dismiss can cancel it.
     */
    private ValueAnimator triggerAnimator = null;
    /**
     * The running flip sequence from flipCard, kept so dismiss can cancel it.
     */
    private AnimatorSet animatorSet = null;

    public boolean destroyed;
    /** The drawer's gift icon views are inflated into giftView. */
    public boolean adViewInflated;

    /**
     * Pending load of the Lottie composition for lottieAnim; releaseAd cancels it.
     */
    private Cancellable interstitial;
    public Cancellable interstitialAd;

    public GiftAdController(
            Launcher launcher,
            AllAppsContainerView allAppsView) {

        slideDistance = (DensityUtils.isRtl() ? -1 : 1) * -200.0F;
        retryCount = 1;

        activity = launcher;
        this.allAppsView = allAppsView;
        // Both views are looked up once; setState and dismiss switch them between the drawer and
        // the gift page.
        placeholderFrame = allAppsView.findViewById(R.id.gift_content_view_placeholder);
        contentView = allAppsView.findViewById(R.id.all_apps_content_view);
    }

    /**
     * Handles a tap on the gift icon. It logs whether a network is available, enables the Game
     * timer and disables the Desktop and FA ones, and stores the tap time. It then slides the icon
     * and starts the ad page. dismiss switches the timers back.
     */
    static void onGiftClicked(GiftAdController controller) {
        Analytics.logEvent("AppDrawer_Gift_Clicked", new String[]{"type", NetworkType.isAvailable(-1) ? "yes" : "no"});
        controller.clicked = true;
        FeatureUsageTimer.enable("Game");
        FeatureUsageTimer.disable("Desktop");
        FeatureUsageTimer.disable("FA");
        PreferenceStore.get(AppHolder.context).putLong("PREF_KEY_AD_TRIGGER_LAST_SHOWED_TIME", System.currentTimeMillis());
        controller.show();
        controller.loadAd();
    }

    /**
     * The duration scales with the distance still to travel, with 400 ms for the full slide. From
     * translation 0 with slideDistance -200 the gap is 200 and the slide takes 400 ms; from -100
     * it takes 200 ms. animating stays true until something else clears it, such as ResetListener.
     */
    public final void show() {
        if (giftView != null) {
            animating = true;
            float xViewSlideDistance = giftView.getTranslationX() - slideDistance;
            long duration = (long) (Math.abs(xViewSlideDistance) / Math.abs(slideDistance) * 400.0f);
            giftView.animate().translationX(slideDistance).setDuration(duration).start();
        }
    }

    /**
     * Installs a loaded composition on the drawer icon's lottieView and rewinds it; a null
     * composition leaves the view untouched.
     */
    public static void applyComposition(GiftAdController controller, LottieComposition composition) {
        if (composition != null) {
            controller.lottieView.setComposition(composition);
            controller.lottieView.setProgress(0.0F);
        }
    }

    /** The gift icon's animation back at its start. */
    public final void resetAnimation() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.setProgress(0.0F);
        }
    }

    /**
     * Cancels interstitialAd if one is set and drops the reference, so repeated calls do nothing
     * more.
     */
    public final void releaseInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.cancel();
            interstitialAd = null;
        }
    }

    /**
     * Starts a fresh ad request on every call. It then inflates the ad page only if it is not
     * already inflated, and shows the page in its loading or offline state. The request callback
     * can arrive before or after the page appears; animateProgress and flipCard read nativeAd
     * whenever they run.
     */
    final void loadAd() {
        nativeAdRequest =
                AdControllerFactory.create("FastPhone_A(NativeAds)AppdrawerGift");

        nativeAdRequest.load(new PlacementAdRequest.RequestCallback() {
            @Override
            public final void onLoaded(List<BaseNativeAd> ads) {
                // Only the first returned ad is used. If the activity has been destroyed
                // meanwhile, the ad is released at once instead of being kept.
                nativeAd = ads.isEmpty() ? null : ads.get(0);
                if (activity.isDestroyed() && nativeAd != null) {
                    nativeAd.release();
                    nativeAd = null;
                }
            }

            @Override
            public final void onFailed(AdFailure error) {
                // A null error leaves any earlier nativeAd in place.
                if (error != null) {
                    nativeAd = null;

                    String tag = TAG;
                    StringBuilder stack = new StringBuilder("gift request ad failed. reason = ");
                    stack.append(error);
                }
            }
        });

        if (!inflated) {

            LayoutInflater layoutInflater =
                    LayoutInflater.from(allAppsView.getContext());

            if (giftContainer == null) {
                giftContainer =
                        allAppsView.findViewById(R.id.gift_layout);
                adWrapper = allAppsView.findViewById(R.id.ad_layout);
            }

            // The ad wrapper stays hidden until flipCard reveals it with the finished card.
            adWrapper.setVisibility(View.GONE);

            FrameLayout.LayoutParams gamesLayoutParams =
                    new FrameLayout.LayoutParams(-1, -1);
            // Uses full-size params with a top margin equal to the status bar height, so the page
            // starts below the status bar.
            gamesLayoutParams.setMargins(0, DensityUtils.getStatusBarHeight(allAppsView.getContext()), 0, 0);
            giftContainer.setLayoutParams(gamesLayoutParams);

            RelativeLayout closeView =
                    allAppsView.findViewById(R.id.close_view);
            closeView.setOnClickListener(OwnerFirstClickListener.create(this));

            if (adContainer == null) {
                adContainer = allAppsView.findViewById(R.id.container_view);
            }

            // 初始化一个margin
            int dimension = DensityUtils.getUnit(allAppsView.getContext()) * 8;

            // This copy of the ad template stays invisible. flipCard only reads it for the
            // headline's resting translation, because the real copy's headline is moved during the
            // animation.
            placeholderView = layoutInflater.inflate(R.layout.include_facebook_app_install_template,
                    allAppsView,
                    false);

            placeholderView.setVisibility(View.INVISIBLE);
            adViewBase =
                    layoutInflater.inflate(R.layout.include_facebook_app_install_template,
                            allAppsView,
                            false);
            // nativeAdView wraps the real template and is told which child views hold each ad
            // element; fillAd and flipCard rely on this.
            nativeAdView = new AdContainerView(allAppsView.getContext());
            nativeAdView.setContentView(adViewBase);
            nativeAdView.setAdPrimaryView(adViewBase.findViewById(R.id.ad_choice_container));
            nativeAdView.setAdChoiceView(adViewBase.findViewById(R.id.ad_choice_view));
            nativeAdView.setAdIconView(adViewBase.findViewById(R.id.app_icon));
            nativeAdView.setAdTitleView(adViewBase.findViewById(R.id.app_name));
            nativeAdView.setAdBodyView(adViewBase.findViewById(R.id.app_description));
            nativeAdView.setAdActionView(adViewBase.findViewById(R.id.app_install));
            nativeAdView.setVisibility(View.GONE);
            ViewHelper.applyMargin(nativeAdView, dimension);


            adLayout = (LinearLayout) layoutInflater.inflate(R.layout.card_view_secondary, allAppsView, false);
            adLayout.setVisibility(View.GONE);

            ViewHelper.applyMargin(adLayout, dimension);

            ImageView refreshView =
                    adLayout.findViewById(R.id.refresh_view);
            refreshView.setOnClickListener(OwnerSecondClickListener.create(this));

            adGroup = (FrameLayout) layoutInflater.inflate(R.layout.card_view, allAppsView, false);
            adGroup.setVisibility(View.GONE);

            ViewHelper.applyMargin(adGroup, dimension);

            lottieAnim =
                    adGroup.findViewById(R.id.lottie_view);

            // Cancels any composition load left from an earlier inflation before starting another.
            releaseAd();

            try {
                GiftAdController owner = this;
                this.interstitial =
                        LottieComposition.Factory.fromAssetFileName(
                                allAppsView.getContext(),
                                "lottie/all_apps_interstitial_ad.json",
                                composition -> {

                                    // Loading is asynchronous, so dismiss may have nulled
                                    // lottieAnim by the time the composition arrives.
                                    if (owner.lottieAnim == null) {
                                        return;
                                    }

                                    if (composition == null) {
                                        return;
                                    }

                                    owner.lottieAnim.setComposition(composition);
                                    owner.lottieAnim.setProgress(0.0F);
                                });

            } catch (RejectedExecutionException rejectedExecutionException) {
                // If the loader refuses the task, the failure is only printed and inflation
                // continues without a composition on lottieAnim.
                rejectedExecutionException.printStackTrace();
            }


            // offset needs the Lottie view's real height. This listener waits for a layout pass
            // with a positive height, computes offset once and unregisters itself; it also
            // unregisters if lottieAnim is already gone. For a height of 1920 the first term is
            // -120, and the badge margin is subtracted from that.
            allAppsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {

                    if (lottieAnim != null) {
                        int height = lottieAnim.getHeight();
                        if (height <= 0) {
                            return;
                        } else {
                            allAppsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            offset =
                                    ((float) height * -120.0F / 1920.0F) -
                                            allAppsView.getContext().getResources().getDimensionPixelSize(R.dimen.general_card_ad_badge_top_margin);
                        }
                    } else {
                        allAppsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // Views added later draw above earlier ones, so nativeAdView sits on top of the
            // loading card, the fallback card and the placeholder.
            adContainer.addView(adGroup);
            adContainer.addView(adLayout);
            adContainer.addView(placeholderView);
            adContainer.addView(nativeAdView);
            adContainer.setVisibility(View.VISIBLE);

            // giftContainer stays hidden until setState shows the page.
            giftContainer.setVisibility(View.GONE);
            inflated = true;
        }

        visible = true;
        // With a network, the page starts in its loading state and runs the first progress
        // segment. Without one, it goes straight to the fallback card with no animation and
        // reports the placement as viewed with false.
        if (NetworkType.isAvailable(-1)) {
            setState(0);
            animateProgress(0.0f, 0.175f);
        } else {
            setState(2);
            applyAdState(2, false);
            AdPlacementReporter.reportViewed("FastPhone_A(NativeAds)AppdrawerGift", false);
            Analytics.logEvent("ExitFolderAndDrawerAdAnalysis", new String[]{"ad_show_from", "Gift_FALSE"});
        }
    }

    static void closeGift(GiftAdController controller) {
        controller.dismiss();
    }

    /**
     * With a network, this sets refreshRequested, and loadAd restarts the request and the progress
     * animation on the already inflated page. Offline, it only logs and shows a toast.
     */
    static void onRefreshClicked(GiftAdController controller) {
        if (NetworkType.isAvailable(-1)) {
            controller.refreshRequested = true;
            controller.loadAd();
        } else {
            Analytics.logEvent("AppDrawer_Gift_AdsPage_Refresh_Clicked", new String[]{"type", "nonetwork"});
            ToastUtils.show(2131362929, 1);
        }
    }

    /**
     * Does nothing without a loaded ad. Otherwise it fills the ad card, registers the expiry
     * listener and logs a shown event.
     */
    private void bindAd() {
        if (nativeAd != null) {
            nativeAdView.fillAd(nativeAd);
            nativeAd.setExpiredListener(StaticCallbackListener.getInstance());
            Analytics.logEvent("ExitFolderAndDrawerAdAnalysis", new String[]{"ad_show_from", "Gift_TRUE"});
        }
    }

    static void disableGameLogging() {
        FeatureUsageTimer.disable("Game");
    }

    /**
     * Acts only while the ad page is inflated and visible, returning true in that case and false
     * otherwise. It cancels the request, restores the drawer views, releases the ad and stops
     * every animation. It also removes and nulls the page views, so the next loadAd inflates them
     * from scratch.
     */
    public final boolean dismiss() {
        if (inflated && visible) {
            if (nativeAdRequest != null) {
                nativeAdRequest.cancel();
            }

            giftContainer.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            adWrapper.setVisibility(View.GONE);

            giftView.setVisibility(View.VISIBLE);
            placeholderFrame.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            visible = false;
            if (nativeAd != null) {
                nativeAd.release();
                nativeAd = null;
            }
            if (triggerAnimator != null) {
                triggerAnimator.cancel();
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (lottieAnim != null) {
                lottieAnim.cancelAnimation();
                lottieAnim.clearAnimation();
            }
            // Clearing inflated here makes the flip callbacks and updateInfoTranslation, which
            // check it, do nothing afterwards.
            if (adContainer != null && inflated) {

                adContainer.removeAllViews();
                nativeAdView.removeAllViews();
                adLayout.removeAllViews();
                adGroup.removeAllViews();

                placeholderView = null;
                nativeAdView = null;

                adLayout = null;
                adGroup = null;
                lottieAnim = null;

                inflated = false;
            }

            releaseAd();
            // The timers switch back from Game to FA and Desktop, undoing onGiftClicked.
            FeatureUsageTimer.disable("Game");
            FeatureUsageTimer.enable("FA");
            FeatureUsageTimer.enable("Desktop");
            return true;
        }
        return false;
    }

    private void releaseAd() {
        if (interstitial != null) {
            interstitial.cancel();
            interstitial = null;
        }
    }

    /**
     * Swaps the drawer content for the gift page and picks a card. State 0 shows only the loading
     * card, state 1 hides the fallback card ahead of the ad flip, and state 2 hides the ad card
     * ahead of the fallback flip. It returns unchanged if any view it touches is missing, as after
     * dismiss.
     */
    private void setState(int state) {
        if (nativeAdView == null || adLayout == null || adWrapper == null || adGroup == null || contentView == null || giftContainer == null || giftView == null || placeholderFrame == null) {
            return;
        }
        giftContainer.setVisibility(View.VISIBLE);
        giftView.setVisibility(View.GONE);
        placeholderFrame.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        switch (state) {
            case 0:
                nativeAdView.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                adWrapper.setVisibility(View.GONE);
                adGroup.setVisibility(View.VISIBLE);
                break;
            case 1:
                adLayout.setVisibility(View.GONE);
                break;
            case 2:
                nativeAdView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Plays one segment of the Lottie progress from from to to, lasting 5000 ms times the span. So
     * 0 to 0.175 takes 875 ms, 0.175 to 0.7 takes 2625 ms and 0.7 to 1 takes 1500 ms. It runs only
     * while the page is visible and the loading animation is shown.
     */
    private void animateProgress(final float from, final float to) {
        if (visible) {
            if (lottieAnim == null || lottieAnim.getVisibility() != View.VISIBLE) {
                return;
            }
            float accumulator = 1.0f;
            triggerAnimator = ValueAnimator.ofFloat(from, to);
            triggerAnimator.setDuration((int) (accumulator * 5000.0f * (to - from)));
            triggerAnimator.addUpdateListener(OwnerFloatPairUpdateListener.create(this, from, to - from));
            triggerAnimator.addListener(new AnimationEndListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // The controller may be torn down or the page dismissed before the animation ends.
                    if (destroyed || !visible) {
                        return;
                    }
                    float accumulator = 0.175f;
                    // Ending at 0.175 or 0.7 means the waiting phase. With an ad loaded, it
                    // finishes to 1 at once, for example 0.175 to 1 in 4125 ms. Otherwise
                    // retryCount decides: starting from 1, the checks see 1 and 2 and replay 0.175
                    // to 0.7 twice, then see 3 and finish. An ad that never arrives therefore
                    // costs 875 + 2 × 2625 + 1500 = 7625 ms.
                    if (Math.abs(to - accumulator) < 1.0E-05f || Math.abs(to - 0.7f) < 1.0E-05f) {
                        if (nativeAd != null || (retryCount++) > 2) {
                            animateProgress(to, 1.0f);
                            return;
                        } else {
                            animateProgress(accumulator, 0.7f);
                            return;
                        }
                    } else if (Math.abs(to - 1.0f) < 1.0E-05f) {
                        // At the end, the page flips to the ad if one arrived, or to the fallback
                        // card otherwise. retryCount returns to 1 for the next load.
                        if (nativeAd != null) {
                            setState(1);
                            applyAdState(1, true);
                            AdControllerFactory.reportShown(1, "FastPhone_A(NativeAds)AppdrawerGift");
                            AdPlacementReporter.reportViewed("FastPhone_A(NativeAds)AppdrawerGift", true);
                        } else {
                            setState(2);
                            applyAdState(2, true);
                            AdPlacementReporter.reportViewed("FastPhone_A(NativeAds)AppdrawerGift", false);
                            Analytics.logEvent("ExitFolderAndDrawerAdAnalysis", new String[]{"ad_show_from", "Gift_FALSE"});
                        }
                        retryCount = 1;
                        if (refreshRequested) {
                            String[] strArray = new String[2];
                            strArray[0] = "type";
                            strArray[1] = nativeAd == null ? "no" : "yes";
                            Analytics.logEvent("AppDrawer_Gift_AdsPage_Refresh_Clicked", strArray);
                            refreshRequested = false;
                        }
                    }
                }
            });
            triggerAnimator.setInterpolator(ViewAnimationHelper.interpolator);
            triggerAnimator.start();
        }
    }

    /**
     * Maps the animator fraction onto the segment: from 0.175 with range 0.525, halfway gives
     * 0.4375.
     */
    static void updateProgress(GiftAdController controller, float from, float range, ValueAnimator animator) {
        float progress = animator.getAnimatedFraction() * range + from;
        if (controller.lottieAnim != null) {
            controller.lottieAnim.setProgress(progress);
        }
    }

    /**
     * State 1 flips to the ad card, revealing its icon, title, body and action views. State 2
     * flips to the fallback card, revealing its refresh button. Other states, and any call while
     * the page is hidden, are ignored.
     */
    private void applyAdState(int state, boolean animate) {
        if (!visible) {
            return;
        }
        if (state != 1) {
            if (state != 2) {
                return;
            }
            flipCard(animate, adLayout, adWrapper, adLayout.findViewById(R.id.refresh_view));
        } else {
            flipCard(animate, nativeAdView, adWrapper, new View[]{nativeAdView.getAdIconView(), nativeAdView.getAdTitleView(), nativeAdView.getAdBodyView(), nativeAdView.getAdActionView()});
        }
    }

    /**
     * Animated, it runs three steps in sequence. The loading card turns from 0 to 90 degrees in
     * 200 ms, and the target card turns from 270 to 360 degrees in 200 ms. Then the listed views
     * and the wrapper fade in while the text slides into place over 400 ms. Without animation, the
     * cards switch immediately. An empty views array does nothing.
     */
    private void flipCard(boolean animate, View card, View wrapper, View... views) {
        View infoView;
        ObjectAnimator flipOut;
        float startY;
        ValueAnimator slideIn;
        if (views.length == 0) {
            return;
        }
        if (animate) {
            for (View view : views) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(0.0f);
            }
            // The ad card takes its resting headline position from the untouched placeholder copy.
            // The fallback card reads its info view directly and moves it by -offset first.
            if (card instanceof AdContainerView) {
                startY = placeholderView.findViewById(R.id.ad_headline).getTranslationY();
            } else {
                startY = adLayout.findViewById(R.id.ad_info).getTranslationY();
                infoView = adLayout.findViewById(R.id.ad_info);
                infoView.setTranslationY(startY - offset);
            }

            flipOut = ObjectAnimator.ofFloat(adGroup, "rotationY", 0.0f, 90.0f);
            flipOut.addListener(new AnimationEndListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // dismiss may have run during the first 200 ms; in that case the views are
                    // gone and nothing is changed.
                    if (!destroyed && inflated) {
                        adGroup.setVisibility(View.GONE);
                        adGroup.setRotationY(0.0f);
                        wrapper.setVisibility(View.INVISIBLE);
                        // The card starts edge-on at 270 degrees so that flipIn completes the turn
                        // to 360.
                        card.setRotationY(270.0f);
                        card.setVisibility(View.VISIBLE);
                        if (card instanceof AdContainerView) {
                            // The ad is bound only now, as its card becomes visible mid-flip.
                            bindAd();
                            adViewBase.findViewById(R.id.ad_headline).setTranslationY(startY - offset);
                        }

                    }
                }
            });
            flipOut.setDuration(200L);
            // The text slides from startY - offset back to startY as the fraction goes from 0 to
            // 1.
            float targetY = startY - offset;
            ObjectAnimator flipIn = ObjectAnimator.ofFloat(card, "rotationY", 270.0f, 360.0f);
            flipIn.setDuration(200L);
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
            fadeIn.addListener(new AnimationEndListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    // Views become visible at fade start while still at alpha 0, so they appear
                    // gradually.
                    View[] viewsCopy = views;
                    for (View v : viewsCopy) {
                        v.setVisibility(View.VISIBLE);
                    }

                    wrapper.setVisibility(View.VISIBLE);
                }
            });
            fadeIn.addUpdateListener(ViewArrayUpdateListener.create(views, wrapper));
            fadeIn.setDuration(400L);
            slideIn = ValueAnimator.ofFloat(0.0f, 1.0f);

            if (card instanceof AdContainerView) {
                slideIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        if (inflated) {
                            adViewBase.findViewById(R.id.ad_headline).setTranslationY(offset * animation.getAnimatedFraction() + targetY);
                        }
                    }
                });
            } else {
                slideIn.addUpdateListener(OwnerFloatUpdateListener.create(this, targetY));
            }
            slideIn.setDuration(400L);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(ViewAnimationHelper.interpolator);
            set.playTogether(new Animator[]{fadeIn, slideIn});
            // Stored in animatorSet so dismiss can cancel the whole sequence.
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(new Animator[]{flipOut, flipIn, set});
            animatorSet.setInterpolator(ViewAnimationHelper.interpolator);
            animatorSet.start();
            return;
        }
        // Immediate path: hides the loading card and shows the chosen card, binding the ad when it
        // is the ad card.
        adGroup.setVisibility(View.GONE);
        wrapper.setVisibility(View.VISIBLE);
        if (card instanceof AdContainerView) {
            nativeAdView.setVisibility(View.VISIBLE);
            bindAd();
        } else {
            adLayout.setVisibility(View.VISIBLE);
        }
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fades every listed view and the wrapper together by the animator fraction, from 0 to 1.
     */
    static void updateAlpha(View[] views, View wrapper, ValueAnimator animator) {
        for (View view : views) {
            view.setAlpha(animator.getAnimatedFraction());
        }
        wrapper.setAlpha(animator.getAnimatedFraction());
    }

    /**
     * Skips once dismiss has cleared inflated, since adLayout is null then.
     */
    static void updateInfoTranslation(GiftAdController controller, float startY, ValueAnimator animator) {
        if (controller.inflated) {
            controller.adLayout.findViewById(R.id.ad_info).setTranslationY(controller.offset * animator.getAnimatedFraction() + startY);
        }
    }
}
