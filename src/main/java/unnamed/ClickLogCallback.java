/*
 * Stateless singleton ad listener that ignores the clicked ad and logs two analytics events: a
 * CleanDone seven-in-one ad click and an AD result-page card click.
 */
package unnamed;

final class ClickLogCallback implements BaseNativeAd.ClickListener {
    private static final ClickLogCallback INSTANCE = new ClickLogCallback();

    private ClickLogCallback() {
    }

    public static BaseNativeAd.ClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(CachedAd cachedAd) {
        Analytics.logEvent("SevenInOneAds_Clicked_In_App", new String[]{"Type", "CleanDone"});
        Analytics.logEvent("ResultPage_Cards_Click", new String[]{"Type", "AD"});
    }
}
