package net.vallara.ads.adadapter.InmobiBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the InmobiBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class InmobiBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }

    public static void updateGdprConsentGranted(boolean granted) {
    }
}
