/*
 * Decides from a stored timestamp and attempt count whether to prompt for default status, and
 * defers the prompt while the request is blocked. show submits a guide task to the task runner,
 * and dismiss closes whichever back tip is currently on screen.
 */
package unnamed;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

/**
 * Tip that asks the user to set the app as default.
 */
public final class SetAsDefaultTip extends GuideTrigger {
    @Override
    public final TipType getTipType() {
        return TipType.SET_AS_DEFAULT;
    }

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest) {
        // Eligibility is checked first, so an ineligible tip returns NOT_SHOW even when blocked,
        // and an eligible but blocked tip returns NEXT_SHOW.
        return canShowSetAsDefault(null) ?
                tipRequest.isBlocked() ?
                        GuideStatus.NEXT_SHOW :
                        GuideStatus.SHOW
                : GuideStatus.NOT_SHOW;
    }

    /**
     * Returns true only when a set-default time is stored, more than six hours have passed, the
     * app is not default, and fewer than three attempts are recorded. When on is non-null it needs
     * at least two entries: on[0] is set once the time and default checks pass, and on[1] once the
     * count check passes too. Entries are never reset here.
     */
    public static boolean canShowSetAsDefault(boolean[] on) {
        PreferenceStore store = PreferenceStore.get(AppHolder.context);
        boolean showDefaultLauncherTips = true;
        //more than six hours since the last set-default time
        long lastSetDefaultTime = store.getLong("PREF_KEY_LAST_SET_DEFAULT_TIME", -1L);
        // A missing time (default -1) or a non-positive one withholds the tip.
        if (lastSetDefaultTime > 0) {
            long intervalTime = System.currentTimeMillis() - lastSetDefaultTime;
            // 21,600,000 ms is six hours; a time stored seven hours ago gives about 25,200,000 ms,
            // which passes.
            if (intervalTime > 21600000L && !DisplayUtils.isDefault()) {
                if (on != null) {
                    on[0] = true;
                }
                //the set-default count is less than three
                int dialogShowTimes = store.getInt("PREF_KEY_SET_DEFAULT_TIMES", 0);
                if (dialogShowTimes < 3) {
                    if (on != null) {
                        on[1] = true;
                    }
                } else {
                    showDefaultLauncherTips = false;
                }
            } else {
                showDefaultLauncherTips = false;
            }
        } else {
            showDefaultLauncherTips = false;
        }
        return showDefaultLauncherTips;
    }

    @Override
    public final void show(TipRequest tipRequest) {
        TaskRunner.getInstance().submit(new ForceSetDefaultBrowserGuide());
    }

    @Override
    public final void dismiss() {
        SetAsHomeBackTip.hideCurrent();
    }
}
