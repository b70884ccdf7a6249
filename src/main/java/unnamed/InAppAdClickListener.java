/*
 * A stateless, shared click listener that logs two analytics events per ad click, tagging the ad
 * as BatteryDone and the result-page card click as AD.
 */
package unnamed;

final class InAppAdClickListener implements BaseNativeAd.ClickListener {

    private static final InAppAdClickListener INSTANCE = new InAppAdClickListener();

    private InAppAdClickListener() {
    }

    public static BaseNativeAd.ClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(CachedAd cachedAd) {
        Analytics.logEvent("SevenInOneAds_Clicked_In_App", new String[]{"Type", "BatteryDone"});
        Analytics.logEvent("ResultPage_Cards_Click", new String[]{"Type", "AD"});
    }
}
