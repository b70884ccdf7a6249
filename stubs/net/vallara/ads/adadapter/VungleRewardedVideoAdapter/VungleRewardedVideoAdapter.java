package net.vallara.ads.adadapter.VungleRewardedVideoAdapter;

import android.app.Application;

/**
 * STAND-IN for the VungleRewardedVideo ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class VungleRewardedVideoAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
