package net.vallara.ads.adadapter.YeahmobiNativeAdapter;

import android.app.Application;

/**
 * STAND-IN for the YeahmobiNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class YeahmobiNativeAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
