package com.torteren.antivirus.boost.cleaner.ad;

import android.content.Context;

import unnamed.InterstitialAdManager;

/**
 * Names the interstitial placements shown at feature exits.
 */
public final class InterstitialGiftBroadcastReceiver {
    private InterstitialGiftBroadcastReceiver() {
    }

    /** Shows the placement's interstitial, when show is set and one is loaded. */
    public static void sendGift(Context context, boolean show, String placement) {
        // With show false nothing happens; context is not used here.
        if (show) {
            InterstitialAdManager.getInstance().showAd(placement);
        }
    }

    /**
     * Each value is the placement name given to sendGift; changing a string changes which
     * placement is asked for.
     */
    public enum GiftType {
        CHARGING_REPORT("ChargingReport"),
        FLASH_SCREEN("FlashScreen"),
        COLOR_PHONE("ColorPhone"),
        THEME_DETAIL("ThemeDetail"),
        ALL_APPS("AllApps"),
        SEARCH("Search");

        public final String value;

        GiftType(String value) {
            this.value = value;
        }
    }
}
