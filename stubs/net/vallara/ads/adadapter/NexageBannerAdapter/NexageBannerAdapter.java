package net.vallara.ads.adadapter.NexageBannerAdapter;

import android.app.Application;

/**
 * STAND-IN for the NexageBanner ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class NexageBannerAdapter {
    public static void initializeSDK(Application application, Runnable callback) {
    }
}
