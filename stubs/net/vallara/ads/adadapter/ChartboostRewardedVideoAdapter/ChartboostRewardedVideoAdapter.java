package net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the ChartboostRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class ChartboostRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
