/*
 * Starts the ad vendor SDK adapters once per process and forwards GDPR consent to them. init marks
 * the manager initialized and registers activity callbacks that start six adapters when the first
 * activity is created. It then probes for the MoPub helper class; only if that class is absent
 * does it build the singleton and post a ConfigUpdateTask to the main thread. Finally it calls
 * initInternal for most of the other adapters. Each adapter call sits in its own catch of
 * Throwable, so an absent vendor library or a failing init does not stop the calls after it. The
 * singleton's constructor fills the static listeners list and mainHandler that ConfigUpdateTask
 * depends on.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.adadapter.AdcolonyRewardedVideoAdapter.AdcolonyRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobBannerAdapter.AdmobBannerAdapter;
import net.vallara.ads.adadapter.AdmobInterstitialAdapter.AdmobInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobNativeAdapter.AdmobNativeAdapter;
import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;
import net.vallara.ads.adadapter.AmazonBannerAdapter.AmazonBannerAdapter;
import net.vallara.ads.adadapter.ApplovinInterstitialAdapter.ApplovinInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinNativeAdapter.ApplovinNativeAdapter;
import net.vallara.ads.adadapter.ApplovinRewardedVideoAdapter.ApplovinRewardedVideoAdapter;
import net.vallara.ads.adadapter.BaiduInterstitialAdapter.BaiduInterstitialAdapter;
import net.vallara.ads.adadapter.BaiduNativeAdapter.BaiduNativeAdapter;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.ChartboostRewardedVideoAdapter;
import net.vallara.ads.adadapter.FlurryInterstitialAdapter.FlurryInterstitialAdapter;
import net.vallara.ads.adadapter.FlurryNativeAdapter.FlurryNativeAdapter;
import net.vallara.ads.adadapter.InmobiBannerAdapter.InmobiBannerAdapter;
import net.vallara.ads.adadapter.InmobiInterstitialAdapter.InmobiInterstitialAdapter;
import net.vallara.ads.adadapter.InneractiveBannerAdapter.InneractiveBannerAdapter;
import net.vallara.ads.adadapter.InneractiveInterstitialAdapter.InneractiveInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceInterstitialAdapter.IronsourceInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceRewardedVideoAdapter.IronsourceRewardedVideoAdapter;
import net.vallara.ads.adadapter.MopubBannerAdapter.MopubBannerAdapter;
import net.vallara.ads.adadapter.MopubCommon.MopubCommonUtils;
import net.vallara.ads.adadapter.MopubInterstitialAdapter.MopubInterstitialAdapter;
import net.vallara.ads.adadapter.MopubNativeAdapter.MopubNativeAdapter;
import net.vallara.ads.adadapter.NexageBannerAdapter.NexageBannerAdapter;
import net.vallara.ads.adadapter.OpenxBannerAdapter.OpenxBannerAdapter;
import net.vallara.ads.adadapter.SmaatoInterstitialAdapter.SmaatoInterstitialAdapter;
import net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter.SmaatovideoInterstitialAdapter;
import net.vallara.ads.adadapter.UnityAdapterCommon.AcbUnityManager;
import net.vallara.ads.adadapter.UnityInterstitialAdapter.UnityInterstitialAdapter;
import net.vallara.ads.adadapter.UnityRewardedVideoAdapter.UnityRewardedVideoAdapter;
import net.vallara.ads.adadapter.VungleAdapterCommon.AcbVungleManager;
import net.vallara.ads.adadapter.VungleInterstitialAdapter.VungleInterstitialAdapter;
import net.vallara.ads.adadapter.VungleRewardedVideoAdapter.VungleRewardedVideoAdapter;
import net.vallara.ads.adadapter.YeahmobiNativeAdapter.YeahmobiNativeAdapter;

public final class AdAdapterManager {
    /**
     * Guards init: set on the first call under the class lock and never reset, so later calls
     * return right after writing the entry log.
     */
    private static boolean initialized = false;
    /**
     * Mode published by ConfigUpdateTask; volatile so that a read on another thread sees the
     * main-thread write. It starts at 6, the same value the task writes.
     */
    static volatile int loadMode = 6;
    /**
     * Set true only by ConfigUpdateTask.run, which init posts only when the MoPub probe fails;
     * otherwise it stays false.
     */
    static boolean sdkReady = false;
    /**
     * Holders that ConfigUpdateTask posts to through their own handlers. Null until the singleton
     * constructor runs, and init forces that constructor before it posts the task.
     */
    static List<AdCallbackHolder> listeners;
    private static List<String> vendorNames = new ArrayList<>();

    /**
     * Runs once, lazily, the first time InstanceHolder.INSTANCE is read. It writes the shared
     * static fields, so listeners and mainHandler exist only from that point on.
     */
    private AdAdapterManager() {
        this.listeners = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Soft reference to the first created activity, so holding it does not keep the activity
     * alive. Once set, the field is only cleared, never set back to null.
     */
    private static SoftReference<Activity> currentActivity;
    /**
     * Holder idiom: the JVM runs INSTANCE's initializer on first access to this nested class, and
     * class initialization is thread-safe.
     */
    private static class InstanceHolder {
        private static final AdAdapterManager INSTANCE = new AdAdapterManager();
    }


    /**
     * Main-thread handler assigned by the constructor; init posts ConfigUpdateTask through it, so
     * the task runs on the main thread.
     */
    private static Handler mainHandler;

    /**
     * Synchronized together with the initialized flag, so repeated or concurrent calls start the
     * adapters only once.
     */
    public static synchronized void init(final Application application) {
        AdLog.info("AcbAdsInit", "AcbAdAdapterManager  init");
        if (initialized) {
            return;
        }
        initialized = true;

        // Only onActivityCreated and onActivityDestroyed do any work; the other callbacks are
        // empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle bundle) {

                AdLog.debug("AcbAdsInit", "1:" + Thread.currentThread().getName());
                // Runs only for the first activity. The field never returns to null, so later
                // activities skip these inits, even after the first activity is destroyed.
                if (currentActivity == null) {
                    currentActivity = new SoftReference<>(activity);
                    // These six adapters start here, once an activity exists, rather than in
                    // initInternal. Each try lets a missing vendor class or a failing init fall
                    // through to the next call.
                    try {
                        AdcolonyRewardedVideoAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                    try {
                        UnityRewardedVideoAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                    try {
                        UnityInterstitialAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                    try {
                        ChartboostRewardedVideoAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                    try {
                        IronsourceRewardedVideoAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                    try {
                        IronsourceInterstitialAdapter.initializeSDK(application, null);
                    } catch (Throwable ignored) {
                    }

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {


            }

            @Override
            public void onActivityResumed(Activity activity) {


            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the stored one. The SoftReference
                // object itself remains, which keeps onActivityCreated from initializing again.
                if (currentActivity != null && currentActivity.get() != null && activity == currentActivity.get()) {
                    currentActivity.clear();

                }
            }
        });

        // Probes whether the MoPub adapter classes are available
        try {
            // Touching the class literal makes the VM resolve MopubCommonUtils; if that class is
            // not on the classpath, a Throwable reaches the catch.
            MopubCommonUtils.class.getClass();
        } catch (Throwable e) {
            // Reading INSTANCE runs the constructor first, so mainHandler is non-null for the post
            // and listeners exists when the task runs.
            AdAdapterManager manager = AdAdapterManager.InstanceHolder.INSTANCE;
            mainHandler.post(new ConfigUpdateTask(manager));
        }
        // Runs on the calling thread while it still holds the lock, after the lifecycle callbacks
        // are registered.
        initInternal(application);

    }

    /**
     * Starts the remaining adapters in a fixed order. Each call is isolated by its own catch, so a
     * failure or a missing library skips only that vendor.
     */
    private static void initInternal(Application application) {
        AdLog.info("AcbAdsInit", "AcbAdAdapterManager  initInternal");

        try {
            AdmobNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            AdmobInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            AdmobBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }



        try {
            AdmobRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {

        }

        try {
            YeahmobiNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            ApplovinInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            FlurryNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }


        try {
            FlurryInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }


        try {
            AmazonBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            InneractiveBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            InneractiveInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }



        try {
            OpenxBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            NexageBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            IronsourceInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            VungleRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            ApplovinRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            BaiduInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }


        try {
            BaiduNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            InmobiBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }

        try {
            InmobiInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {

        }


        try {
            VungleRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            VungleInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            MopubNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            MopubInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            MopubBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        try {
            SmaatoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            SmaatovideoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        // Both end logs are written here because init does nothing further once this method
        // returns.
        AdLog.info("AcbAdsInit", "AcbAdAdapterManager  initInternal end");
        AdLog.info("AcbAdsInit", "AcbAdAdapterManager  init end");
    }


    /**
     * Pushes the consent flag to each listed vendor, either directly or through the
     * AcbVungleManager and AcbUnityManager singletons. It is synchronized on the same lock as init
     * and does not check that init has run. Each failure is swallowed, so one vendor cannot block
     * the rest.
     */
    public static synchronized void updateGdprConsent(boolean _gdprConsentGranted) {

        try {
            InmobiInterstitialAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }

        try {
            InmobiBannerAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }


        try {
            AcbVungleManager.getInstance().updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {

        }

        try {
            MopubCommonUtils.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }

        try {
            ApplovinInterstitialAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }

        try {
            ApplovinNativeAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }

        try {
            ApplovinRewardedVideoAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }

        try {
            AdcolonyRewardedVideoAdapter.updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }


        try {
            AcbUnityManager.getInstance().updateGdprConsentGranted(_gdprConsentGranted);
        } catch (Throwable ignored) {
        }
    }
}
