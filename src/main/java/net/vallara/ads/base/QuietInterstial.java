package net.vallara.ads.base;

import android.app.Activity;
import android.os.Bundle;

import unnamed.InterstitialAd2;

/** Shows an interstitial from a plain activity of its own, away from the caller's screen. */
public final class QuietInterstial {
    private QuietInterstial() {
    }

    /** Takes the ad stored by setAd, shows it and closes itself. */
    public static class BackgroundActivity extends Activity {
        private static InterstitialAd2 pending;

        public static synchronized void setAd(InterstitialAd2 ad) {
            pending = ad;
        }

        private static synchronized InterstitialAd2 takeAd() {
            InterstitialAd2 ad = pending;
            pending = null;
            return ad;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            InterstitialAd2 ad = takeAd();
            if (ad != null) {
                ad.showAd();
            }
            finish();
        }
    }
}
