package net.vallara.ads.adadapter.AmazonBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the AmazonBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AmazonBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
