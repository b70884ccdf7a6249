/*
 * Full-screen cleaning panel that rates the device and points the user to one of four optimize
 * features. The view registers itself with the shared ScoreManager. updatePrimaryFeature ranks
 * incoming feature scores: the lowest becomes primaryFeature and the one it displaces becomes
 * secondaryFeature. refreshTexts, highlightFeatureIcon and getFeatureIcon then render that choice,
 * and a primaryScore of 85 or less switches the head rings and icons to their alternate look. Taps
 * go through static handlers that log an event and call an open method, which launches the
 * feature, clears it from both slots and posts a follow-up runnable after one second. The
 * ViewState callbacks show and onFinish run in pairs, guarded by isTransitioning, and forward to
 * the launcher workspace.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import unnamed.AnimatorHelper;
import unnamed.ViewAnimationHelper;
import unnamed.FeatureEffectHelper;
import unnamed.BatteryNotifier;
import unnamed.BoostType;
import unnamed.ScoreManager;
import unnamed.BoostIconManager;
import unnamed.ResultPageTracker;
import unnamed.BoostHelper;
import unnamed.ActionClickFactory;
import unnamed.RootClickFactory;
import unnamed.JunkClickFactory;
import unnamed.CpuClickFactory;
import unnamed.BatteryClickFactory;
import unnamed.BoostClickFactory;
import unnamed.HideCpuRunnableFactory;
import unnamed.HideJunkRunnableFactory;
import unnamed.HideBoostRunnableFactory;
import unnamed.RingRotationFactory;
import unnamed.BackgroundFadeFactory;
import unnamed.BackgroundPairFactory;
import unnamed.HeadRotationFactory;
import unnamed.ScoreUpdateFactory;
import unnamed.ScaleUpdateFactory;
import unnamed.PlayAnimatorSetFactory;
import unnamed.ResultPageRunnableFactory;
import unnamed.JunkRunnableFactory;
import unnamed.CpuRunnableFactory;
import unnamed.BatteryRunnableFactory;
import unnamed.Analytics;
import unnamed.Launcher;
import unnamed.ViewState;
import unnamed.InsetsProvider;
import unnamed.JunkCleanerHelper;
import unnamed.FeedbackPrefs;
import unnamed.IconHelper;
import unnamed.AppHolder;
import unnamed.EventLogger;
import unnamed.PreferenceStore;
import unnamed.DensityUtils;

public class CleanCenterView extends android.widget.FrameLayout implements ScoreManager.ScoreListener, ViewState, InsetsProvider {
    /**
     * Shared by every instance and reassigned by each constructor; getGoodScore draws from it.
     */
    public static java.util.Random random = new java.util.Random();
    private android.view.View boostRootView;
    private android.widget.TextView scoreText;
    private android.widget.TextView titleText;
    private android.widget.TextView subtitleText;
    private android.widget.TextView headlineText;
    private android.widget.TextView detailText;
    private android.widget.TextView actionButton;
    private android.view.View navigationSpacer;
    private android.widget.LinearLayout contentLayout;
    /**
     * Bottom margin of contentLayout as inflated; setNavigationBarViewBottomMargin adds the inset
     * to this base rather than to the current margin, so repeated insets don't accumulate.
     */
    private int baseBottomMargin;
    /**
     * Set by show and cleared by onFinish, so a second show before onFinish, or an onFinish
     * without a show, is ignored.
     */
    private boolean isTransitioning;
    private android.widget.TextView junkButton;
    private android.widget.TextView cpuButton;
    private android.widget.TextView batteryButton;
    private android.widget.TextView boostButton;
    private FeatureEffectHelper featureHelper;
    public android.widget.TextView statusText;
    public android.view.View cpuCoolerIcon;
    public android.view.View batteryIcon;
    /**
     * Level last passed in by ScoreManager, through setLastLevel or setCurrentLevel, or read from
     * manager.level at inflate time.
     */
    public int lastLevel;
    /**
     * Number currently shown in scoreText; setBatteryLevelStatus keeps the two equal, and score
     * animations start from it.
     */
    public int displayScore;
    /**
     * Lowest score seen by updatePrimaryFeature; 85 or less selects the head look, and 100 makes
     * getContentState report "None".
     */
    public int primaryScore;
    /**
     * Runner-up score; it only changes when a lower score arrives or the primary is displaced.
     */
    public int secondaryScore;
    public boolean isOptimized = false;
    public boolean hasOpenedFeature = false;
    public boolean rotationEnabled = false;
    public boolean ringPaused = false;
    public boolean isExpanded = false;
    public boolean fadeDisabled = false;
    public boolean goodScoreFixed = false;
    /**
     * Only recomputed by getGoodScore while goodScoreFixed is false.
     */
    int goodScore = 95;
    /**
     * Cleared by both show and onFinish; when true at onFinish, the workspace gets
     * onOverlayHideWithResult instead of onOverlayHide.
     */
    public boolean hasPendingResult;
    public android.widget.TextView junkLabel;
    public android.widget.TextView cpuLabel;
    public android.widget.TextView boostStatusText;
    public android.widget.TextView batteryLabel;
    /**
     * Feature with the lowest score, or null when none is pending; each open method resets it to
     * null when it launches that feature.
     */
    public com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature primaryFeature;
    public com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature secondaryFeature;
    public android.widget.ImageView outerRingView;
    public android.widget.ImageView innerRingView;
    private android.graphics.drawable.Drawable outerRingBackground;
    /**
     * Each ring and glow view keeps a background and a foreground drawable, cached at inflate so
     * setBGDrawableAlpha can crossfade the pair.
     */
    private android.graphics.drawable.Drawable outerRingDrawable;
    private android.widget.ImageView outerGlowView;
    private android.widget.ImageView innerGlowView;
    private android.graphics.drawable.Drawable outerGlowBackground;
    private android.graphics.drawable.Drawable outerGlowDrawable;
    private android.graphics.drawable.Drawable innerGlowBackground;
    private android.graphics.drawable.Drawable innerGlowDrawable;
    private android.graphics.drawable.Drawable innerRingBackground;
    private android.graphics.drawable.Drawable innerRingDrawable;
    int baseOffset = 0;
    int pendingOffset = 0;
    public Launcher launcher;
    /**
     * Null whenever not running; ensureAnimators uses null to decide whether to start one, and
     * stopAnimators sets it back.
     */
    android.animation.ValueAnimator headAnimator;
    android.animation.ValueAnimator ringAnimator;
    public CleanCenterView(android.content.Context context, android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        launcher = Launcher.getLauncher(context);
        // Replaces the static generator for all instances, not just this one.
        random = new java.util.Random();
    }
    @java.lang.Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens again after a detach; addListener ignores the view when it listens already.
        ScoreManager.getInstance().addListener(this);
        // Status bar height is used twice: as the top margin of contentLayout and as the height of
        // the black view behind the status bar.
        int coordinate = DensityUtils.getStatusBarHeight(getContext());
        android.widget.FrameLayout.LayoutParams layoutParams = android.widget.FrameLayout.LayoutParams.class.cast(contentLayout.getLayoutParams());
        layoutParams.topMargin = coordinate;
        android.view.View virtualView = findViewById(2131887440);
        virtualView.setBackgroundColor(0xff000000);
        virtualView.setVisibility(android.view.View.VISIBLE);
        android.widget.FrameLayout.LayoutParams translatableViewMetadata = android.widget.FrameLayout.LayoutParams.class.cast(virtualView.getLayoutParams());
        translatableViewMetadata.height = coordinate;
    }
    @java.lang.Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The shared ScoreManager outlives the launcher, so a view that left the window stops listening.
        ScoreManager.getInstance().removeListener(this);
    }
    @java.lang.Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sets the system UI visibility flags to the platform value 1024 before the children are
        // looked up.
        setSystemUiVisibility(1024);
        contentLayout = android.widget.LinearLayout.class.cast(findViewById(2131886652));
        boostRootView = findViewById(2131887441);
        scoreText = android.widget.TextView.class.cast(findViewById(2131887447));

        statusText = android.widget.TextView.class.cast(findViewById(2131887448));
        cpuCoolerIcon = findViewById(2131887449);
        titleText = android.widget.TextView.class.cast(findViewById(2131887450));
        subtitleText = android.widget.TextView.class.cast(findViewById(2131887451));
        batteryIcon = findViewById(2131887452);
        headlineText = android.widget.TextView.class.cast(findViewById(2131887453));
        detailText = android.widget.TextView.class.cast(findViewById(2131887454));
        actionButton = android.widget.TextView.class.cast(findViewById(2131887455));
        navigationSpacer = findViewById(2131887464);
        // Needs scoreText, found just above; it also sets displayScore to 100, so the first score
        // animation counts down from 100.
        setBatteryLevelStatus(100);
        android.widget.FrameLayout.LayoutParams params = android.widget.FrameLayout.LayoutParams.class.cast(contentLayout.getLayoutParams());
        // Read before any setInsets call so the inflated margin stays the base for every later
        // inset.
        baseBottomMargin = params.bottomMargin;
        findViewById(2131887455).setOnClickListener(ActionClickFactory.create(this));
        boostRootView.setOnClickListener(RootClickFactory.create(this));
        junkButton = android.widget.TextView.class.cast(findViewById(2131887456));
        junkButton.setOnClickListener(JunkClickFactory.create(this));
        cpuButton = android.widget.TextView.class.cast(findViewById(2131887458));
        cpuButton.setOnClickListener(CpuClickFactory.create(this));
        batteryButton = android.widget.TextView.class.cast(findViewById(2131887460));
        batteryButton.setOnClickListener(BatteryClickFactory.create(this));
        boostButton = android.widget.TextView.class.cast(findViewById(2131887462));
        boostButton.setOnClickListener(BoostClickFactory.create(this));
        junkLabel = android.widget.TextView.class.cast(findViewById(2131887457));
        cpuLabel = android.widget.TextView.class.cast(findViewById(2131887459));
        batteryLabel = android.widget.TextView.class.cast(findViewById(2131887461));
        boostStatusText = android.widget.TextView.class.cast(findViewById(2131887463));
        final ScoreManager manager = ScoreManager.getInstance();
        // Registered here as well as on attach; the manager's level seeds lastLevel before any
        // callback arrives.
        manager.addListener(this);
        lastLevel = manager.level;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("display == ").append(displayScore);
        outerRingView = android.widget.ImageView.class.cast(findViewById(2131887442));
        outerGlowView = android.widget.ImageView.class.cast(findViewById(2131887443));
        innerGlowView = android.widget.ImageView.class.cast(findViewById(2131887445));
        innerRingView = android.widget.ImageView.class.cast(findViewById(2131887446));
        // All eight drawables must be cached before setBGDrawableAlpha runs; a view without a
        // background or drawable would make that call fail.
        outerRingBackground = outerRingView.getBackground();
        outerRingDrawable = outerRingView.getDrawable();
        outerGlowBackground = outerGlowView.getBackground();
        outerGlowDrawable = outerGlowView.getDrawable();
        innerGlowBackground = innerGlowView.getBackground();
        innerGlowDrawable = innerGlowView.getDrawable();
        innerRingBackground = innerRingView.getBackground();
        innerRingDrawable = innerRingView.getDrawable();
        // Alpha 0 shows only the foreground drawables, the look used while primaryScore is above
        // 85.
        setBGDrawableAlpha(0);
        actionButton.setVisibility(android.view.View.INVISIBLE);
        // Created last, so playScoreAnimation can only be used after inflation has finished.
        featureHelper = new FeatureEffectHelper(this);
    }
    /**
     * Does nothing while no feature is pending; otherwise logs the click with the feature name and
     * opens that feature, which also clears it. A second tap is therefore a no-op until a new
     * primary is chosen.
     */
    public static void onOptimizeButtonClick(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.view.View source) {
        if (view.primaryFeature == null) {
            return;
        }
        java.lang.String label = "CleanCenter_Optimize_Btn_Clicked";
        java.lang.String[] value = {
            "HeadRed",
            view.primaryFeature != null ? view.primaryFeature.name() : "None"
        };
        Analytics.logEvent(label, value);
        switch (view.primaryFeature) {
            case BOOST_PLUS: {
                view.openBoostPage();
                break;
            }
            case JUNK_CLEAN: {
                view.openJunkClean(source);
                break;
            }
            case BATTERY: {
                view.openBattery(source);
                break;
            }
            case CPU_COOLER: {
                view.openCpuCooler(source);
                break;
            }
        }
    }
    /**
     * Same logging and dispatch as onOptimizeButtonClick, with the same early return when
     * primaryFeature is null.
     */
    public static void handleOptimizeTap(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.view.View source) {
        if (view.primaryFeature == null) {
            return;
        }
        java.lang.String label = "CleanCenter_Optimize_Btn_Clicked";
        java.lang.String[] value = {
            "HeadRed",
            view.primaryFeature != null ? view.primaryFeature.name() : "None"
        };
        Analytics.logEvent(label, value);
        switch (view.primaryFeature) {
            case BOOST_PLUS: {
                view.openBoostPage();
                break;
            }
            case JUNK_CLEAN: {
                view.openJunkClean(source);
                break;
            }
            case BATTERY: {
                view.openBattery(source);
                break;
            }
            case CPU_COOLER: {
                view.openCpuCooler(source);
                break;
            }
        }
    }
    /**
     * Each feature handler logs whether an optimize already happened ("Type2") and whether this
     * feature is the one shown with the red point ("Type1"), then always opens the feature,
     * primary or not.
     */
    public static void onJunkCleanerClick(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.view.View source) {
        java.lang.String[] value = {
            "Type2",
            view.isOptimized ? "after optimize" : "not optimize",
            "Type1",
            view.primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.JUNK_CLEAN ? "With Redpoint" : "Without Redpoint"
        };
        Analytics.logEvent("CleanCenter_JunkCleaner_Clicked", value);
        view.junkLabel.getVisibility();
        view.openJunkClean(source);
    }
    public static void onCpuCoolerClick(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.view.View source) {
        java.lang.String[] value = {
            "Type2",
            view.isOptimized ? "after optimize" : "not optimize",
            "Type1",
            view.primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.CPU_COOLER ? "With Redpoint" : "Without Redpoint"
        };
        Analytics.logEvent("CleanCenter_CPUCooler_Clicked", value);
        view.openCpuCooler(source);
    }
    public static void onBatteryClick(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.view.View source) {
        java.lang.String[] value = {
            "Type2",
            view.isOptimized ? "after optimize" : "not optimize",
            "Type1",
            view.primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BATTERY ? "With Redpoint" : "Without Redpoint"
        };
        Analytics.logEvent("CleanCenter_Battery_Clicked", value);
        view.openBattery(source);
    }
    public static void onBoostClick(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        java.lang.String[] value = {
            "Type2",
            view.isOptimized ? "after optimize" : "not optimize",
            "Type1",
            view.primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BOOST_PLUS ? "With Redpoint" : "Without Redpoint"
        };
        Analytics.logEvent("CleanCenter_Boost_Clicked", value);
        view.openBoostPage();
    }
    @java.lang.Override
    public void setInsets(android.graphics.Rect input) {
        // The margin is applied for every inset. Example: a base margin of 16 px and a bottom
        // inset of 48 px give a margin of 64 px.
        setNavigationBarViewBottomMargin(input.bottom);
        // The spacer is only touched on API 19 and below: it is sized to the navigation bar when
        // the inset equals that bar's height, and hidden otherwise.
        if (input.bottom > 0 && input.bottom == DensityUtils.getNavigationBarHeight(getContext())) {
            if (android.os.Build.VERSION.SDK_INT <= 19) {
                android.widget.FrameLayout.LayoutParams params = android.widget.FrameLayout.LayoutParams.class.cast(navigationSpacer.getLayoutParams());
                params.height = DensityUtils.getNavigationBarHeight(getContext());
                navigationSpacer.setVisibility(android.view.View.VISIBLE);
            }
        } else if (android.os.Build.VERSION.SDK_INT <= 19) {
            navigationSpacer.setVisibility(android.view.View.GONE);
        }
    }
    private void setNavigationBarViewBottomMargin(int input) {
        android.widget.FrameLayout.LayoutParams params = android.widget.FrameLayout.LayoutParams.class.cast(contentLayout.getLayoutParams());
        params.bottomMargin = baseBottomMargin + input;
    }
    /**
     * Passes the opposite of the current isExpanded without changing the flag itself. It then
     * animates the score toward primaryScore and rearranges the head views.
     */
    public static void toggleExpanded(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.animateBackground(!view.isExpanded);
        view.startScoreChangeAnimation();
        view.updateLayoutAnimation();
    }
    /**
     * Bounces the label of the primary feature into view and swaps its button's top drawable. The
     * matching hide helpers later hide the label and set another drawable.
     */
    public static void highlightFeatureIcon(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        if (view.primaryFeature == null) {
            return;
        }
        switch (view.primaryFeature) {
            case BOOST_PLUS: {
                view.playBounceAnimation(view.boostStatusText);
                view.boostButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837980, 0, 0);
                break;
            }
            case JUNK_CLEAN: {
                view.playBounceAnimation(view.junkLabel);
                view.junkButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837993, 0, 0);
                break;
            }
            case BATTERY: {
                view.playBounceAnimation(view.batteryLabel);
                view.batteryButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837976, 0, 0);
                break;
            }
            case CPU_COOLER: {
                view.playBounceAnimation(view.cpuLabel);
                view.cpuButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837985, 0, 0);
                break;
            }
        }
    }
    /**
     * Nothing starts while expanded. Each animator starts only when its field is null, so calling
     * this repeatedly never stacks animators. The head animator stays null while rotationEnabled
     * is false, so a later call can still start it.
     */
    public final void ensureAnimators() {
        if (isExpanded) {
            return;
        }
        if (headAnimator == null) {
            startHeadRotation();
        }
        if (ringAnimator == null) {
            startRingRotation();
        }
    }

    /**
     * True as soon as any one of the four feature labels is VISIBLE; GONE and INVISIBLE both count
     * as hidden.
     */
    public final boolean isAnyActionVisible() {
        return boostStatusText.getVisibility() == android.view.View.VISIBLE || batteryLabel.getVisibility() == android.view.View.VISIBLE || junkLabel.getVisibility() == android.view.View.VISIBLE || cpuLabel.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * end() jumps each animator to its final value before it is dropped; clearing the field lets
     * ensureAnimators start it again.
     */
    public final void stopAnimators() {
        if (headAnimator != null) {
            headAnimator.end();
            headAnimator = null;
        }
        if (ringAnimator != null) {
            ringAnimator.end();
            ringAnimator = null;
        }
    }

    @java.lang.Override
    public final void setLastLevel(int input) {
        lastLevel = input;
    }

    @java.lang.Override
    public final void setCurrentLevel(int input) {
        lastLevel = input;
    }

    // Shows the level and returns 85 at or below 35, 0 at or above 100, falling linearly in between.
    public final int updateScoreText(int input) {
        // Example: an input of 60 gives 85 * (1 - 25 / 65) = 52.3, truncated to 52. The text shows
        // the raw input, here "60%".
        int score = input <= 35 ? 85 : input >= 100 ? 0 : (int)(85.0F * (1.0F - (input - 35) / 65.0F));
        boostStatusText.setText(input + "%");
        return score;
    }

    /**
     * The stored value packs a calendar field and a count as field * 100 + count, so counts from 0
     * to 99 fit. Example: a stored 1203 read while Calendar field 5 is 12 returns 3. Read while it
     * is 13, the key is reset to 0 and 0 is returned.
     */
    public static int readEmergencyCount(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature featureModel) {
        java.lang.String key = "clean_center_emergency_" + featureModel.name();        int v = PreferenceStore.getInstance(AppHolder.context).getInt(key, 0);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int d = calendar.get(5);
        int r = 0;
        // A stored 0, including a missing key, returns 0 without touching the store.
        if (v != 0) {
            if (v / 100 != d) {
                PreferenceStore.getInstance(AppHolder.context).putInt(key, r);
            } else {
                r = v % 100;
            }
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("count fm == ").append(featureModel).append("  v == ").append(v).append("  d == ").append(d).append("  r == ").append(r);
        return r;
    }

    /**
     * Returns a value from 95 to 97, drawn anew on every call until goodScoreFixed is set.
     */
    public int getGoodScore() {
        if (!goodScoreFixed) {
            goodScore = 95 + random.nextInt(3);
        }
        return goodScore;
    }

    /**
     * Example: with primary (JUNK_CLEAN, 60) and secondary (BATTERY, 80), CPU_COOLER at 40 becomes
     * primary and JUNK_CLEAN at 60 drops to secondary. BOOST_PLUS at 70 then only replaces the
     * secondary. A score equal to primaryScore is compared against the secondary instead. While
     * both scores hold their initial 0, no non-negative input is taken.
     */
    public final void updatePrimaryFeature(int input, com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature featureModel) {
        if (input < primaryScore) {
            if (primaryFeature != null) {
                secondaryFeature = primaryFeature;
                secondaryScore = primaryScore;
            }
            primaryFeature = featureModel;
            primaryScore = input;
        } else if (input < secondaryScore) {
            secondaryScore = input;
            secondaryFeature = featureModel;
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("check score == ").append(input).append("  mode == ").append(featureModel).append("  sss == ").append(primaryScore).append("  f == ").append(primaryFeature).append("  ns == ").append(secondaryScore).append("  nm == ").append(secondaryFeature);
    }

    /**
     * Starts from the default headline and detail texts, so a null primary leaves only those
     * shown. A secondary feature then shrinks the headline from 35 to 25 sp and replaces the
     * detail text with a hint about that feature.
     */
    public final void refreshTexts() {
        headlineText.setTextSize(35.0F);
        headlineText.setText(2131362168);
        detailText.setText(2131362250);
        if (primaryFeature == null) {
            return;
        }
        switch (primaryFeature) {
            case BOOST_PLUS: {
                titleText.setText(2131362254);
                subtitleText.setText(2131362244);
                actionButton.setText(2131362240);
                break;
            }
            case JUNK_CLEAN: {
                titleText.setText(2131362257);
                subtitleText.setText(2131362247);
                actionButton.setText(2131362242);
                break;
            }
            case BATTERY: {
                titleText.setText(2131362253);
                subtitleText.setText(2131362243);
                actionButton.setText(2131362239);
                break;
            }
            case CPU_COOLER: {
                titleText.setText(2131362255);
                subtitleText.setText(2131362245);
                actionButton.setText(2131362241);
                break;
            }
        }
        if (secondaryFeature == null) {
            return;
        }
        headlineText.setTextSize(25.0F);
        headlineText.setText(2131362256);
        switch (secondaryFeature) {
            case BOOST_PLUS: {
                detailText.setText(2131362718);
                break;
            }
            case JUNK_CLEAN: {
                // The junk hint is formatted from the current junkLabel text, so that label must
                // be filled in before this runs.
                java.lang.String value = getContext().getString(2131362264, junkLabel.getText().toString(), "90%");
                detailText.setText(value);
                break;
            }
            case BATTERY: {
                detailText.setText(2131362117);
                break;
            }
            case CPU_COOLER: {
                detailText.setText(2131362600);
                break;
            }
        }
    }

    /**
     * The two ids looked up here are the ones onFinishInflate stores in innerGlowView and
     * innerRingView. A full turn takes 6480 ms and repeats forever. Call this only when
     * ringAnimator is null, as ensureAnimators does; otherwise the running animator is lost from
     * the field and stopAnimators can no longer end it.
     */
    public final void startRingRotation() {
        android.widget.ImageView outer = android.widget.ImageView.class.cast(findViewById(2131887445));
        android.widget.ImageView inner = android.widget.ImageView.class.cast(findViewById(2131887446));
        ringAnimator = android.animation.ValueAnimator.ofInt(0, 360);
        ringAnimator.setRepeatMode(android.animation.ValueAnimator.RESTART);
        ringAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        ringAnimator.setInterpolator(AnimatorHelper.LINEAR);
        ringAnimator.setDuration(6480);
        ringAnimator.addUpdateListener(RingRotationFactory.create(inner, outer));
        ringAnimator.start();
    }

    /**
     * Turns the two views by the same angle in opposite directions, e.g. 90 degrees and -90
     * degrees.
     */
    public static void rotateRingsOpposite(android.widget.ImageView outer, android.widget.ImageView inner, android.animation.ValueAnimator anim) {
        int val = (Integer) anim.getAnimatedValue();
        outer.setRotation(val);
        inner.setRotation(-val);
    }

    /**
     * The head state is taken from displayScore when the call starts, not from primaryScore. The 0
     * to 360 range is never read: listeners use the animated fraction over a single 160 ms run.
     */
    public final void animateBackground(boolean isExpanding) {
        boolean isHeadPage = displayScore <= 85;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(0, 360);
        animator.setRepeatMode(android.animation.ValueAnimator.RESTART);
        animator.setInterpolator(AnimatorHelper.LINEAR);
        animator.setDuration(160);
        animator.addUpdateListener(BackgroundPairFactory.create(this, isExpanding, isHeadPage));
        animator.start();
    }

    /**
     * Fades only when the two looks differ. If the new primaryScore is 85 or less and the shown
     * score was above 85, backgrounds fade in; in the reverse case they fade out. Example: at
     * fraction 0.5 the alpha is 127, so backgrounds get 127 and foregrounds 128. Nothing happens
     * unless isExpanding is true.
     */
    public static void updateBackgroundAlphaPair(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, boolean isExpanding, boolean isHeadPage, android.animation.ValueAnimator anim) {
        if (!isExpanding) {
            return;
        }
        int alpha = (int)(255.0F * anim.getAnimatedFraction());
        if (view.primaryScore <= 85 && !isHeadPage) {
            view.setBGDrawableAlpha(alpha);
        } else if (view.primaryScore > 85 && isHeadPage) {
            view.setBGDrawableAlpha(255 - alpha);
        }
    }

    /**
     * Does nothing while rotationEnabled is false, leaving headAnimator null. One turn takes 2480
     * ms and repeats forever.
     */
    private void startHeadRotation() {
        if (rotationEnabled) {
            headAnimator = android.animation.ValueAnimator.ofInt(0, 360);
            headAnimator.setRepeatMode(android.animation.ValueAnimator.RESTART);
            headAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
            headAnimator.setInterpolator(AnimatorHelper.LINEAR);
            headAnimator.setDuration(2480);
            headAnimator.addUpdateListener(HeadRotationFactory.create(this));
            headAnimator.start();
        }
    }

    /**
     * Turns outerRingView backward by the animated angle.
     */
    public static void rotateWidgetBack(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.animation.ValueAnimator anim) {
        int val = (Integer) anim.getAnimatedValue();
        view.outerRingView.setRotation(-val);
    }

    public static void startBackgroundFade(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, boolean isExpanding) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(160);
        animator.addUpdateListener(BackgroundFadeFactory.create(view, isExpanding));
        animator.start();
    }

    /**
     * Same crossfade as updateBackgroundAlphaPair, but the direction comes from isExpanding alone.
     * A primaryScore of 85 or less fades backgrounds in only when not expanding; above 85, it
     * fades them out only when expanding.
     */
    public static void updateBackgroundAlpha(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, boolean isExpanding, android.animation.ValueAnimator anim) {
        int alpha = (int)(255.0F * anim.getAnimatedFraction());
        if (view.primaryScore <= 85 && !isExpanding) {
            view.setBGDrawableAlpha(alpha);
        } else if (view.primaryScore > 85 && isExpanding) {
            view.setBGDrawableAlpha(255 - alpha);
        }
    }

    public static void playScoreChange(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.startScoreChangeAnimation();
    }

    /**
     * Head rotation still depends on rotationEnabled; the layout update runs either way.
     */
    public static void restartHeadAndLayout(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.startHeadRotation();
        view.updateLayoutAnimation();
    }

    /**
     * Counts from the shown value to primaryScore over 480 ms. The feature text is switched at
     * once, not when the count ends.
     */
    public final void startScoreChangeAnimation() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("startScoreChangeAnimation display == ").append(displayScore);
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(displayScore, primaryScore);
        animator.setDuration(480);
        animator.setInterpolator(AnimatorHelper.SCORE_CHANGE_INTERPOLATOR);
        animator.addUpdateListener(ScoreUpdateFactory.create(this));
        animator.start();
        playScoreAnimation(primaryScore, true);
    }

    /**
     * Writes each animated value through setBatteryLevelStatus, so displayScore follows the number
     * on screen mid-animation.
     */
    public static void updateBatteryLevel(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, android.animation.ValueAnimator anim) {
        view.setBatteryLevelStatus((Integer) anim.getAnimatedValue());
    }
String getContentState() {
        // Example: 60 gives "Head", 100 gives "None", and 90 gives "Icon".
        return primaryScore <= 85 ? "Head" : primaryScore == 100 ? "None" : "Icon";
    }
/**
 * When expanded, statusText slides up 27 dp and fades over 240 ms, then goes GONE, and the icon
 * runnables wait 280 ms (240 + 40) for that exit. Otherwise they post at once. A primaryScore of
 * 85 or less hides batteryIcon and later schedules the boost runnable at 560 ms (240 * 2 + 80);
 * above 85, cpuCoolerIcon and actionButton are hidden instead.
 */
public final void updateLayoutAnimation() {
        final boolean addBatteryIcon;
        int duration = 240;
        if (isExpanded) {
            android.view.animation.Animation translate = ViewAnimationHelper.translateY(0.0F, -DensityUtils.dpToPx(27.0F), (long)duration, true, new android.view.animation.AccelerateInterpolator(1.5F));
            android.view.animation.Animation alpha = ViewAnimationHelper.fadeOut(new android.view.animation.DecelerateInterpolator());
            android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(false);
            set.addAnimation(translate);
            set.addAnimation(alpha);
            set.setAnimationListener(new ViewAnimationHelper.AnimationEndListener() {
                @java.lang.Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    super.onAnimationEnd(animation);
                    statusText.setVisibility(android.view.View.GONE);
                }
            });
            statusText.startAnimation(set);
            addBatteryIcon = true;
        } else {
            addBatteryIcon = false;
        }

        if (primaryScore <= 85) {
            batteryIcon.setVisibility(android.view.View.INVISIBLE);
            // A runnable is only posted when the icon isn't already visible and the launcher
            // handler exists; with no handler the step is skipped.
            if (cpuCoolerIcon.getVisibility() != android.view.View.VISIBLE && launcher.handler != null) {
                launcher.handler.postDelayed(HideCpuRunnableFactory.create(this), addBatteryIcon ? duration + 40 : 0);
            }
        } else {
            cpuCoolerIcon.setVisibility(android.view.View.INVISIBLE);
            if (batteryIcon.getVisibility() != android.view.View.VISIBLE && launcher.handler != null) {
                launcher.handler.postDelayed(HideJunkRunnableFactory.create(this), addBatteryIcon ? duration + 40 : 0);
            }
        }

        if (primaryScore <= 85) {
            if (launcher.handler != null) {
                launcher.handler.postDelayed(HideBoostRunnableFactory.create(this), duration * 2 + 80);
            }
        } else {
            cpuCoolerIcon.setVisibility(android.view.View.INVISIBLE);
            actionButton.setVisibility(android.view.View.INVISIBLE);
        }
    }
    /**
     * Mirrors the statusText exit: the icon starts 27 dp lower and transparent, then rises and
     * fades in over 240 ms.
     */
    public static void showCpuCoolerIcon(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.cpuCoolerIcon.setVisibility(android.view.View.VISIBLE);
        android.view.animation.Animation translate = ViewAnimationHelper.translateY(DensityUtils.dpToPx(27.0F), 0.0F, 240, true, new android.view.animation.DecelerateInterpolator());
        android.view.animation.Animation alpha = ViewAnimationHelper.fadeIn(new android.view.animation.DecelerateInterpolator());
        android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(false);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        view.cpuCoolerIcon.startAnimation(set);
    }

    public static void hideBatteryLabel(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        // Only clears isExpanded; no view is touched.
        view.isExpanded = false;
    }

    public static void showBatteryIcon(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.batteryIcon.setVisibility(android.view.View.VISIBLE);
        android.view.animation.Animation translate = ViewAnimationHelper.translateY(DensityUtils.dpToPx(27.0F), 0.0F, 240, true, new android.view.animation.DecelerateInterpolator());
        android.view.animation.Animation alpha = ViewAnimationHelper.fadeIn(new android.view.animation.DecelerateInterpolator());
        android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(false);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        view.batteryIcon.startAnimation(set);
    }

    /**
     * Wraps the text every time it is called. Example: "Done" becomes " Done.", and a second call
     * gives "  Done..".
     */
    public static void appendPeriod(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        java.lang.String value = view.statusText.getText().toString();
        view.statusText.setText(" " + value + ".");
    }

    /**
     * The button looked up here has the same id as actionButton. It grows from 56% to full width
     * over 280 ms with a slight overshoot.
     */
    public static void startOptimizeAnimation(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("startOptimizeAnimation display == ").append(view.displayScore);
        view.actionButton.setVisibility(android.view.View.VISIBLE);
        final android.view.View btn = view.findViewById(2131887455);
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0.56F, 1.0F);
        animator.setDuration(280);
        animator.setInterpolator(new android.view.animation.OvershootInterpolator(1.1F));
        animator.addUpdateListener(ScaleUpdateFactory.create(btn));
        animator.start();
    }

    /**
     * Only the X scale is animated; the Y scale keeps its current value.
     */
    public static void scaleViewX(android.view.View target, android.animation.ValueAnimator anim) {
        target.setScaleX((Float) anim.getAnimatedValue());
    }

    /**
     * The label becomes VISIBLE at scale 0 right away, so it takes no visible space until the set
     * plays 500 ms later. It then grows to 1.1 in 120 ms and settles to 1.0 during the next 40 ms.
     * With no launcher handler the set never plays and the label stays at scale 0.
     */
    private void playBounceAnimation(android.view.View target) {
        target.setScaleX(0.0F);
        target.setScaleY(0.0F);
        target.setVisibility(android.view.View.VISIBLE);
        android.animation.ValueAnimator scaleXUp = AnimatorHelper.ofFloat(target, "scaleX", new float[] {0.0F, 1.1F});
        scaleXUp.setDuration(120);
        android.animation.ValueAnimator scaleYUp = AnimatorHelper.ofFloat(target, "scaleY", new float[] {0.0F, 1.1F});
        scaleYUp.setDuration(120);
        android.animation.ValueAnimator scaleXDown = AnimatorHelper.ofFloat(target, "scaleX", new float[] {1.1F, 1.0F});
        scaleXDown.setDuration(40);
        scaleXDown.setStartDelay(120);
        android.animation.ValueAnimator scaleYDown = AnimatorHelper.ofFloat(target, "scaleY", new float[] {1.1F, 1.0F});
        scaleYDown.setDuration(40);
        scaleYDown.setStartDelay(120);
        final android.animation.AnimatorSet animatorSet = AnimatorHelper.createAnimatorSet();
        animatorSet.playTogether(new android.animation.Animator[] {scaleXUp, scaleYUp, scaleXDown, scaleYDown});
        android.os.Handler handler = launcher.handler;
        if (handler != null) {
            handler.postDelayed(PlayAnimatorSetFactory.create(animatorSet), 500);
        }
    }

    /**
     * Scores above 85 show one text resource and 85 or less the other, both through featureHelper.
     */
    public final void playScoreAnimation(int input, boolean shouldExpand) {
        if (input > 85) {
            featureHelper.showText(2131755196, shouldExpand);
        } else {
            featureHelper.showText(2131755145, shouldExpand);
        }
    }

    /**
     * Acts only when featureModel is the current primary. It opens that feature with its own label
     * as the source view, which also clears it from the primary slot.
     */
    public static void refreshFeatureState(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view, com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature featureModel) {
        if (view.primaryFeature != featureModel) {
            return;
        }
        switch (featureModel) {
            case BOOST_PLUS: {
                view.openBoostPage();
                break;
            }
            case JUNK_CLEAN: {
                view.openJunkClean(view.junkLabel);
                break;
            }
            case BATTERY: {
                view.openBattery(view.batteryLabel);
                break;
            }
            case CPU_COOLER: {
                view.openCpuCooler(view.cpuLabel);
                break;
            }
        }
    }

    /**
     * At a ScoreManager level of 35 or less the result page opens directly; above that the tracker
     * is used. Either way BOOST_PLUS is cleared from both slots, and the follow-up runnable runs
     * after one second if the launcher has a handler.
     */
    private void openBoostPage() {
        hasOpenedFeature = true;
        if (ScoreManager.getInstance().level <= 35) {
            EventLogger.log("result_page_visible_to_user");
            com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity.start(getContext(), 0, false);
        } else {
            ResultPageTracker.launch(getContext(), 6);
        }
        BoostHelper.markBoosted();
        isOptimized = true;
        hasOpenedFeature = true;
        if (primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BOOST_PLUS) {
            primaryFeature = null;
        }
        if (secondaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BOOST_PLUS) {
            secondaryFeature = null;
        }
        Analytics.logEvent("BoostPlus_Open", true, new java.lang.String[] {"Type", "PerformanceCenter"});
        if (launcher.handler != null) {
            launcher.handler.postDelayed(ResultPageRunnableFactory.create(this), 1000);
        }
    }

    /**
     * Same wrapping as appendPeriod: each call adds another leading space and trailing period.
     */
    public static void hideBoostLabel(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.statusText.setText(" " + view.statusText.getText().toString() + ".");
    }

    /**
     * Hides the boost label and sets a different top drawable on the boost button.
     */
    public static void hideJunkLabel(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.boostStatusText.setVisibility(android.view.View.GONE);
        view.boostButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837979, 0, 0);
    }

    /**
     * With no junk measured (size 0) the launcher runs its own junk clean. Otherwise the feedback
     * source and display type are stored before the animation activity starts, so it can read
     * them. The local launcher shadows the field with the same object.
     */
    private void openJunkClean(android.view.View source) {
        if (JunkCleanerHelper.getInstance().getJunkSize() == 0L) {
            launcher.startJunkClean(source, "Clean Center");
        } else {
            Launcher launcher = this.launcher;
            FeedbackPrefs.INSTANCE.setSource("Clean Center");
            FeedbackPrefs.setDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED");
            android.content.Intent intent = new android.content.Intent(launcher, com.torteren.antivirus.boost.cleaner.junkclean.JunkCleanAnimationActivity.class);
            intent.putExtra("INTENT_KEY_FROM", 0);
            intent.putExtra("INTENT_KEY_SHOULD_RETURN_TO_LAUNCHER", false);
            intent.addFlags(65536);
            launcher.startActivitySafely(source, intent, null);
        }
        if (primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.JUNK_CLEAN) {
            primaryFeature = null;
        }
        if (secondaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.JUNK_CLEAN) {
            secondaryFeature = null;
        }
        isOptimized = true;
        hasOpenedFeature = true;
        Analytics.logEvent("JunkCleaner_Open", true, new java.lang.String[] {"Type", "PerformanceCenter"});
        if (this.launcher.handler != null) {
            this.launcher.handler.postDelayed(JunkRunnableFactory.create(this), 1000);
        }
    }

    /**
     * Sets a different top drawable on the junk button and hides the junk label.
     */
    public static void hideCpuLabel(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.junkButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837992, 0, 0);
        view.junkLabel.setVisibility(android.view.View.GONE);
    }

    /**
     * Also turns off BatteryNotifier and refreshes the workspace boost icon after clearing
     * CPU_COOLER from both slots.
     */
    private void openCpuCooler(android.view.View source) {
        launcher.startCpuCoolerActivity(source);
        BatteryNotifier.setActive(false);
        if (primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.CPU_COOLER) {
            primaryFeature = null;
        }
        if (secondaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.CPU_COOLER) {
            secondaryFeature = null;
        }
        isOptimized = true;
        hasOpenedFeature = true;
        Analytics.logEvent("CPUCooler_Open", true, new java.lang.String[] {"Type", "From Performance Center"});

        if (launcher.handler != null) {
            launcher.handler.postDelayed(CpuRunnableFactory.create(this), 1000);
        }
        refreshBoostBubble();
    }

    /**
     * Hides the CPU label and sets a different top drawable on the CPU button.
     */
    public static void hideBoostLabelCpu(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.cpuLabel.setVisibility(android.view.View.GONE);
        view.cpuButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837984, 0, 0);
    }

    /**
     * Follows the same steps as openCpuCooler, with BATTERY as the feature cleared from both
     * slots.
     */
    private void openBattery(android.view.View source) {
        launcher.startBatteryAutoCleanActivity(source);
        BatteryNotifier.setActive(false);
        if (primaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BATTERY) {
            primaryFeature = null;
        }
        if (secondaryFeature == com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView.OptimizeFeature.BATTERY) {
            secondaryFeature = null;
        }
        isOptimized = true;
        hasOpenedFeature = true;
        Analytics.logEvent("Battery_OpenFrom", true, new java.lang.String[] {"type", "From Performance Center"});
        if (launcher.handler != null) {
            launcher.handler.postDelayed(BatteryRunnableFactory.create(this), 1000);
        }
        refreshBoostBubble();
    }

    /**
     * Hides the battery label and sets a different top drawable on the battery button.
     */
    public static void hideBatteryLabelOnly(com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView view) {
        view.batteryLabel.setVisibility(android.view.View.GONE);
        view.batteryButton.setCompoundDrawablesWithIntrinsicBounds(0, 2130837975, 0, 0);
    }

    /**
     * Resets the boost icon's type to null and its title to the launcher's "boost" title. It
     * silently does nothing when there is no workspace or no boost icon.
     */
    private void refreshBoostBubble() {
        com.torteren.antivirus.boost.cleaner.desktop.Workspace workspace = launcher.workspace;
        if (workspace != null) {
            com.torteren.antivirus.boost.cleaner.boost.animation.AnimatedBubbleTextView bubbleTextView = com.torteren.antivirus.boost.cleaner.boost.animation.AnimatedBubbleTextView.class.cast(workspace.findBoostIcon((int[]) null));
            if (bubbleTextView != null) {
                bubbleTextView.getAnimatedIcon();
                BoostIconManager.setType((BoostType) null);
                bubbleTextView.setText(IconHelper.getTitle(launcher, "boost"));
                bubbleTextView.invalidate();
            }
        }
    }

    @java.lang.Override
    public final void onStart(java.util.Map<java.lang.String, java.lang.Object> params) {
    }
    @java.lang.Override
    public final void show(boolean input) {
        if (isTransitioning) return;
        isTransitioning = true;

        // Runs only on the first show after an onFinish; the workspace learns that the overlay is
        // appearing.
        launcher.workspace.onOverlayShow(input);

        hasPendingResult = false;
    }
    @java.lang.Override
    public final void onAttach() {
    }
    @java.lang.Override
    public final void onFinish(boolean input) {
        // Only the onFinish matching a show reaches the workspace, and the pending-result flag
        // chooses which hide call it gets.
        if (!isTransitioning) return;
        isTransitioning = false;

        if (hasPendingResult) {
            launcher.workspace.onOverlayHideWithResult(input);
        } else {
            launcher.workspace.onOverlayHide(input);
        }

        hasPendingResult = false;
    }
    @java.lang.Override
    public final void onDetach() {
    }
    @java.lang.Override
    public final void onRestore(boolean input) {
    }
    @java.lang.Override
    public final boolean canStackOn(ViewState state) {
        // May only be placed when no other state is below it.
        return state == null;
    }
    @java.lang.Override
    public final boolean isOverlay() {
        return false;
    }
    @java.lang.Override
    public java.lang.String getDescription() {
        return "CleanCenter";
    }

    public String getFeatureName() {
        // Returns the enum constant's name, or "none" while no feature is pending.
        return primaryFeature != null ? primaryFeature.name() : "none";
    }

    public int getFeatureIcon() {
        // Returns 0 when no feature is pending; each of the four features maps to its own drawable
        // id.
        if (primaryFeature == null) return 0;
        switch (primaryFeature) {
            case BOOST_PLUS: return 2130837989;
            case JUNK_CLEAN: return 2130837991;
            case BATTERY: return 2130837987;
            case CPU_COOLER: return 2130837990;
        }
        return 0;
    }

    /**
     * Crossfades each pair: backgrounds take alpha and foregrounds 255 - alpha, so every pair sums
     * to 255. Example: 0 shows only foregrounds, 255 only backgrounds.
     */
    public void setBGDrawableAlpha(int alpha) {
        outerRingBackground.setAlpha(alpha);
        outerRingDrawable.setAlpha(255 - alpha);
        outerGlowBackground.setAlpha(alpha);
        outerGlowDrawable.setAlpha(255 - alpha);
        innerGlowBackground.setAlpha(alpha);
        innerGlowDrawable.setAlpha(255 - alpha);
        innerRingBackground.setAlpha(alpha);
        innerRingDrawable.setAlpha(255 - alpha);
    }

    /**
     * Sets the number in scoreText and displayScore together so they cannot drift apart.
     */
    public void setBatteryLevelStatus(int level) {
        scoreText.setText(java.lang.String.valueOf(level));
        displayScore = level;
    }

    /**
     * The four features the panel ranks and opens; every switch in the view handles all four.
     */
    public enum OptimizeFeature {
        JUNK_CLEAN,
        CPU_COOLER,
        BATTERY,
        BOOST_PLUS
    }
}
