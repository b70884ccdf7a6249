/*
 * Loads a single banner through DfpBannerView and reports it as a DfpBannerAd via notifySuccess,
 * or as an AdError via notifyFailed. Every step that touches the view runs on a Handler bound to
 * the main Looper: creating it, handling SDK callbacks and cleaning up on cancel. Because of this
 * the steps run in post order, and the bannerView field is read and written only on that thread.
 * cancel() clears bannerView, and a later onAdLoaded takes the null as a cancellation and reports
 * a failure. initSDK checks the API level and that the SDK classes load, while initializeSDK and
 * isSdkReady defer to AdMobSdkInitializer.
 */
package net.vallara.ads.adadapter.DfpBannerAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

import unnamed.VendorAdConfig;
import unnamed.AdError;
import unnamed.AdLoadListener;
import unnamed.AdMobSdkInitializer;
import unnamed.SizedAdConfig;
import unnamed.BannerAdSize;
import unnamed.BannerSdkSupport;
import unnamed.DfpAdRequest;
import unnamed.DfpBannerAd;
import unnamed.DfpBannerView;
import unnamed.Gdpr;
import unnamed.Logger;

public class DfpBannerAdapter
        extends AcbExpressAdapter {
    private static final String TAG = DfpBannerAdapter.class.getSimpleName();
    /**
     * Created on the main Looper in the constructor; load() and cancel() both post through it.
     */
    private Handler mainHandler;
    /**
     * Held only from the start of a load until the ad is delivered or cancel runs; null means no
     * load is pending.
     */
    private DfpBannerView bannerView;

    @Override
    public void initAdapter() {
        adConfig.setAdTypeTimings(60 * 60, 100, 5);
    }

    @Override
    public final void load() {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // This check runs inside the posted task, so even a missing id is reported
                // asynchronously on the main thread.
                int length = adConfig.ids.length;
                if (length <= 0) {
                    Logger.e(
                            DfpBannerAdapter.class.getName(),
                            getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
                    AdError error = new AdError(12, "App id not set");
                    notifyFailed(error);
                    return;
                }
                final DfpBannerAdapter dfpBannerAdapter = DfpBannerAdapter.this;
                dfpBannerAdapter.bannerView = new DfpBannerView(appContext);
                dfpBannerAdapter.bannerView.setAdUnitId(adConfig.ids[0]);
                // The config must be an SizedAdConfig, since that carries the banner size.
                SizedAdConfig sizedConfig = (SizedAdConfig) adConfig;
                // Example: a config size of 320 by 50 becomes new BannerAdSize(320, 50).
                dfpBannerAdapter.bannerView.setAdSizes(
                        new BannerAdSize(sizedConfig.size.width, sizedConfig.size.height));
                dfpBannerAdapter.bannerView.setAdListener(new AdLoadListener() {
                    @Override
                    public final void onAdFailedToLoad(final int i) {
                        super.onAdFailedToLoad(i);
                        // SDK callbacks are reposted to the main handler so reporting happens on
                        // the same thread that cancel() uses to clear the view.
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Map the SDK's load error code to an AdError code
                                int a;
                                byte b = 1;
                                // Example: SDK code 0 or 1 becomes AdError 6, codes 2 and 3 keep
                                // their value, and any other code, say 7, becomes 1; the raw code
                                // stays in the message.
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
                                        a, "DFPBanner Load Fail : " + i);
                                notifyFailed(error);
                            }
                        });
                    }

                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // A null view here means cancel() ran after the request started,
                                // so the load is reported as failure code 1 instead of delivering
                                // an ad.
                                if (bannerView != null) {
                                    final List arrayList = new ArrayList();
                                    arrayList.add(
                                            new DfpBannerAd(
                                                    adConfig, bannerView));
                                    // Ownership of the view passes to the DfpBannerAd, and
                                    // clearing the field stops a later cancel() from destroying
                                    // the delivered ad.
                                    bannerView = null;
                                    notifySuccess(arrayList);
                                    return;
                                }
                                final AdError a = new AdError(
                                        1, "DFPSdk Load Fail : Cancel");
                                notifyFailed(a);
                            }
                        });
                    }
                });
                DfpAdRequest.Builder aVar = new DfpAdRequest.Builder();
                // Without consent, the AdMob network extras get "npa" set to "1", which asks for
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
                // Test devices are registered only when debug logging is on and a second id is
                // present and non-empty; that second id is treated as a device id, not an ad unit.
                if (Logger.isDebugEnabled() && adConfig.ids.length > 1) {
                    String str = adConfig.ids[1];
                    if (!TextUtils.isEmpty(str)) {
                        aVar.addTestDevice(
                                "B3EEABB8EE11C2BE770B684D95219ECB")
                                .addTestDevice(str);
                    }
                }
                // Anything thrown while building or sending the request, including Errors, becomes
                // AdError 6 rather than escaping the main-thread task.
                try {
                    dfpBannerAdapter.bannerView.delegate.loadAd(aVar.build().internalRequest);
                } catch (Exception | Error e) {
                    notifyFailed(
                            new AdError(6, e.toString()));
                }
            }
        });
    }

    public static boolean initSDK(Context context) {
        // API levels below 14 are refused before any SDK class is touched.
        if (Build.VERSION.SDK_INT < 14) {
            Logger.w(
                    "Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
            return false;
        }
        try {
            // Referencing the classes forces them to load, so a missing SDK surfaces as
            // NoClassDefFoundError and yields false.
            DfpBannerView.class.getName();
            BannerSdkSupport.class.getName();
            return true;
        } catch (NoClassDefFoundError unused) {
            return false;
        }
    }

    public static void initializeSDK(
            Application application, Runnable runnable) {
        AdMobSdkInitializer.initialize(
                application, runnable, initHandler);
    }

    @Override
    public boolean isSdkReady() {
        return AdMobSdkInitializer.isReady();
    }

    public DfpBannerAdapter(
            Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void cancel() {
        // The parent's cancel runs synchronously, but view cleanup is posted, so it runs after any
        // load task already queued on the main thread.
        super.cancel();
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (bannerView != null) {
                    bannerView.delegate.destroy();
                    // The listener is detached after destroy so no further SDK callback reaches
                    // this adapter.
                    bannerView.setAdListener(null);
                    bannerView = null;
                }
            }
        });
    }
}
