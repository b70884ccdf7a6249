package com.torteren.antivirus.boost.cleaner.ad;

/**
 * Names the interstitial placements shown at feature exits.
 */
public final class InterstitialGiftBroadcastReceiver {
    private InterstitialGiftBroadcastReceiver() {
    }

    public enum GiftType {
        CHARGING_REPORT("ChargingReport"),
        FLASH_SCREEN("FlashScreen"),
        COLOR_PHONE("ColorPhone");

        public final String value;

        GiftType(String value) {
            this.value = value;
        }
    }
}
