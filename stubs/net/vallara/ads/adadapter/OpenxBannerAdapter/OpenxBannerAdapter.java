package net.vallara.ads.adadapter.OpenxBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the OpenxBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class OpenxBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
