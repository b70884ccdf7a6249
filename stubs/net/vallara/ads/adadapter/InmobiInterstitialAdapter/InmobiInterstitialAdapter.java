package net.vallara.ads.adadapter.InmobiInterstitialAdapter;

import android.app.Application;

/**
 * STAND-IN for the InmobiInterstitial ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class InmobiInterstitialAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }

    public static void updateGdprConsentGranted(boolean granted) {
    }
}
