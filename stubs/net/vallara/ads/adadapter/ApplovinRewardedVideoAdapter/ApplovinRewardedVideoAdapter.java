package net.vallara.ads.adadapter.ApplovinRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the ApplovinRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class ApplovinRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }

    public static void updateGdprConsentGranted(boolean granted) {
    }
}
