/*
 * Decides which desktop tip, if any, to show when the user returns to the desktop, and dismisses
 * the greeting view, exit dialog and exit card along with the exit page interstitial. Each call of
 * shouldShowDesktopTips builds a fresh DesktopTipRule tree: master switch, install age and daily
 * limit first, then one branch per DesktopTipType with its own interval check and type rules. The
 * name of the passed rule picks showType, and the phone master conditions set
 * currentPhoneMasterType as a side effect. onDesktopTipShown and the ad listener in showExitPageAd
 * read these fields later, so the check has to run before a tip is reported as shown.
 */
package unnamed;

import android.animation.Animator;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

/**
 * Manager for desktop tips.
 * <p>
 *     This manager show specified desktop tips, according to the show types and user behaviours.
 * </p>
 */
public class DesktopTipsManager {

    public static final String TAG = DesktopTipsManager.class.getSimpleName();

    /**
     * Host whose window setWindowAlpha changes, which removes the faded-out overlays and starts
     * the cleaner activities for the click handlers.
     */
    public Launcher overlayHost;
    /**
     * Non-null while a greeting overlay is attached. The SCREEN_GREETING_NotShowing rule fails
     * while it is set, and dismissGreeting clears it only when the fade-out ends.
     */
    public ScreenGreetingView greetingView;
    /**
     * Set by whichever phone master type condition passes during shouldShowDesktopTips.
     * onDesktopTipShown calls name() on it for PHONE_MASTER tips.
     */
    public PhoneMasterConfig.PhoneMasterType currentPhoneMasterType;
    /**
     * Set only when shouldShowDesktopTips returns true and never cleared here, so after a later
     * failed check it still holds the earlier type, which showExitPageAd logs.
     */
    public DesktopTipType showType;
    /**
     * Nulled by dismissExitDialog, so a repeated dismiss call finds nothing to cancel.
     */
    public Dialog exitDialog;
    /**
     * Nulled only when its 200 ms fade-out ends, not at the moment dismissExitCard is called.
     */
    public RecentAppsPopup exitCardView;

    /**
     * Uptime from SystemClock.elapsedRealtime, set when a tip is shown. ExitDialogBackKeyListener compares
     * against the same clock.
     */
    public long lastBackPressTime;

    public DesktopTipsConfig desktopTipsConfig;

    public PhoneMasterConfig phoneMasterConfig;

    public DesktopTipsManager(Launcher overlay) {
        overlayHost = overlay;

        // Each config reads its remote values once here. A later change needs an explicit
        // loadConfig call on that object.
        desktopTipsConfig = new DesktopTipsConfig();
        phoneMasterConfig = new PhoneMasterConfig();
    }

    /**
     * Decide whether a certain type of desktop tip should be shown, according rules if any.
     *
     * @return true if a desktop tip should be shown, false otherwise
     */
    public boolean shouldShowDesktopTips() {
        // Ad availability is logged whenever either ad is cached, whatever the rule result. For
        // example, a cached greeting ad alone gives the Type value "|Greeting||".
        boolean isAdExisted = InterstitialManager.getAdCount("Greeting") > 0;
        boolean hasExitPageCardAd = InterstitialManager.getAdCount("ExitPageCardInterstitial") > 0;
        if (isAdExisted || hasExitPageCardAd) {
            AnalyticsBus.logEventWithParams("Back_To_Desktop_With_Ads", "Type",
                    "|" + (isAdExisted ? "Greeting" : "")
                            + "|" + (hasExitPageCardAd ? "ExitPageInterstitial" : "") + "|");
        }

        // Config rules
        DesktopTipRule masterSwitchRule = new DesktopTipRule("MasterSwitch", () ->
                desktopTipsConfig.masterSwitchEnabled);
        DesktopTipRule afterInstallTimeRule = new DesktopTipRule("AfterInstallTime",
                new AfterInstallTimeCheck(this));
        // Rules are linked with addChild. The shared rules form the chain master switch, install
        // age, daily limit, and each type branch below hangs under the daily limit rule.
        DesktopTipRule dailyTimesLimitRule = new DesktopTipRule("DailyShowTimesLimit", () -> {
            int todayShownCount = 0;
            DesktopTipsConfig config = desktopTipsConfig;
            PreferenceStore store = config.settings;
            long lastShowTime = store.getLong("desktop_tips_last_show_time", 0L);
            // A last show on an earlier day, or no recorded show (time 0), counts as zero shows
            // today.
            if (TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())) {
                todayShownCount = store.getInt("desktop_tips_today_show_times", 0);
            }
            int maxDailyTimes = config.maxDailyTimes;
            StringBuilder sb = new StringBuilder();
            sb.append("Already shown ").append(todayShownCount).append(" time(s) today, max daily show time: ").append(maxDailyTimes);
            // The count is incremented before the comparison. With a maximum of 10, eight shows
            // today pass (9 < 10) but nine fail (10 >= 10).
            return !(++todayShownCount >= maxDailyTimes);
        });
        // Reassigned for each tip type, so each type's chain hangs off its own interval rule.
        DesktopTipRule sameTypeIntervalTimeRule = null;

        masterSwitchRule.addChild(afterInstallTimeRule);
        afterInstallTimeRule.addChild(dailyTimesLimitRule);
        for (DesktopTipType desktopTipType: DesktopTipType.values()) {
            // The lambda captures this loop's desktopTipType. It fails only when the last recorded
            // tip had a different type and no more than intervalMillis has passed. A stored code
            // that fromCode does not know also counts as different, while -1 (nothing recorded)
            // passes. Example with 600000 ms: a PHONE_MASTER tip shown 300000 ms ago blocks
            // SCREEN_GREETING (300000 <= 600000) but not PHONE_MASTER.
            sameTypeIntervalTimeRule = new DesktopTipRule(desktopTipType.name() + "_" + "DesktopTipsIntervalCheck", () -> {
                DesktopTipsConfig config = desktopTipsConfig;
                PreferenceStore store = config.settings;
                int lastShowType = store.getInt("desktop_tips_last_show_type", -1);
                if (lastShowType != -1 && DesktopTipType.fromCode(lastShowType) != desktopTipType) {
                    long lastShowTime = store.getLong("desktop_tips_last_show_time", 0L);
                    long now = System.currentTimeMillis();
                    long interval = config.intervalMillis;
                    if (now - lastShowTime <= interval) {
                        // Not enough interval time between two desktop tips of different type
                        return false;
                    }
                }

                return true;
            });
            dailyTimesLimitRule.addChild(sameTypeIntervalTimeRule);

            // Each type's remaining rules are chained one below another. Their names start with
            // the type name, which the result handling below uses to pick showType.
            switch (desktopTipType) {
                case SCREEN_GREETING:
                    String prefix = DesktopTipType.SCREEN_GREETING.name();
                    DesktopTipRule userEnabledRule = new DesktopTipRule(prefix + "_UserEnabled", GreetingEnabledCheck.get());
                    // Blocks a new greeting while greetingView is still set, which includes its
                    // fade-out.
                    DesktopTipRule screenGreetingValidRule = new DesktopTipRule(prefix + "_NotShowing", () -> greetingView == null);
                    DesktopTipRule hasValidTypeRule = new DesktopTipRule(prefix + "_" + "HasValidType", GreetingTypeCheck.get());
                    DesktopTipRule hasAdRule = new DesktopTipRule(prefix + "_HasAd", GreetingAdCheck.get());
                    sameTypeIntervalTimeRule.addChild(userEnabledRule);
                    userEnabledRule.addChild(screenGreetingValidRule);
                    screenGreetingValidRule.addChild(hasValidTypeRule);
                    hasValidTypeRule.addChild(hasAdRule);
                    break;
                case PHONE_MASTER:
                    // The phone master branch splits further, with one sub-branch per
                    // PhoneMasterType.
                    addPhoneMasterChecks(sameTypeIntervalTimeRule);
                    break;
                case SMART_ASSISTANT:
                    prefix = DesktopTipType.SMART_ASSISTANT.name();
                    // TargetUserCheck only tests the app version code. The rule named
                    // IsConfigEnabled actually tests recent-app availability through
                    // RecentAppsCheck, and that check disables RecentApps ads when it fails.
                    DesktopTipRule targetUserRule = new DesktopTipRule(prefix + "_" + "IsTargetUser", new TargetUserCheck(this));
                    DesktopTipRule userEnableRule = new DesktopTipRule(prefix + "_" + "IsUserEnabled", UserEnabledCheck.get());
                    DesktopTipRule enoughRecentAppsRule = new DesktopTipRule(prefix + "_" + "IsConfigEnabled", RecentAppsCheck.get());
                    DesktopTipRule requiredTimeCheckRule = new DesktopTipRule(prefix + "_" + "IntervalCheck", ShowIntervalCheck.get());
                    DesktopTipRule enoughAppsRule = new DesktopTipRule(prefix + "_" + "AppCount", AppCountCheck.get());
                    DesktopTipRule exitPageCardAdExistedRule = new DesktopTipRule(prefix + "_HasAd", ExitPageAdCheck.get());
                    sameTypeIntervalTimeRule.addChild(targetUserRule);
                    targetUserRule.addChild(userEnableRule);
                    userEnableRule.addChild(enoughRecentAppsRule);
                    enoughRecentAppsRule.addChild(requiredTimeCheckRule);
                    requiredTimeCheckRule.addChild(enoughAppsRule);
                    enoughAppsRule.addChild(exitPageCardAdExistedRule);
                    break;
                // Each current DesktopTipType has its own case, so this branch adds nothing beyond
                // the interval rule.
                default:
                    break;
            }
        }

        // The passed rule's name prefix maps back to a tip type. If the passed rule's name starts
        // with no type name, as with MasterSwitch, no type matches and the method falls through to
        // return false without logging a result.
        if (masterSwitchRule.check()) {
            // All rules passed
            String passRuleName = masterSwitchRule.passedRule.name;
            for (DesktopTipType type : DesktopTipType.values()) {
                if (passRuleName.startsWith(type.name())) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("Show desktop tips, type: ").append(type);
                    AnalyticsBus.logEventWithParams("Back_To_Desktop", "Result", "Show");
                    showType = type;
                    return true;
                }
            }
        } else if (masterSwitchRule.failedForNoAd()) {
            AnalyticsBus.logEvent("DesktopTips_NoAd_TrulyAction");
            AnalyticsBus.logEventWithParams("Back_To_Desktop", "Result", "NoAd");
        } else {
            AnalyticsBus.logEventWithParams("Back_To_Desktop", "Result", masterSwitchRule.getResult());
        }

        return false;
    }

    /**
     * Hide the Greeting.
     *
     * @param withAd Whether to show the screen ad
     * @return true if it is dismissing, false otherwise
     */
    public boolean dismissGreeting(boolean withAd) {
        // Returns true whenever greetingView is still set. That includes the 200 ms fade of an
        // earlier call, because the field is cleared only in onAnimationEnd.
        boolean unDismissedBefore = false;
        if (greetingView != null) {
            if (greetingView.greetingType == GreetingAdHelper.GreetingType.DAILY_GALLERY) {
                GreetingAdHelper.postGalleryAdvance();
            }

            // The screen ad is requested before the fade starts, while greetingView is still
            // attached.
            if (withAd) {
                TopicEventLogger.logEvent("topic-1530263739436-373", "desktop_tips_ad_show");
                AnalyticsBus.logEventWithParams("DesktopTips_Analysis", "AdShowFrom", "SCREEN_GREETING");
                greetingView.showScreenAdIfNeed();
            }

            greetingView.animate()
                    .alpha(0f)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Reads the field when the animation ends rather than a captured copy.
                            // Nulling it lets the NotShowing rule pass again.
                            overlayHost.removeOverlay(greetingView);
                            greetingView = null;
                        }
                    })
                    .setDuration(200);
            unDismissedBefore = true;
        }
        return unDismissedBefore;
    }

    /**
     * Attaches the phone master branch under startRule in this order: version check, remote
     * enabled flag, daily limit, interval. After that, each PhoneMasterType gets its own path: a
     * differ-from-last-type rule, the type's own condition, then the exit page ad.
     */
    private void addPhoneMasterChecks(DesktopTipRule startRule) {
        String prefix = DesktopTipType.PHONE_MASTER.name();
        DesktopTipRule targetUserRule = new DesktopTipRule(prefix + "_" + "IsTargetUser", new PhoneMasterTargetCheck(this));

        DesktopTipRule configEnabledRule = new DesktopTipRule(prefix + "_" + "IsConfigEnabled", () ->
                phoneMasterConfig.phoneMasterEnabled);

        // Uses the same pre-increment test as the desktop daily limit, but on the phone master
        // keys and limit, and true means still under the limit. With the default maximum of 4, two
        // shows today pass (3 < 4) and three fail (4 >= 4).
        DesktopTipRule dailyTimesLimitRule = new DesktopTipRule(prefix + "_" + "DailyShowTimesLimit", () -> {
            PhoneMasterConfig config = phoneMasterConfig;
            PreferenceStore store = config.settings;
            long lastShowTime = store.getLong("phone_master_last_show_time", 0L);
            int todayShownCount = 0;
            if (TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())) {
                todayShownCount = store.getInt("phone_master_today_show_times", 0);
            }
            int maxDailyTimes = config.maxDailyTimes;
            boolean limitExceeded = !(++todayShownCount >= maxDailyTimes);
            return limitExceeded;
        });

        // Passes only when strictly more than intervalMillis has passed since the last phone
        // master show, whatever its type. With the default 1200000 ms, a show exactly 1200000 ms
        // ago still fails, and no stored time reads as 0, which passes.
        DesktopTipRule sameTypeIntervalTimeRule = new DesktopTipRule(prefix + "_" + "IntervalCheck", () -> {
            PhoneMasterConfig config = phoneMasterConfig;
            PreferenceStore store = config.settings;

            long lastShowTime = store.getLong("phone_master_last_show_time", 0L);
            long intervalTime = config.intervalMillis;
            return System.currentTimeMillis() - lastShowTime > intervalTime;
        });

        startRule.addChild(targetUserRule);
        targetUserRule.addChild(configEnabledRule);
        configEnabledRule.addChild(dailyTimesLimitRule);
        dailyTimesLimitRule.addChild(sameTypeIntervalTimeRule);

        for (PhoneMasterConfig.PhoneMasterType type : PhoneMasterConfig.PhoneMasterType.values()) {
            // Every type gets a rule with this same name, and the rules differ only in the
            // captured type. It fails only when the stored last type code equals this type's code.
            DesktopTipRule differFromLastTypeRule = new DesktopTipRule(prefix + "_" + "DifferFromLastType",
                    () -> {
                        PreferenceStore store = phoneMasterConfig.settings;
                        int lastShowType = store.getInt("phone_master_last_show_type", -1);
                        return lastShowType == -1 || type.code != lastShowType;
                    });
            sameTypeIntervalTimeRule.addChild(differFromLastTypeRule);

            prefix = DesktopTipType.PHONE_MASTER.name();
            DesktopTipRule checkRule;
            switch (type) {
                case JUNK_CLEANER:
                    checkRule = new DesktopTipRule(prefix + "_" + "JunkCleaner",
                            () -> {
                                JunkCleanerHelper.getInstance();
                                boolean checkRuleResult = !JunkCleanerHelper.isRecentlyCleaned();
                                // currentPhoneMasterType is set as soon as this condition holds,
                                // before the ad rule runs. So it can change even when the ad rule
                                // then fails, and the other type conditions below do the same.
                                if (checkRuleResult) {
                                    currentPhoneMasterType = PhoneMasterConfig.PhoneMasterType.JUNK_CLEANER;
                                }
                                return checkRuleResult;
                            });
                    break;
                case CPU_COOLER:
                    checkRule = new DesktopTipRule(prefix + "_" + "CpuCooler",
                            () -> {
                                boolean checkRuleResult = !CpuCoolerUtil.isCooling();
                                if (checkRuleResult) {
                                    currentPhoneMasterType = PhoneMasterConfig.PhoneMasterType.CPU_COOLER;
                                }

                                return checkRuleResult;
                            });
                    break;
                case BOOST:
                    checkRule = new DesktopTipRule(prefix + "_" + "Boost",
                            () -> {
                                boolean checkRuleResult = !BoostHelper.isRecentlyBoosted();
                                if (checkRuleResult) {
                                    currentPhoneMasterType = PhoneMasterConfig.PhoneMasterType.BOOST;
                                }
                                return checkRuleResult;
                            });
                    break;
                case BATTERY:
                    checkRule = new DesktopTipRule(prefix + "_" + "Battery",
                            () -> {
                                boolean checkRuleResult = !BatteryHelper.isRecentlyOptimized();
                                if (checkRuleResult) {
                                    currentPhoneMasterType = PhoneMasterConfig.PhoneMasterType.BATTERY;
                                }
                                return checkRuleResult;
                            });
                    break;
                default:
                    // Each current PhoneMasterType has a case. Adding a type without one makes
                    // every shouldShowDesktopTips call throw here.
                    throw new IllegalArgumentException("Illegal type: " + type);
            }

            // ExitPageCardCheck reports the exit page card ad as not viewed when none is cached.
            DesktopTipRule hasAdRule = new DesktopTipRule(prefix + "_HasAd", ExitPageCardCheck.get());

            differFromLastTypeRule.addChild(checkRule);
            checkRule.addChild(hasAdRule);
        }
    }

    /**
     * Handle a click on the junk cleaner action of the phone master tip.
     */
    void onJunkCleanerClick(View view) {
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        // dismissExitDialog runs both before and after the activity starts. The second call does
        // nothing unless exitDialog was set again in between.
        dismissExitDialog(false);
        AnalyticsBus.logEventWithParams("PhoneMaster_Clean_Click", "Type", "Junk");
        AnalyticsBus.logEventWithParams("JunkCleaner_OpenFrom", "Type", "DesktopTips");
        overlayHost.startJunkClean(view, "desktop_tip");
        dismissExitDialog(false);
    }

    /**
     * Handle a click on the CPU cooler action of the phone master tip.
     */
    void onCpuCoolerClick(View view) {
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        // Follows the same dismiss, start, dismiss order as onJunkCleanerClick.
        dismissExitDialog(false);
        AnalyticsBus.logEventWithParams("PhoneMaster_Clean_Click", "Type", "CPU");
        AnalyticsBus.logEventWithParams("CPUCooler_OpenFrom", "Type", "DesktopTips");
        overlayHost.startCpuCoolerActivity(view);
        dismissExitDialog(false);
    }

    /**
     * Handle a click on the battery action of the phone master tip.
     */
    void onBatteryClick(View view) {
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        // Follows the same dismiss, start, dismiss order as onJunkCleanerClick.
        dismissExitDialog(false);
        AnalyticsBus.logEventWithParams("PhoneMaster_Clean_Click", "Type", "Battery");
        AnalyticsBus.logEventWithParams("Battery_OpenFrom", "Type", "DesktopTips");
        overlayHost.startBatteryAutoCleanActivity(view);
        dismissExitDialog(false);
    }

    /**
     * Handle a click on the boost action of the phone master tip.
     */
    void onBoostClick(View view) {
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_clean_click");
        AnalyticsBus.logEventWithParams("PhoneMaster_Clean_Click", "Type", "Boost");
        AnalyticsBus.logEventWithParams("Boost_OpenFrom", "Type", "DesktopTips");
        // Here both analytics events are logged before the first dismiss.
        dismissExitDialog(false);
        overlayHost.startBoostPlusActivity(view);
        dismissExitDialog(false);
    }

    /**
     * Set the transparency of the current Activity.
     * @param alpha Alpha
     */
    public void setWindowAlpha(float alpha) {
        // The changed attributes only take effect once they are written back with setAttributes.
        // FLAG_DIM_BEHIND is added on every call, including the alpha 1 call from
        // dismissExitDialog, and is not cleared here.
        WindowManager.LayoutParams layoutParams = overlayHost.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        overlayHost.getWindow().setAttributes(layoutParams);
        overlayHost.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Dismiss the exit dialog.
     *
     * @param withAd Whether to show the exit page ad
     * @return always false
     */
    public boolean dismissExitDialog(boolean withAd) {
        // withAd has no effect when no dialog is open. Window alpha is set back to 1 before the
        // dialog is cancelled.
        if (exitDialog != null) {
            setWindowAlpha(1f);
            exitDialog.cancel();
            exitDialog = null;

            if (withAd) {
                showExitPageAd();
            }

            return false;
        }
        return false;
    }

    /**
     * Dismiss the exit card view.
     *
     * @param withAd Whether to show the exit page ad
     * @return always false
     */
    public boolean dismissExitCard(boolean withAd) {
        if (exitCardView != null) {
            exitCardView.animate()
                    .alpha(0f)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            overlayHost.removeOverlay(exitCardView);
                            exitCardView = null;
                        }
                    })
                    .setDuration(200);

            // The ad is requested at once, while the card is still fading out over 200 ms.
            if (withAd) {
                showExitPageAd();
            }

            return false;
        }
        return false;
    }

    /**
     * Show the ad for exit page.
     */
    private void showExitPageAd() {
        // Show cached ads if need
        final BaseInterstitialAd interstitial = AdHelper.getFirstAd("ExitPageCardInterstitial");
        // With no cached ad nothing happens. The listener is attached before showAd is called.
        if (interstitial != null) {
            interstitial.setExpiredListener(new BaseInterstitialAd.InterstitialListener() {
                @Override
                public void onAdShown() {
                    TopicEventLogger.logEvent("topic-1530263739436-373", "desktop_tips_ad_show");
                    AdShowRecorder.reportViewed("ExitPageCardInterstitial", true);
                    // showType may still hold the type from an earlier successful check, or be
                    // null if no check has passed yet.
                    if (showType != null) {
                        AnalyticsBus.logEventWithParams("DesktopTips_Analysis", "AdShowFrom", showType.name());
                    }
                }

                @Override
                public void onAdClicked() {
                    // Do nothing
                }

                @Override
                public void onAdClosed() {
                    // The ad object is released only in this close callback.
                    interstitial.release();
                }
            });

            interstitial.showAd();
        }
    }

    /**
     * Call when a desktop tip shown.
     * Report stats for that desktop tip type.
     * @param type Desktop tip type
     */
    public void onDesktopTipShown(DesktopTipType type) {
        // Starts the 2000 ms window in which ExitDialogBackKeyListener leaves the back key to default dialog
        // handling.
        lastBackPressTime = SystemClock.elapsedRealtime();

        TopicEventLogger.logEvent("topic-1530263739436-373", "desktop_popup_show");

        // Type specific stats
        String screenSource = "";
        // SCREEN_GREETING needs greetingView to be set and PHONE_MASTER needs
        // currentPhoneMasterType to be set. Either one being null throws NullPointerException
        // here.
        switch (type) {
            case SCREEN_GREETING:
                TopicEventLogger.logEvent("topic-1530263739436-373", "greeting_show");
                screenSource = greetingView.getGreetingType().label;
                break;
            case PHONE_MASTER:
                TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_show");
                AnalyticsBus.logEventWithParams("PhoneMaster_Show", "Type", currentPhoneMasterType.name());
                screenSource = "PhoneMaster";
                break;
            case SMART_ASSISTANT:
                TopicEventLogger.logEvent("topic-1530263739436-373", "smart_assistant_show");
                AnalyticsBus.logEvent("SmartAssistant_Show");
                screenSource = "SmartAssistant";
                break;
        }

        AnalyticsBus.logEventWithParams("DesktopTips_Show", "Type", screenSource);
        // Logged on every show, just as shouldShowDesktopTips logs it for no-ad failures.
        AnalyticsBus.logEvent("DesktopTips_NoAd_TrulyAction");
    }

    /**
     * The codes are compared with the desktop_tips_last_show_type preference, and fromCode maps
     * them back to types.
     */
    public enum DesktopTipType {
        SCREEN_GREETING(0), PHONE_MASTER(1), SMART_ASSISTANT(2);

        public int code;
        DesktopTipType(int code) {
            this.code = code;
        }

        /**
         * Returns null for any other code, including -1. The interval rule treats null as a
         * different type.
         */
        static DesktopTipType fromCode(int code) {
            switch (code) {
                case 0:
                    return SCREEN_GREETING;
                case 1:
                    return PHONE_MASTER;
                case 2:
                    return SMART_ASSISTANT;
                default:
                    return null;
            }
        }
    }
}
