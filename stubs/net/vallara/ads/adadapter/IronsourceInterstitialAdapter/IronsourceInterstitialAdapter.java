package net.vallara.ads.adadapter.IronsourceInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the IronsourceInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class IronsourceInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
