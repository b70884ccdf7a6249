/*
 * Adapts the rewarded video SDK to the AdAdapter contract by handing all load and cancel work to
 * the shared AdmobRewardedVideoManager singleton. Each request is keyed by SOURCE_ADMOB together
 * with the adapter instance. initSDK checks that the SDK can be used, and initializeSDK uses that
 * check to either start the manager or run the callback at once. isSdkReady reads the manager's
 * initialized flag. The class also acts as a SingleInstanceAdapterManager factory that makes
 * AdmobRewardedCallbacks for a config.
 */
package net.vallara.ads.adadapter.AdmobRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import unnamed.AdAdapter;
import unnamed.VendorAdConfig;
import unnamed.AdError;
import unnamed.AdmobRewardedCallbacks;
import unnamed.AdmobRewardedVideoManager;
import unnamed.Logger;
import unnamed.RewardedSdkEntry;
import unnamed.RewardedSdkSupport;
import unnamed.SingleInstanceAdapterManager;

public class AdmobRewardedVideoAdapter
        extends AdAdapter
        implements SingleInstanceAdapterManager.AdapterFactory {

    @Override
    public boolean isSdkReady() {
        // Readiness is the singleton's flag, shared by every instance of this adapter, not
        // per-adapter state.
        return AdmobRewardedVideoManager.getInstance().initialized;
    }

    @Override
    public final void load() {
        int length = this.adConfig.ids.length;
        if (length > 0) {
            // The request is keyed by SOURCE_ADMOB and this adapter, the same pair cancel() later
            // passes to cancelRequest.
            AdmobRewardedVideoManager.getInstance().requestAd(AdmobRewardedVideoManager.SOURCE_ADMOB, this);
            return;
        }
        Logger.w("Admob reward Adapter onLoad() must have plamentId");
        // With no ids the request never reaches the manager, and the failure is reported with code
        // 12.
        notifyFailed(new AdError(12, "App id not set"));
    }

    public AdmobRewardedVideoAdapter(
            Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        // Fails when the rewarded video SDK classes are not on the classpath
        try {
            RewardedSdkEntry.class.getSimpleName();
            RewardedSdkSupport.class.getSimpleName();
        } catch (Error unused) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 9) {
            Logger.w("AdmobRewardAdapter",
                    "create Ad, ADMOB, SDK_INT < GINGERBREAD, Return false!");
            return false;
        }
        return true;
    }

    public static void initializeSDK(
            Application application, Runnable runnable) {
        // When the SDK is unusable the callback still runs immediately, so a caller waiting on it
        // is not left hanging; a null callback is skipped.
        if (!initSDK(application)) {
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        AdmobRewardedVideoManager.getInstance().initialize(
                application, initHandler, new Handler(), runnable);
    }

    @Override
    public final SingleInstanceAdapterManager.AdapterCallbacks create(
            VendorAdConfig adConfig) {
        return new AdmobRewardedCallbacks(adConfig);
    }

    @Override
    public void initAdapter() {
        // Passes 1800 (30 * 60) for the first timing and -1 for the other two, unlike the DFP
        // adapters' 3600, 100, 5.
        this.adConfig.setAdTypeTimings(30 * 60, -1, -1);
    }

    @Override
    public final void cancel() {
        super.cancel();
        Logger.d("AdmobRewardAdapter", "Admob reward adapter cancelled");
        AdmobRewardedVideoManager.getInstance().cancelRequest(AdmobRewardedVideoManager.SOURCE_ADMOB, this);
    }

    public final VendorAdConfig startLoading() {
        return this.adConfig;
    }

}
