package net.vallara.ads.adadapter.AdmobBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the AdmobBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AdmobBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
