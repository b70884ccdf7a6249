/*
 * Keeps the last reported ad count per placement in preferences under "AdsCount_" plus the
 * placement name, writing and logging only when the value changed.
 */
package unnamed;

public final class AdCountTracker {
    public static void updateAdsCount(final PlacementConfig placementConfig, final int count) {
        final String key = "AdsCount_" + placementConfig.placementName;
        final int storedCount = AdPreferenceStore.getInstance().getInt(key, 0);
        if (storedCount != count) {
            Logger.debug("AcbAdPlacementController_AdsCount", "Count changed: " + storedCount + " to " + count);
            AdPreferenceStore.getInstance().putInt(key, count);
        }
    }
}
