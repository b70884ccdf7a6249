package net.vallara.ads.base;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BaseInterstitialAd;

/** Shows an interstitial from a plain activity of its own, away from the caller's screen. */
public final class QuietInterstial {
    private QuietInterstial() {
    }

    /** Takes the ad stored by setAd, shows it and closes itself. */
    public static class BackgroundActivity extends Activity {
        /**
         * Holds one ad at a time; a second setAd before the activity starts replaces the first.
         */
        private static BaseInterstitialAd pending;

        public static synchronized void setAd(BaseInterstitialAd ad) {
            pending = ad;
        }

        /**
         * Clearing on take means each stored ad is shown at most once.
         */
        private static synchronized BaseInterstitialAd takeAd() {
            BaseInterstitialAd ad = pending;
            pending = null;
            return ad;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            BaseInterstitialAd ad = takeAd();
            if (ad != null) {
                ad.showAd();
            }
            // Finishes whether or not an ad was waiting, so this activity never stays on screen by
            // itself.
            finish();
        }
    }
}
