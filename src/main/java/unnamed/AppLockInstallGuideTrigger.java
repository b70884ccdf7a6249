/*
 * Gates and shows the alert that recommends locking a newly installed app. shouldShow checks a
 * minimum interval and a lifetime cap from remote config and records the show in the lock
 * preferences when it passes. show and hide add and remove one cached AppLockRecommendView through
 * the launcher float-window manager.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class AppLockInstallGuideTrigger extends GuideTrigger
{
    private BaseFloatingView floatView;

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest)
    {
        // The interval is in minutes, with a default of 5, so the alert stays hidden until more
        // than 300000 ms have passed since the last stamp.
        if (System.currentTimeMillis() - PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_INSTALL_LAST_SHOWN_TIME", 0L) <= 60000L * ConfigReader.getInt(5, "Application", "AppLock", "GuideParameter", "InstallAlert", "RecommendLockAppAlert", "Interval"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // The default cap of 200 is far above the other alert's 3, so this alert can repeat many
        // times.
        if (PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_INSTALL_SHOW_COUNT", 0) >= ConfigReader.getInt(200, "Application", "AppLock", "GuideParameter", "InstallAlert", "RecommendLockAppAlert", "Cap"))
        {
            return GuideStatus.NOT_SHOW;
        }
        // Passing the check stamps the time and increases the count before the view is shown.
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_INSTALL_LAST_SHOWN_TIME", System.currentTimeMillis());
        PreferenceStore.getInstance(AppHolder.lockContext).put("PREF_KEY_APP_LOCK_GUIDE_INSTALL_SHOW_COUNT", PreferenceStore.getInstance(AppHolder.lockContext).get("PREF_KEY_APP_LOCK_GUIDE_INSTALL_SHOW_COUNT", 0) + 1);
        Analytics.logEvent("AppLock_Guide_LockApp_Alert_Show");
        return GuideStatus.FOCUS_SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest)
    {
        // Built for the request's app; hide() drops it, so the next request builds its own.
        if (this.floatView == null)
        {
            // The first request argument must be a GuideInfo or null, or the cast throws.
            this.floatView = new AppLockRecommendView(tipRequest.context, (GuideInfo) tipRequest.args[0]);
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
        return TipType.APP_LOCK_GUIDE_APP_INSTALL;
    }
}
