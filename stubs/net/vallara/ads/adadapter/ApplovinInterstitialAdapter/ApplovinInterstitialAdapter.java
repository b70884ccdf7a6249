package net.vallara.ads.adadapter.ApplovinInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the ApplovinInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class ApplovinInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }

    public static void updateGdprConsentGranted(boolean granted) {
    }
}
