package net.vallara.ads.adadapter.ApplovinNativeAdapter;

/**
 * STAND-IN for the ApplovinNative ad adapter (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class ApplovinNativeAdapter {
    public static void updateGdprConsentGranted(boolean granted) {
    }
}
