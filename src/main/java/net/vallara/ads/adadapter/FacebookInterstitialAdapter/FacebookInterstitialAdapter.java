/*
 * Loads a Facebook interstitial ad and hands it to the base adapter wrapped in a one-element list,
 * or reports an AdFailure. requestAds creates a new InterstitialAd for ids[0], attaches the
 * listener held in adListener and calls loadAd. The listener's onAdLoaded wraps the current
 * interstitialAd field, so that field must still hold the requested ad when the callback fires.
 * cancel destroys whatever ad the field still holds.
 */
package net.vallara.ads.adadapter.FacebookInterstitialAdapter;

import android.content.Context;
import android.os.Build;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;

import net.vallara.ads.base.AcbInterstitialAdapter;

import unnamed.FacebookInterstitialAd;
import unnamed.VendorAdConfig;
import unnamed.AdFailure;
import unnamed.Logger;

public class FacebookInterstitialAdapter extends AcbInterstitialAdapter {
    private InterstitialAd interstitialAd;
    /**
     * One listener instance is shared by every request, and only load success and load error do
     * anything; the display, impression and click callbacks are empty.
     */
    private InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public final void onAdLoaded(Ad ad) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("FacebookInterstitialAdapter", "onAdLoaded(), ad = " + ad);
            }
            // A null ad arriving on the success callback is reported as failure code 3.
            if (ad == null) {
                Logger.debug("FacebookInterstitialAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                FacebookInterstitialAdapter.this.notifyFailed(new AdFailure(3, "Facebook ad is null"));
                return;
            }
            Logger.debug("FacebookInterstitialAdapter", "onAdLoaded(), Load Success, Facebook!");
            FacebookInterstitialAd facebookAd = new FacebookInterstitialAd(FacebookInterstitialAdapter.this.adConfig, FacebookInterstitialAdapter.this.interstitialAd);
            ArrayList ads = new ArrayList();
            ads.add(facebookAd);

            // Clearing the field hands the ad over to the wrapper, so a later cancel() no longer
            // destroys the wrapped ad.
            interstitialAd = null;
            FacebookInterstitialAdapter.this.notifySuccess(ads);
        }

        @Override
        public final void onInterstitialDismissed(Ad ad) {
        }

        public final void onLoggingImpression(Ad ad) {
        }

        @Override
        public final void onAdClicked(Ad ad) {
        }

        @Override
        public final void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
            HashMap extra = new HashMap();
            extra.put("facebookError", adError);
            // The AdError object itself goes into the extras under facebookError, and the failure
            // code in this callback is always 1.
            FacebookInterstitialAdapter.this.notifyFailed(new AdFailure(1, "load facebook interstitial loadad Exception ", extra));
        }
    };

    public FacebookInterstitialAdapter(Context context, VendorAdConfig VendorAdConfig) {
        super(context, VendorAdConfig);
    }

    public static boolean initSDK(Context context) {
        boolean success = true;
        // API levels below 15 are rejected, and any other level returns true without touching the
        // SDK.
        if (Build.VERSION.SDK_INT < 15) {
            Logger.debug("FacebookInterstitialAdapter", "create Ad, FACEBOOK, SDK_INT < ICE_CREAM_SANDWICH_MR1, Return false!");
            success = false;
        }
        return success;
    }

    @Override
    public final void initAdapter() {
        // Uses the same three timing numbers as the Dfp native adapter.
        this.adConfig.setAdTypeTimings(3600, 100, 5);
    }

    @Override
    public final void requestAds() {
        if (this.adConfig.ids.length <= 0) {
            Logger.debug("Facebook Interstitial Adapter onLoad() must have plamentId");
            this.notifyFailed(new AdFailure(12, "App id not set"));
            return;
        }
        this.interstitialAd = new InterstitialAd(this.appContext, this.adConfig.ids[0]);
        this.interstitialAd.setAdListener(this.adListener);
        try {
            // Exceptions and Errors thrown synchronously by loadAd become failure code 6; failures
            // that arrive later come through onError.
            this.interstitialAd.loadAd();
        } catch (Exception | Error e) {
            this.notifyFailed(new AdFailure(6, "Facebook loadAd Exception"));
        }

    }

    @Override
    public final void cancel() {
        // Base cancellation runs first, and the ad is destroyed only while this adapter still
        // holds it, meaning before onAdLoaded has cleared the field.
        super.cancel();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }
}
