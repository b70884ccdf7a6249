package net.vallara.ads.adadapter.UnityInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the UnityInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class UnityInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
