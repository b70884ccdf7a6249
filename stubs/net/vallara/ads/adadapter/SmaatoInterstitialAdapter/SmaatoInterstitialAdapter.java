package net.vallara.ads.adadapter.SmaatoInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the SmaatoInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class SmaatoInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
