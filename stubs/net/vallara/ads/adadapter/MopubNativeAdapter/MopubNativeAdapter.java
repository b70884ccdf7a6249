package net.vallara.ads.adadapter.MopubNativeAdapter;

import android.app.Application;

/**
 * STAND-IN for the MopubNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class MopubNativeAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
