package net.vallara.ads.adadapter.BaiduInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the BaiduInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class BaiduInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
