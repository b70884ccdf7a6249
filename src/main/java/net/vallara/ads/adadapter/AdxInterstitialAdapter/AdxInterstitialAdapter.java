/*
 * Reuses DfpInterstitialAdapter's load and cancel flow unchanged, delegates the availability check
 * to it, and shares AdMobSdkInitializer for startup and readiness; the overrides are final so
 * subclasses cannot change them.
 */
package net.vallara.ads.adadapter.AdxInterstitialAdapter;

import android.app.Application;
import android.content.Context;

import net.vallara.ads.adadapter.DfpInterstitialAdapter.DfpInterstitialAdapter;

import unnamed.VendorAdConfig;
import unnamed.AdMobSdkInitializer;

public class AdxInterstitialAdapter
        extends DfpInterstitialAdapter {
    public AdxInterstitialAdapter(
            Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        return DfpInterstitialAdapter.initSDK(context);
    }

    public static void initializeSDK(
            Application application, Runnable runnable) {
        AdMobSdkInitializer.initialize(
                application, runnable, initHandler);
    }

    @Override
    public final boolean isSdkReady() {
        return AdMobSdkInitializer.isReady();
    }

    @Override
    public final void initAdapter() {
        // Same timing values as the parent, restated here because this override is final.
        this.adConfig.setAdTypeTimings(60 * 60, 100, 5);
    }
}
