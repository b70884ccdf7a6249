/*
 * Shows a floating tip after boosts, at most three times, and only once three more effective
 * boosts have been counted since it last appeared. shouldShow compares three stored counters,
 * while show adds the view through the float window manager and records the counters that the next
 * check reads. dismiss removes the same cached view.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class SetAsDefaultBoostedTip extends GuideTrigger {
    private BaseFloatingView tipView;

    @Override
    public final TipType getTipType() {
        return TipType.SET_AS_DEFAULT_BOOSTED;
    }

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest) {
        if (tipRequest.isBlocked()) {
            return GuideStatus.NEXT_SHOW;
        }

        PreferenceStore store = PreferenceStore.get(AppHolder.context);
        int appliedEffectiveBoost =
                store.getInt("last_set_as_default_tip_show_effective_boost_times", -2);
        int currentEffectiveBoost = store.getInt("effective_boost_times", 0);
        int showTimes = store.getInt("set_as_default_after_boost_show_times", 0);
        if (currentEffectiveBoost - appliedEffectiveBoost >= 3 && showTimes < 3) {
            return GuideStatus.SHOW;
        }
        return GuideStatus.NOT_SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest) {
        // The view is built once, from the first request's context and its Long argument, and
        // later shows reuse it, so dismiss removes the instance that was added. args[0] must be a
        // Long.
        if (this.tipView == null) {
            this.tipView = new TipItem(tipRequest.context, (Long) tipRequest.args[0]);
        }
        LauncherFloatWindowManager.getInstance().addFloatView(this.tipView);
        PreferenceStore store = PreferenceStore.get(AppHolder.context);
        store.increment("set_as_default_after_boost_show_times");
        // Saving the current effective count resets the gap that shouldShow measures, so the next
        // show needs three more boosts.
        store.putInt("last_set_as_default_tip_show_effective_boost_times",
                store.getInt("effective_boost_times", 0));
    }

    @Override
    public final void dismiss() {
        LauncherFloatWindowManager.getInstance().removeFloatView(this.tipView);
    }
}
