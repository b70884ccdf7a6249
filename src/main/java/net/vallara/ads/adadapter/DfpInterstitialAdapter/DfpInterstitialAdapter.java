/*
 * Loads one interstitial through DfpInterstitialLoader and reports it as a DfpInterstitialAd via
 * notifySuccess, or as an AdError via notifyFailed. The id check runs on the calling thread.
 * Creating the loader, building the request and handling its callbacks all run as tasks on the
 * inherited uiHandler, and cancel() posts its cleanup there as well, so the interstitialAd field
 * is touched only from those tasks. Clearing the field on cancel turns a late onAdLoaded into a
 * failure. initSDK checks the API level and class availability, while initializeSDK and isSdkReady
 * defer to AdMobSdkInitializer.
 */
package net.vallara.ads.adadapter.DfpInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

import unnamed.VendorAdConfig;
import unnamed.AdError;
import unnamed.AdLoadListener;
import unnamed.AdMobSdkInitializer;
import unnamed.DfpAdRequest;
import unnamed.DfpInterstitialAd;
import unnamed.DfpInterstitialLoader;
import unnamed.Gdpr;
import unnamed.Logger;

public class DfpInterstitialAdapter
        extends AcbInterstitialAdapter {
    private static final String TAG = DfpInterstitialAdapter.class.getSimpleName();
    /**
     * Set by the posted load task and kept until delivery or cancel; the loaded instance is handed
     * to DfpInterstitialAd and this reference is dropped.
     */
    private DfpInterstitialLoader interstitialAd;

    @Override
    public void initAdapter() {
        adConfig.setAdTypeTimings(60 * 60, 100, 5);
    }

    @Override
    public final void cancel() {
        // Cleanup is posted to uiHandler before super.cancel() runs, so it takes effect after any
        // load task already queued there.
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (interstitialAd != null) {
                    interstitialAd.setAdListener(null);
                    interstitialAd = null;
                }
            }
        });
        super.cancel();
    }

    @Override
    public boolean isSdkReady() {
        return AdMobSdkInitializer.isReady();
    }

    @Override
    public final void load() {
        // Unlike the banner adapter, an empty id list fails at once on the calling thread, before
        // anything is posted.
        if (adConfig.ids.length <= 0) {
            Logger.e(TAG, getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
            notifyFailed(new AdError(12, "plamentId id not set"));
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                interstitialAd = new DfpInterstitialLoader(appContext);
                interstitialAd.delegate.setAdUnitId(adConfig.ids[0]);
                interstitialAd.setAdListener(new AdLoadListener() {
                    @Override
                    public final void onAdFailedToLoad(final int i) {
                        super.onAdFailedToLoad(i);
                        // Reposted so reporting runs on the same handler thread that cancel() uses
                        // to clear interstitialAd.
                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Map the SDK's load error code to an AdError code
                                int a;
                                byte b = 1;
                                // Example: SDK code 1 maps to 6, code 3 stays 3, and an unlisted
                                // code such as 8 maps to 1; the raw code is appended to the
                                // message.
                                switch (i) {
                                    case 0:
                                    case 1:
                                        a = 6;
                                        break;
                                    case 2:
                                        a = 2;
                                        break;
                                    case 3:
                                        a = 3;
                                        break;
                                    default:
                                        a = b;
                                        break;
                                }
                                AdError error = new AdError(
                                        a, "DFPInterstitial Load Fail : " + i);
                                notifyFailed(error);
                            }
                        });
                    }

                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // If cancel() has already cleared the field, the load is reported
                                // as failure code 1 instead of delivering an ad.
                                if (interstitialAd != null) {
                                    final List arrayList = new ArrayList();
                                    arrayList.add(
                                            new DfpInterstitialAd(
                                                    adConfig, interstitialAd));
                                    // The listener is removed before handing off so later SDK
                                    // events for this loader are not routed back into this
                                    // adapter.
                                    interstitialAd.setAdListener(null);
                                    interstitialAd = null;
                                    notifySuccess(arrayList);
                                    return;
                                }
                                final AdError a = new AdError(
                                        1, "DFPSdk Load Fail");
                                notifyFailed(a);
                            }
                        });
                    }
                });
                DfpAdRequest.Builder aVar = new DfpAdRequest.Builder();
                // Without consent the AdMob extras carry "npa" set to "1", requesting
                // non-personalised ads.
                if (!Gdpr.Consent.getInstance().isGranted()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "npa", "1");
                    aVar.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }
                if (!TextUtils.isEmpty(adConfig.contentUrl)) {
                    aVar.setContentUrl(adConfig.contentUrl);
                }
                // The second id is added as a test device only when debug logging is on and the id
                // is non-empty.
                if (Logger.isDebugEnabled() && adConfig.ids.length > 1) {
                    String str = adConfig.ids[1];
                    if (!TextUtils.isEmpty(str)) {
                        aVar.addTestDevice(
                                "B3EEABB8EE11C2BE770B684D95219ECB")
                                .addTestDevice(str);
                    }
                }
                // Any Exception or Error from sending the request becomes AdError 6 instead of
                // propagating out of the handler task.
                try {
                    interstitialAd.delegate.loadAd(aVar.build().internalRequest);
                } catch (Exception | Error e) {
                    notifyFailed(
                            new AdError(6, e.toString()));
                }
            }
        });
    }

    public DfpInterstitialAdapter(
            Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            Logger.w(
                    "Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
            return false;
        }
        // Referencing the loader and request classes forces them to load, so any Error, such as a
        // missing class, yields false.
        try {
            DfpInterstitialLoader.class.getName();
            DfpAdRequest.class.getName();
            return true;
        } catch (Error unused) {
            return false;
        }
    }

    public static void initializeSDK(
            Application application, Runnable runnable) {
        AdMobSdkInitializer.initialize(
                application, runnable, initHandler);
    }
}
