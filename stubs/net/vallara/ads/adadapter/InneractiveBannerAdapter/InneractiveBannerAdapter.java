package net.vallara.ads.adadapter.InneractiveBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the InneractiveBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class InneractiveBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
