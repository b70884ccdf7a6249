package net.vallara.ads.adadapter.MopubInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the MopubInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class MopubInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
