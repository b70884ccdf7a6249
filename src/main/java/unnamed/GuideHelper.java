/*
 * Chooses which launcher guide tip to show, if any, from the usage count, each tip provider's
 * canShow check, per-guide preference conditions and a one-hour cooldown after dismissal.
 * pickGuideToShow walks guideOrder and takes the first guide whose status becomes SHOW.
 * shouldShowAppDrawerGuide runs only the app-drawer checks, with a lower threshold, and
 * showAppDrawerGuide asks TipManager to display that guide. isGestureNewVersion stores a computed
 * default in preferences on its first call.
 */
package unnamed;

import android.content.Context;

public final class GuideHelper {
    /**
     * Priority order: when several guides are eligible, the earlier entry wins.
     */
    private static final TipManager.TipType[] guideOrder = {TipManager.TipType.SEARCH_BAR_GUIDE, TipManager.TipType.HIDE_APP_GUIDE, TipManager.TipType.APP_DRAWER_GUIDE};

    /**
     * Returns the stored flag if present; otherwise it stores the DisplayUtils default and returns
     * it, so later calls keep that value even if the default changes.
     */
    public static boolean isGestureNewVersion() {
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.defaultPrefs);
        if (prefs.contains("PREF_KEY_IS_GESTURE_NEW_VERSION")) {
            return prefs.getBoolean("PREF_KEY_IS_GESTURE_NEW_VERSION", false);
        }
        boolean isNewVersion = DisplayUtils.isGestureNewVersionDefault();
        prefs.putBoolean("PREF_KEY_IS_GESTURE_NEW_VERSION", isNewVersion);
        return isNewVersion;
    }

    /**
     * Returns null below 50 uses. TipManager is initialised before any request is built.
     */
    public static TipManager.TipType pickGuideToShow(Context context, int usageCount) {
        TipManager.TipType tipType;
        if (usageCount < 50) {
            return null;
        }
        TipManager.getInstance().init(context);
        TipManager.TipType[] tipTypes = guideOrder;
        int length = tipTypes.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                tipType = null;
                break;
            }
            TipManager.TipType type = tipTypes[index];
            TipManager.TipRequest request = TipManager.getInstance().newRequest();
            request.type = type;
            BoostTipProvider provider = TipManager.getInstance().getProvider(type);
            TipManager.GuideStatus guideStatus = TipManager.GuideStatus.NOT_SHOW;
            // The provider's canShow is required but not sufficient; each guide type then adds its
            // own condition before its status becomes SHOW.
            if (provider.canShow(request)) {
                if (type == TipManager.TipType.SEARCH_BAR_GUIDE) {
                    PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.defaultPrefs);
                    // The search bar guide needs a show count of 0, search never opened, and the
                    // search bar enabled.
                    boolean neverShown = prefs.getInt("PREF_KEY_SEARCH_BAR_GUIDE_SHOW_COUNT", 0) == 0;
                    if (!prefs.getBoolean("search_opened", false) && SearchBarHelper.isSearchBarEnabled() && neverShown) {
                        guideStatus = TipManager.GuideStatus.SHOW;
                    }
                } else if (type == TipManager.TipType.HIDE_APP_GUIDE) {
                    if (HideAppGuideHelper.shouldShow()) {
                        guideStatus = TipManager.GuideStatus.SHOW;
                    }
                } else if (type == TipManager.TipType.APP_DRAWER_GUIDE && AppDrawerGuideTrigger.isGuideEligible()) {
                    guideStatus = TipManager.GuideStatus.SHOW;
                }
            }
            if (guideStatus == TipManager.GuideStatus.SHOW) {
                tipType = type;
                break;
            }
            index++;
        }
        // The first time any guide is picked, the first-time flag is cleared and the guide is
        // returned without checking the cooldown.
        if (tipType != null && PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_FIRST_TIME_SHOW", true)) {
            PreferenceStore.getInstance(AppHolder.defaultPrefs).putBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_FIRST_TIME_SHOW", false);
            return tipType;
        } else if (tipType != null && !PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_ON_DISPLAY", true)) {
            long dismissTime = PreferenceStore.getInstance(AppHolder.defaultPrefs).getLong("DESKTOP_GESTURE_GUIDE_TRIGGER_DISMISS_TIME", 0L);
            // Stay quiet for an hour after the guide was dismissed
            if (dismissTime != 0L && System.currentTimeMillis() - dismissTime <= 3600000L) {
                return null;
            }
        }
        return tipType;
    }

    public static boolean shouldShowAppDrawerGuide(Context context, int usageCount) {
        // The threshold here is 35 rather than 50; only the provider and eligibility checks apply,
        // with no first-time or cooldown handling.
        if (usageCount < 35) {
            return false;
        }
        TipManager.getInstance().init(context);
        TipManager.TipRequest request = TipManager.getInstance().newRequest();
        request.type = TipManager.TipType.APP_DRAWER_GUIDE;
        if (!TipManager.getInstance().getProvider(request.type).canShow(request) || !AppDrawerGuideTrigger.isGuideEligible()) {
            return false;
        }
        return true;
    }

    public static void showAppDrawerGuide(Context context) {
        TipManager tipManager = TipManager.getInstance();
        TipManager.TipType tipType = TipManager.TipType.APP_DRAWER_GUIDE;
        tipManager.show(context, tipType, new Object[0]);
    }
}
