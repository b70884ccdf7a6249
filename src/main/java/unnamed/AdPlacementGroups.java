/*
 * Holds native-ad placement names grouped by where they appear. The order within
 * chargingPlacements matters, because other code refers to its two entries by index 0 and 1.
 */
package unnamed;

public final class AdPlacementGroups {
    public static final String[] launcherPlacements = new String[]{"FastPhone_A(NativeAds)SevenInOne", "FastPhone_A(NativeAds)AppdrawerGift", "SixInOne", "FastPhone_A(NativeAds)AppDrawerFolder", "FastPhone_A(NativeAds)Widget", "FastPhone_A(NativeAds)Lucky", "AppManager"};
    public static final String[] chargingPlacements = new String[]{"FastPhone_A(NativeAds)Charging" ,"FastPhone_A(NativeAds)LockScreen"};
    public static final String[] wallpaperPlacements = new String[]{"FastPhone_A(NativeAds)Wallpaper"};
}
