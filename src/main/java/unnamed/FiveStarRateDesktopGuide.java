package unnamed;

public class FiveStarRateDesktopGuide extends FiveStarGuideBase {

    private static final String TAG = FiveStarRateDesktopGuide.class.getSimpleName();

    /**
     * -1 means not yet evaluated. After that, the shouldShowRate result is kept for the life of
     * this instance.
     */
    private int cachedResult = -1;

    @Override
    public final boolean canShow() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        // Checked before the cache, so a missing launcher or a disabled feature always wins.
        if (activity == null || !Launcher.isFeatureEnabled()) {
            return false;
        }
        boolean result;

        if (cachedResult >= 0) {
            result = cachedResult > 0;
        } else {
            result = RateUtils.shouldShowRate();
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

}
