package net.vallara.ads.adadapter.InneractiveInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the InneractiveInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class InneractiveInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
