/*
 * A Dfp rewarded video adapter that leaves loading, SDK checks and initialization to the AdMob
 * rewarded video adapter it extends, and differs from it only in the timings set by initAdapter.
 */
package net.vallara.ads.adadapter.DfpRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;

import unnamed.VendorAdConfig;

public class DfpRewardedVideoAdapter extends AdmobRewardedVideoAdapter {
    public DfpRewardedVideoAdapter(Context context, VendorAdConfig config) {
        super(context, config);
    }

    public static boolean initSDK(Context context) {
        return AdmobRewardedVideoAdapter.initSDK(context);
    }

    public static void initializeSDK(Application application, Runnable completeCallback) {
        AdmobRewardedVideoAdapter.initializeSDK(application, completeCallback);
    }

    @Override
    public boolean isSdkReady() {
        return super.isSdkReady();
    }

    @Override
    public void initAdapter() {
        // 30*60 gives 1800, and the other two values are -1 instead of the 100 and 5 that the
        // native adapters use.
        this.adConfig.setAdTypeTimings(30*60, -1, -1);
    }
}
