package net.vallara.ads.adadapter.UnityRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the UnityRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class UnityRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
