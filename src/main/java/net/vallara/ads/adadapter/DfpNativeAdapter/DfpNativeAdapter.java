/*
 * Loads native ads through an AdMob ad loader and reports each loaded ad to the base adapter as a
 * one-element list via notifySuccess, or reports an AdFailure via notifyFailed. The constructor
 * reads the primary view option and the video mute flag from the vendor config extras. requestAds
 * turns them into native ad options and registers an app-install listener, a content-ad listener
 * or both, according to the configured content types. It then attaches a shared failure and click
 * listener, builds the loader and sends the request. The static initSDK and initializeSDK and the
 * instance isSdkReady check and start the SDK through a shared initializer, and initAdapter sets
 * the ad type timings.
 */
package net.vallara.ads.adadapter.DfpNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdLoadListener;
import unnamed.AdmobAdLoader;
import unnamed.AdmobVideoOptions;
import unnamed.AdmobAdRequest;
import unnamed.AdmobNativeAdOptions;
import unnamed.AdmobAppInstallAd;
import unnamed.AdmobContentAd;
import unnamed.Gdpr;
import unnamed.AdMobSdkInitializer;
import unnamed.AdmobNativeAd;

public class DfpNativeAdapter extends unnamed.AdAdapter {
    private String logTag = "AcbLog.AdmobNativeAdapter";
    private AdmobAdLoader adLoader;
    /**
     * Holds the last loaded content-ad wrapper so onAdLeftApplication can report clicks on it;
     * app-install wrappers are never stored here.
     */
    private AdmobNativeAd contentAdWrapper;
    /**
     * The parsed primary view option: IMAGE_VIEW asks for image asset URLs, and any other value
     * adds video options instead.
     */
    private int viewOption;
    private boolean videoStartMuted;

    public DfpNativeAdapter(Context context, unnamed.VendorAdConfig VendorAdConfig) {
        super(context, VendorAdConfig);
        // A missing primaryViewOption key reaches parse as null, and videoStartMuted defaults to
        // true when its key is absent.
        this.viewOption = AdmobNativeAd.PrimaryViewOption.parse(unnamed.ConfigMapUtils.getString(VendorAdConfig.extras, null, new String[]{"primaryViewOption"}));
        this.videoStartMuted = unnamed.ConfigMapUtils.getBoolean(VendorAdConfig.extras, true, new String[]{"videoStartMuted"});
    }

    @Override
    public final void requestAds() {
        // Only ids[0] is used as the ad unit, and ids[1], when present, serves as a debug test
        // device. An empty id array fails at once with code 12 and builds nothing.
        if (this.adConfig.ids.length <= 0) {
            unnamed.Logger.error(this.logTag, "onLoad must have plamentId");
            this.notifyFailed(new unnamed.AdFailure(12, "Ad Ids is invalid"));
            return;
        }
        AdmobNativeAdOptions.Builder optionsBuilder = new AdmobNativeAdOptions.Builder();
        optionsBuilder.requestMultipleImages = false;
        optionsBuilder.imageOrientation = 2;
        optionsBuilder.adChoicesPlacement = 1;
        // Image-view ads get no video options at all; otherwise the mute flag from the extras
        // decides whether video starts muted.
        if (this.viewOption == AdmobNativeAd.PrimaryViewOption.IMAGE_VIEW) {
            optionsBuilder.returnUrlsForImageAssets = true;
        } else {
            AdmobVideoOptions.Builder videoOptionsBuilder = new AdmobVideoOptions.Builder();
            videoOptionsBuilder.startMuted = this.videoStartMuted;
            optionsBuilder.videoOptions = videoOptionsBuilder.build();
        }
        AdmobNativeAdOptions options = optionsBuilder.build();
        try {
            AdmobAdLoader.Builder adLoaderBuilder = new AdmobAdLoader
                    .Builder(this.appContext, this.adConfig.ids[0]);
            // Content type 1 registers the app-install listener and content type 2 registers the
            // content listener; both can be registered on the same loader.
            if (this.adConfig.hasAdContentType(1)) {
                unnamed.Logger.log("Admob load categogy : app");
                adLoaderBuilder.forAppInstallAd(new AdmobAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public final void onAppInstallAdLoaded(AdmobAppInstallAd appInstallAd) {
                        unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onAppInstallAdLoaded()");
                        // A null ad arriving on the success callback is still reported as failure
                        // code 1, with an empty admobError entry in the extras map.
                        if (appInstallAd == null) {
                            HashMap map = new HashMap();
                            map.put("admobError", "");
                            DfpNativeAdapter.this.notifyFailed(new unnamed.AdFailure(1, "Unknown, Request Success, But The appInstallAd is Null!, Return!", map));
                        } else {
                            // The wrapper takes the app-install ad in its third argument and null
                            // for the content ad; the content path below swaps the two.
                            AdmobNativeAd appInstallAdWrapper = new AdmobNativeAd(DfpNativeAdapter.this.adConfig, null, appInstallAd, DfpNativeAdapter.this.viewOption);
                            ArrayList ads = new ArrayList();
                            ads.add(appInstallAdWrapper);
                            DfpNativeAdapter.this.notifySuccess(ads);
                        }
                    }
                });
            }
            if (this.adConfig.hasAdContentType(2)) {
                unnamed.Logger.log("Admob load categogy : link");
                adLoaderBuilder.forContentAd(new AdmobContentAd.OnContentAdLoadedListener() {
                    @Override
                    public final void onContentAdLoaded(AdmobContentAd contentAd) {
                        unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onContentAdLoaded()");
                        if (contentAd == null) {
                            HashMap map = new HashMap();
                            map.put("admobError", "");
                            DfpNativeAdapter.this.notifyFailed(new unnamed.AdFailure(1, "Unknown, Request Success, But The contentAd is Null!, Return!", map));
                        } else {
                            // Stored in the field rather than a local so the click callback below
                            // can reach it.
                            DfpNativeAdapter.this.contentAdWrapper = new AdmobNativeAd(DfpNativeAdapter.this.adConfig, contentAd, null, DfpNativeAdapter.this.viewOption);
                            ArrayList ads = new ArrayList();
                            ads.add(DfpNativeAdapter.this.contentAdWrapper);
                            DfpNativeAdapter.this.notifySuccess(ads);
                        }
                    }
                });
            }
            this.adLoader = adLoaderBuilder.withAdListener(new AdLoadListener() {
                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onAdFailedToLoad(), Admob Native Ad Request Failed! error code = " + errorCode);
                    HashMap map = new HashMap();
                    map.put("admobError", Integer.valueOf(errorCode));
                    // Map the AdMob error code to the adapter's error code
                    int status = 1;
                    // Codes 0 to 3 map to 6, 7, 2 and 3, and any other code keeps status 1. For
                    // example, errorCode 1 yields AdFailure(7, "1") with admobError 1 in the map.
                    switch (errorCode) {
                        case 0:
                            status = 6;
                            break;
                        case 1:
                            status = 7;
                            break;
                        case 2:
                            status = 2;
                            break;
                        case 3:
                            status = 3;
                            break;
                    }
                    DfpNativeAdapter.this.notifyFailed(new unnamed.AdFailure(status, Integer.valueOf(errorCode).toString(), map));
                }

                @Override
                public final void onAdClosed() {
                    unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onAdClosed()");
                }

                @Override
                public final void onAdLeftApplication() {
                    unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onAdLeftApplication(), The Ad Is Clicked.");
                    // Clicks are forwarded only to a content-ad wrapper, so this does nothing
                    // before a content ad has loaded or for app-install ads.
                    if (DfpNativeAdapter.this.contentAdWrapper != null) {
                        DfpNativeAdapter.this.contentAdWrapper.notifyClicked();
                    }
                }

                @Override
                public final void onAdOpened() {
                    unnamed.Logger.debug(DfpNativeAdapter.this.logTag, "onAdOpened()");
                }
            }).withNativeAdOptions(options).build();
        } catch (NullPointerException e) {
            // A NullPointerException while building the loader fails with code 6 and returns
            // before any request is built or sent.
            this.notifyFailed(new unnamed.AdFailure(6, "AdMob NullPointerException"));
            return;
        }
        AdmobAdRequest.Builder adRequestBuilder = new AdmobAdRequest.Builder();
        // Without granted consent the npa extra is set to "1", which asks AdMob for
        // non-personalized ads.
        if (!Gdpr.Consent.getInstance().isGranted()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        if (!TextUtils.isEmpty(this.adConfig.contentUrl)) {
            adRequestBuilder.setContentUrl(this.adConfig.contentUrl);
        }
        if (unnamed.Logger.isDebugEnabled()) {
            // In debug mode ids[1] is the test device when it exists and is non-empty; with a
            // single id, or an empty second one, the fixed id below is used.
            if (this.adConfig.ids.length > 1 && !TextUtils.isEmpty(this.adConfig.ids[1])) {
                adRequestBuilder.addTestDevice(this.adConfig.ids[1]);
            } else {
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            }
        }
        // The request is sent as the wrapped builder's internalRequest, and results arrive later
        // on the listeners registered above.
        this.adLoader.loadAd(adRequestBuilder.build().internalRequest);
    }

    public static boolean initSDK(Context context) {
        boolean success = false;
        // Touching AdmobAdLoader.class throws an Error such as NoClassDefFoundError when the class
        // cannot be loaded; that Error is caught and the method returns false.
        try {
            AdmobAdLoader.class.getSimpleName();
            success = true;
        } catch (Error error) {
        }
        return success;
    }

    public static void initializeSDK(Application application, Runnable completeCallback) {
        // Delegates to the shared initializer, handing it the completion callback and the
        // inherited initHandler.
        AdMobSdkInitializer.initialize(application, completeCallback, initHandler);
    }

    @Override
    public boolean isSdkReady() {
        return AdMobSdkInitializer.isReady();
    }

    @Override
    public void initAdapter() {
        // Passes 3600, 100 and 5, the same three numbers FacebookNativeAdapter writes into its ad
        // type config.
        this.adConfig.setAdTypeTimings(3600, 100, 5);
    }
}
