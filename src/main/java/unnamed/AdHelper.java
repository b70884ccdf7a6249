/*
 * Small static helpers around ads: fetching the first interstitial for a placement, testing an
 * ad's type name, preloading three placements, and logging ad clicks split by whether the user
 * counts as new.
 */
package unnamed;

import java.util.List;

public class AdHelper {

    private static final String TAG = AdHelper.class.getSimpleName();

    public static BaseInterstitialAd getFirstAd(String placement) {
        // Returns null when the manager gives back null or an empty list; otherwise it returns the
        // first ad in list order.
        List<BaseInterstitialAd> ads = InterstitialManager.fetch(placement);
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        return ads.get(0);
    }

    public static boolean isFacebookAd(CachedAd ad) {
        // A null ad yields false. Otherwise the type name is lowercased before the prefix test, so
        // letter case in the configured name does not matter.
        return ad != null && ad.getAdConfig().getAdTypeName().toLowerCase().startsWith("facebook");
    }

    public static void warmUpAds() {
        AdControllerFactory.warmUp(1, "FastPhone_A(NativeAds)SevenInOne");
        AdManager.getInstance().preload("SixInOneNew");
        InterstitialManager.getInstance().preload("ResultPageInterstitial");
    }

    public static void reportAdClicked(String placement) {
        if (GreetingDisplayUtilsHolder.isNewUser()) {
            // For example, placement "SixInOne" logs "New_User_SixInOne_Ad_Clicked" for a new user
            // and "Old_User_SixInOne_Ad_Clicked" otherwise.
            Analytics.logEvent("New_User_" + placement + "_Ad_Clicked", true);
        } else {
            Analytics.logEvent("Old_User_" + placement + "_Ad_Clicked", true);
        }
    }

    public static AdListenerAdapter createAdListener(final String placement) {
        // The returned listener reacts only to clicks; closing the ad does nothing.
        return new AdListenerAdapter() {
            @Override
            public void onAdClicked() {
                AdHelper.reportAdClicked(placement);
            }

            @Override
            public void onAdClosed() {
            }
        };
    }
}
