package net.vallara.ads.adadapter.VungleInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the VungleInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class VungleInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
