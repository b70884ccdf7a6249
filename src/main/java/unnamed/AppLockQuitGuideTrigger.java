/*
 * Gates and shows the alert that recommends app lock when the user leaves an app. shouldShow
 * refuses if a lock password is already set, if the interval since the last show has not passed,
 * if the cap is reached, or if the first launch is too recent; only then does it record a show.
 * show and hide manage one cached AppLockQuitGuideView through the launcher float-window manager.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class AppLockQuitGuideTrigger extends GuideTrigger
{
    private AppLockQuitGuideView floatView;

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest)
    {
        // The interval is in hours: the default 6 hides the alert until more than 21600000 ms have
        // passed since the last stamp.
        if (AppLockProvider.isPasswordAlreadySet() || System.currentTimeMillis() - PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_BACK_LAST_SHOWN_TIME", 0L) <= 3600000L * ConfigReader.getInt(6, "Application", "AppLock", "GuideParameter", "QuitAppsAlert", "QuitAppsRecommendAppLockAlert", "Interval"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // The cap defaults to 3 shows in total.
        if (PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_BACK_SHOW_COUNT", 0) >= ConfigReader.getInt(3, "Application", "AppLock", "GuideParameter", "QuitAppsAlert", "QuitAppsRecommendAppLockAlert", "Cap"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // The first launch must lie at least the configured number of hours back, 3 by default
        // (10800000 ms); a launch exactly that long ago passes.
        if (System.currentTimeMillis() - DisplayUtils.getFirstLaunchTime() < 3600000L * ConfigReader.getInt(3, "Application", "AppLock", "GuideParameter", "QuitAppsAlert", "QuitAppsRecommendAppLockAlert", "FirstLaunch"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // A passing check counts as a show: it stamps the time and increments the count even before
        // the view appears.
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_BACK_LAST_SHOWN_TIME", System.currentTimeMillis());
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_BACK_SHOW_COUNT", PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_BACK_SHOW_COUNT", 0) + 1);
        Analytics.logEvent("AppLock_Guide_QuitApp_Alert_Show");
        return GuideStatus.FOCUS_SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest)
    {
        // Built for the request's app; hide() drops it, so the next request builds its own.
        if (this.floatView == null)
        {
            // The first request argument must be a GuideInfo or null, or the cast throws.
            this.floatView = new AppLockQuitGuideView(tipRequest.context, (GuideInfo) tipRequest.args[0]);
        }
        LauncherFloatWindowManager.getInstance().addFloatView(this.floatView);
    }

    @Override
    public final void hide()
    {
        LauncherFloatWindowManager.getInstance().removeFloatView(this.floatView);
        this.floatView = null;
    }

    @Override
    public final TipType getTipType()
    {
        return TipType.APP_LOCK_GUIDE_APP_BACK;
    }
}
