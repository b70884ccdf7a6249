/*
 * Logs a "viewed in app" analytics event for an ad placement, choosing the event name from a fixed
 * table that maps each placement to a group prefix. The table is filled once in the static block
 * and only read afterwards.
 */
package unnamed;

import java.util.HashMap;

public final class AdPlacementReporter {
    /**
     * An initial capacity of 32 holds the 23 entries below without rehashing, since the default
     * 0.75 load factor triggers a resize only past 24.
     */
    private static final HashMap<String, String> groupByPlacement = new HashMap<>(32);

    static {
        // An empty group means the event is logged with no prefix.
        groupByPlacement.put("FastPhone_A(NativeAds)Charging", "");
        groupByPlacement.put("FastPhone_A(NativeAds)LockScreen", "");
        groupByPlacement.put("FastPhone_A(NativeAds)SevenInOne", "Launcher2");
        groupByPlacement.put("FastPhone_A(InterstitialAds)Weel", "Launcher3");
        groupByPlacement.put("FastPhone_A(NativeAds)Wallpaper", "Launcher3");
        groupByPlacement.put("SixInOne", "Launcher3");
        groupByPlacement.put("FastPhone_A(NativeAds)AppDrawerFolder", "Launcher3");
        groupByPlacement.put("FastPhone_A(NativeAds)AppdrawerGift", "Launcher4");
        groupByPlacement.put("AppLockPlus", "Launcher4");
        groupByPlacement.put("FastPhone_A(NativeAds)Widget", "Launcher5");
        groupByPlacement.put("FastPhone_A(NativeAds)Lucky", "Launcher5");
        groupByPlacement.put("RecentApps", "Launcher5");
        groupByPlacement.put("ChargingReportPlus", "Launcher5");
        groupByPlacement.put("Spring", "Launcher5");
        groupByPlacement.put("Winter", "Launcher5");
        groupByPlacement.put("Greeting", "Launcher6");
        groupByPlacement.put("Lucky", "Launcher6");
        groupByPlacement.put("AppManager", "Launcher6");
        groupByPlacement.put("ResultPageInterstitial", "Launcher7");
        groupByPlacement.put("SixInOneNew", "Launcher7");
        groupByPlacement.put("ExitPageCardInterstitial", "Launcher7");
        groupByPlacement.put("LockerGifExpress", "Launcher7");
        groupByPlacement.put("LockerGifInterstitial", "Launcher7");
    }

    public static void reportViewed(String placement, boolean viewed) {
        // A placement missing from the table logs nothing at all.
        String group = groupByPlacement.get(placement);
        if (group != null) {
            if (group.isEmpty()) {
                // For example, "FastPhone_A(NativeAds)Charging" with viewed true logs
                // "AcbAdNative_Viewed_In_App" with {placement, "true"}.
                Analytics.logEvent("AcbAdNative_Viewed_In_App", true,
                        new String[]{placement, String.valueOf(viewed)});
            } else {
                // For example, "SixInOne" maps to "Launcher3", which gives the event
                // "Launcher3_AcbAdNative_Viewed_In_App".
                Analytics.logEvent(group + "_AcbAdNative_Viewed_In_App", true,
                        new String[]{placement, String.valueOf(viewed)});
            }
        }
    }
}
