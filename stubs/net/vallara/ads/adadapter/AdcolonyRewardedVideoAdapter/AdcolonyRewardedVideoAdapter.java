package net.vallara.ads.adadapter.AdcolonyRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the AdcolonyRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AdcolonyRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }

    public static void updateGdprConsentGranted(boolean granted) {
    }
}
