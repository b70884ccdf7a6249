/*
 * Decides whether the app drawer guide appears on the launcher and plays it. shouldShow combines
 * the request match with a once-only eligibility test read from preferences. show opens the drawer
 * and records the show, then after five seconds shows widgets and finishes the current tip through
 * the shared tip manager. Once a show is recorded the stored value is non-zero, which keeps
 * isGuideEligible false on every later call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class AppDrawerGuideTrigger extends GuideTrigger
{
    @Override
    public final GuideStatus shouldShow(final TipRequest tipRequest)
    {
        // NOT_SHOW unless both tests pass; a passing request is deferred with SHOW_AFTER_CURRENT
        // when it is blocked or the manager already has a guide pending.
        return (matches(tipRequest) && isGuideEligible()) ? (tipRequest.isBlocked() || tipRequest.tipManager.hasPendingGuide) ? GuideStatus.SHOW_AFTER_CURRENT : GuideStatus.SHOW : GuideStatus.NOT_SHOW;
    }

    @Override
    public final void show(final TipRequest tipRequest)
    {
        if (matches(tipRequest))
        {
            ((Launcher) tipRequest.context).overlayController.dispatchEvent(LauncherEventType.APP_DRAWER.OPEN);
            int index = tipRequest.index;
            PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.appContext);
            // The value packs a show count in the ten-thousands and the request index below it:
            // stored 0 with index 3 gives 3 + 1*10000 = 10003, and a second show at index 3 gives
            // 3 + 2*10000 = 20003.
            prefs.put("PREF_KEY_APP_DRAWER_GUIDE_SHOW_COUNT", index + ((prefs.get("PREF_KEY_APP_DRAWER_GUIDE_SHOW_COUNT", 0) / 10000) + 1) * 10000);
            // The delayed task reads its launcher from this copy taken now, not from the live
            // request.
            final TipRequest copy = tipRequest.copy();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    Launcher launcher = (Launcher) copy.context;
                    // The launcher may be destroyed during the five-second wait, so widgets open
                    // only if it is still alive and the feature is on; the tip is finished in
                    // every case.
                    if (!launcher.isDestroyed() && Launcher.isFeatureEnabled())
                    {
                        launcher.showWidgets(true, false, null);
                    }
                    TipManager.getInstance().finishCurrent();
                }
            }, 5000L);
        } else
        {
            // A non-matching request finishes the current tip at once, so the manager is not left
            // waiting on this guide.
            TipManager.getInstance().finishCurrent();
        }
    }

    @Override
    public final void hide()
    {
        TipRequest currentRequest = TipManager.getInstance().getTipRequest();
        // Only a launcher context has an overlay to reactivate; any other current request leaves
        // hide doing nothing.
        if ((currentRequest.context != null) && (currentRequest.context instanceof Launcher))
        {
            ((Launcher) currentRequest.context).overlayController.setActive(true);
        }
    }

    @Override
    public final boolean matches(TipRequest tipRequest)
    {
        return (tipRequest.context instanceof Launcher) && tipRequest.type == TipType.APP_DRAWER_GUIDE;
    }

    @Override
    public final TipType getTipType()
    {
        return TipType.APP_DRAWER_GUIDE;
    }

    /**
     * True only when no show has been recorded, the gesture version check passes and the drawer
     * has never been opened by gesture.
     */
    public static boolean isGuideEligible()
    {
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.appContext);
        boolean neverShown = prefs.get("PREF_KEY_APP_DRAWER_GUIDE_SHOW_COUNT", 0) == 0;
        boolean isGestureNewVersion = GuideHelper.isGestureNewVersion();
        boolean notOpenedWithGesture = !prefs.get("PREF_KEY_APP_DRAWER_OPENED_WITH_GESTURE", false);
        if (isGestureNewVersion && neverShown && notOpenedWithGesture)
        {
            return true;
        }
        return false;
    }
}
