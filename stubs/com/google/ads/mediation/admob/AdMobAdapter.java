package com.google.ads.mediation.admob;

/** STAND-IN for the AdMob mediation adapter class (not on Maven Central); used as a key only. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
