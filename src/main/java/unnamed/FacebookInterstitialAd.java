/*
 * Adapts a Facebook SDK InterstitialAd to BaseInterstitialAd. The constructor installs a listener
 * that turns the SDK's displayed, dismissed and clicked callbacks into handleShow, handleClose and
 * handleClick. showAd asks the SDK to display the ad, and destroy tears down the base before
 * destroying the SDK ad.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** A loaded Facebook interstitial; its show, click and close reach the interstitial listener. */
public final class FacebookInterstitialAd extends BaseInterstitialAd {
    private final InterstitialAd interstitialAd;

    public FacebookInterstitialAd(VendorAdConfig adConfig, InterstitialAd interstitialAd) {
        super(adConfig);
        this.interstitialAd = interstitialAd;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                handleShow();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                handleClose();
            }

            // Load and error callbacks are left empty; only display, dismiss and click reach this
            // wrapper.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                handleClick();
            }
        });
    }

    @Override
    public void showAd() {
        interstitialAd.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        interstitialAd.destroy();
    }
}
