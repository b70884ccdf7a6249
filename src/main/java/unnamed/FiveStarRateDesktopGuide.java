/*
 * Gates and shows the rating prompt, both as a Guide and as a tip provider. canShow needs a
 * created Launcher with the feature enabled, then caches RateUtils' answer for the life of this
 * instance. getStatus and show route the tip manager through canShow and execute.
 */
package unnamed;

/**
 * The rating prompt back on the desktop (posted when the app drawer closes), and TipManager's
 * provider of FIVE_STAR_RATE (the settings' "rate us").
 */
public class FiveStarRateDesktopGuide extends FiveStarGuideBase implements BoostTipProvider {

    private static final String TAG = FiveStarRateDesktopGuide.class.getSimpleName();

    /**
     * -1 means not yet computed, 0 no and 1 yes; once set it is never recomputed for this
     * instance.
     */
    private int cachedResult = -1;

    @Override
    public final boolean canShow() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        // Checked before the cache, so a missing Launcher returns false without consulting or
        // filling the cache.
        if (activity == null || !Launcher.isFeatureEnabled()) {
            return false;
        }
        boolean result;

        if (cachedResult >= 0) {
            result = cachedResult > 0;
        } else {
            result = RateUtils.canShowRating();
            cachedResult = result ? 1 : 0;
            new StringBuilder("five star rate back desktop condition = ").append(cachedResult);
        }

        return result;
    }

    @Override
    public final boolean execute() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        return activity != null && RateUtils.tryShowRate(activity);
    }

    @Override
    public final TipManager.TipType getTipType() {
        return TipManager.TipType.FIVE_STAR_RATE;
    }

    @Override
    public final TipManager.GuideStatus getStatus(TipManager.TipRequest request) {
        return canShow() ? TipManager.GuideStatus.SHOW : TipManager.GuideStatus.NOT_SHOW;
    }

    /** Shows the prompt, then lets the next tip in. */
    @Override
    public final void show(TipManager.TipRequest request) {
        // execute's result is discarded, so the current tip is finished even when no prompt
        // appeared.
        execute();
        request.tipManager.finishCurrent();
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final boolean isValid(TipManager.TipRequest request) {
        // Accepts only requests whose type is FIVE_STAR_RATE.
        return request.type == getTipType();
    }
}
