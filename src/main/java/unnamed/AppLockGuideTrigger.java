/*
 * Gates and shows the install alert that recommends app lock, as a floating view over the
 * launcher. shouldShow applies a minimum interval and a lifetime cap, both read from remote config
 * with defaults, and records the show in the lock preferences when it passes. show and hide add
 * and remove one cached view through the launcher float-window manager.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class AppLockGuideTrigger extends GuideTrigger
{
    private AppLockInstallAlertView floatView;

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest)
    {
        // The interval is in minutes: with the default 5 the alert stays hidden until more than
        // 300000 ms have passed since the last stamp; a stored 0 lets the first check through.
        if (System.currentTimeMillis() - PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_LAST_SHOWN_TIME", 0L) <= 60000L * ConfigReader.getInt(5, "Application", "AppLock", "GuideParameter", "InstallAlert", "InstallAppsRecommendAppLockAlert", "Interval"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // The cap defaults to 3, so once three shows are counted every further check returns
        // NOT_SHOW.
        if (PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_SHOW_COUNT", 0) >= ConfigReader.getInt(3, "Application", "AppLock", "GuideParameter", "InstallAlert", "InstallAppsRecommendAppLockAlert", "Cap"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // Passing stamps the time and increases the count before showing.
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_LAST_SHOWN_TIME", System.currentTimeMillis());
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_SHOW_COUNT", PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_SHOW_COUNT", 0) + 1);
        Analytics.logEvent("AppLock_Guide_InstallApp_Alert_Show");
        return GuideStatus.FOCUS_SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest)
    {
        // Built for the request's app; hide() drops it, so the next request builds its own.
        if (this.floatView == null)
        {
            // The first request argument must be a GuideInfo or null; any other type throws a
            // ClassCastException here.
            this.floatView = new AppLockInstallAlertView(tipRequest.context, (GuideInfo) tipRequest.args[0]);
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
        return TipType.APP_LOCK_GUIDE;
    }
}
