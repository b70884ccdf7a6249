package com.google.android.gms.ads;

import android.content.Context;

/** STAND-IN for Google Mobile Ads (not on Maven Central): initializing does nothing. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
