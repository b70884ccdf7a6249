package net.vallara.ads.adadapter.BaiduNativeAdapter;

import android.app.Application;

/**
 * STAND-IN for the BaiduNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class BaiduNativeAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
