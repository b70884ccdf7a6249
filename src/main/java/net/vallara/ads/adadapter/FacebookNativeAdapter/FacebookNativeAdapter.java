/*
 * Loads a Facebook native ad and hands it to the base adapter as a FacebookNativeAd in a
 * one-element list, or reports an AdFailure. The constructor settles the primary view option from
 * the vendor extras. requestAds builds a NativeAd for ids[0], attaches an inline listener,
 * registers a test device in debug mode and loads with media cache flags taken from the config.
 * The nativeAd field links each request to its callback and to cancel: onAdLoaded wraps the ad and
 * then clears the field, so cancel destroys only an ad that has not yet been handed over.
 */
package net.vallara.ads.adadapter.FacebookNativeAdapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import unnamed.FacebookNativeAd;
import unnamed.AdAdapter;
import unnamed.VendorAdConfig;
import unnamed.AdTypeConfig;
import unnamed.AdFailure;
import unnamed.Logger;

public class FacebookNativeAdapter extends AdAdapter {
    private String logTag = "AcbLog.FacebookAdapter";
    /**
     * The constructor always overwrites this initial value, falling back to MEDIAVIEW when the
     * extra is missing or empty.
     */
    private String primaryViewOption = "IMAGEVIEW";
    private NativeAd nativeAd;

    public FacebookNativeAdapter(Context context, VendorAdConfig VendorAdConfig) {
        super(context, VendorAdConfig);
        this.primaryViewOption = (String)VendorAdConfig.extras.get("primaryViewOption");
        // TextUtils.isEmpty covers both a missing key, which gives null, and an empty string.
        if (TextUtils.isEmpty(this.primaryViewOption)) {
            this.primaryViewOption = "MEDIAVIEW";
        }

        Logger.log(this.primaryViewOption);
    }

    @Override
    public final void initAdapter() {
        // Writes the timings directly on the ad type config: expire time 3600, frequency cap 100
        // and frequency time 5.
        AdTypeConfig adTypeConfig = this.adConfig.adType;
        adTypeConfig.expireTime = 3600;
        adTypeConfig.frequencyCap = 100;
        adTypeConfig.frequencyTime = 5;
    }

    @Override
    public final void requestAds() {
        if (this.adConfig.ids.length <= 0) {
            Logger.debug("Facebook Adapter onLoad() must have plamentId");
            this.notifyFailed(new AdFailure(12, "App id not set"));
        } else {
            // The NativeAd is built on an UnlockDeferredContext wrapped around the application
            // context, not on appContext directly.
            AdAdapter.UnlockDeferredContext unlockContext = new AdAdapter.UnlockDeferredContext(this.appContext);
            this.nativeAd = new NativeAd(unlockContext, this.adConfig.ids[0]);

            this.nativeAd.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded(Ad ad) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug(FacebookNativeAdapter.this.logTag, "onAdLoaded(), ad = " + ad);
                    }

                    // A null ad arriving on the success callback is reported as failure code 3, as
                    // in the interstitial adapter.
                    if (ad == null) {
                        Logger.debug(FacebookNativeAdapter.this.logTag, "onAdLoaded(), Load Success, But The ad is Null, Return!");
                        FacebookNativeAdapter.this.notifyFailed(new AdFailure(3, "Facebook ad is null"));
                    } else {
                        Logger.debug(FacebookNativeAdapter.this.logTag, "onAdLoaded(), Load Success, Facebook!");
                        FacebookNativeAd facebookAd = new FacebookNativeAd(FacebookNativeAdapter.this.adConfig, FacebookNativeAdapter.this.nativeAd, FacebookNativeAdapter.this.primaryViewOption);

                        ArrayList ads = new ArrayList();
                        ads.add(facebookAd);
                        // Cleared before notifySuccess, so a cancel() after the handover does not
                        // destroy the ad the wrapper now holds.
                        FacebookNativeAdapter.this.nativeAd = null;
                        FacebookNativeAdapter.this.notifySuccess(ads);
                    }

                }

                @Override
                public final void onError(Ad ad, AdError adError) {
                    HashMap extra = new HashMap();
                    extra.put("facebookError", adError);
                    // The message text comes from getErrorMessage, and the whole AdError is kept
                    // in the extras under facebookError.
                    FacebookNativeAdapter.this.notifyFailed(new AdFailure(1, "Facebook Ad Load Error : " + adError.getErrorMessage(), extra));
                }

                public final void onLoggingImpression(Ad ad) {
                }

                @Override
                public final void onAdClicked(Ad ad) {
                }
            });
            // A test device is registered only in debug mode and only when a non-empty second id
            // exists.
            if (Logger.isDebugEnabled() && this.adConfig.ids.length > 1 && !TextUtils.isEmpty(this.adConfig.ids[1])) {
                AdSettings.addTestDevice(this.adConfig.ids[1]);
            }
            try {
                // The config's fullScreen and skippable flags decide whether images and video are
                // precached.
                boolean isPreCacheImage = this.adConfig.fullScreen;
                boolean isPreCacheVideo = this.adConfig.skippable;
                Logger.info(this.logTag, "isPreCacheImage" + isPreCacheImage);
                Logger.info(this.logTag, "isPreCacheVideo" + isPreCacheVideo);

                EnumSet<NativeAd.MediaCacheFlag> cacheFlags = EnumSet.noneOf(NativeAd.MediaCacheFlag.class);
                // With neither flag set the set is {NONE}; otherwise each set flag adds its own
                // entry. For example, fullScreen true and skippable false give {IMAGE}, and both
                // true give {IMAGE, VIDEO}.
                if (!isPreCacheImage && !isPreCacheVideo) {
                    cacheFlags.add(NativeAd.MediaCacheFlag.NONE);
                } else {
                    if (isPreCacheImage) {
                        cacheFlags.add(NativeAd.MediaCacheFlag.IMAGE);
                    }
                    if (isPreCacheVideo) {
                        cacheFlags.add(NativeAd.MediaCacheFlag.VIDEO);
                    }
                }
                this.nativeAd.loadAd(cacheFlags);
            } catch (Exception e) {
                // Exceptions thrown synchronously by loadAd are reported as code 6; load failures
                // that arrive later go through onError.
                this.notifyFailed(new AdFailure(6, "Facebook loadAd Exception"));
            }

        }
    }

    public static boolean initSDK(Context context) {
        boolean success = true;
        // Rejects API levels below 15 (ICE_CREAM_SANDWICH_MR1) without touching the SDK.
        if (Build.VERSION.SDK_INT < 15) {
            Logger.debug("Failed to Create Ad, The Android version wasn't supported! Facebook support version is 15");
            success = false;
        }
        return success;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // The field is null once onAdLoaded has handed the ad over, so destroy runs only for an ad
        // that has not been delivered.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }
}
