package net.vallara.ads.adadapter.AdmobNativeAdapter;

import android.app.Application;

/**
 * STAND-IN for the AdmobNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AdmobNativeAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
