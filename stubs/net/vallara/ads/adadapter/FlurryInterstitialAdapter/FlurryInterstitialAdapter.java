package net.vallara.ads.adadapter.FlurryInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the FlurryInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class FlurryInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
