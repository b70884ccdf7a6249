package net.vallara.ads.adadapter.FlurryNativeAdapter;

import android.app.Application;

/**
 * STAND-IN for the FlurryNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class FlurryNativeAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
