package net.vallara.ads.adadapter.MopubCommon;

/**
 * STAND-IN for the MoPub adapters' shared helper (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class MopubCommonUtils {
    public static void updateGdprConsentGranted(boolean granted) {
    }
}
