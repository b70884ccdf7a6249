package net.vallara.ads.adadapter.AdmobInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the AdmobInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AdmobInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
