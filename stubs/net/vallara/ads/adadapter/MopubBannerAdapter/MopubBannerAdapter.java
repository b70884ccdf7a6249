package net.vallara.ads.adadapter.MopubBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the MopubBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class MopubBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
