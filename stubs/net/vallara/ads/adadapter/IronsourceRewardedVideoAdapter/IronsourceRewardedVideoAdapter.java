package net.vallara.ads.adadapter.IronsourceRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the IronsourceRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class IronsourceRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
