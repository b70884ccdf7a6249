/*
 * Reuses DfpRewardedVideoAdapter for loading, availability checks and SDK startup, and overrides
 * only the timings and isSdkReady.
 */
package net.vallara.ads.adadapter.AdxRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import net.vallara.ads.adadapter.DfpRewardedVideoAdapter.DfpRewardedVideoAdapter;

import unnamed.VendorAdConfig;

public class AdxRewardedVideoAdapter
        extends DfpRewardedVideoAdapter {
    public AdxRewardedVideoAdapter(
            Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        return DfpRewardedVideoAdapter.initSDK(context);
    }

    public static void initializeSDK(
            Application application, Runnable runnable) {
        DfpRewardedVideoAdapter.initializeSDK(application, runnable);
    }

    @Override
    public final boolean isSdkReady() {
        // Only calls the parent; the override exists to mark the method final.
        return super.isSdkReady();
    }

    @Override
    public final void initAdapter() {
        // 1800 for the first timing and -1 for the other two, which differs from the interstitial
        // adapters' 3600, 100, 5.
        this.adConfig.setAdTypeTimings(30 * 60, -1, -1);
    }
}
