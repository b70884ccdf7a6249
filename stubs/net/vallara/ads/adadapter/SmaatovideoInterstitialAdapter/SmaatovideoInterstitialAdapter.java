package net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the SmaatovideoInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class SmaatovideoInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
