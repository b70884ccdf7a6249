package net.vallara.ads.adadapter.UnityAdapterCommon;

/**
 * STAND-IN for the Unity adapters' shared manager (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AcbUnityManager {
    private static final AcbUnityManager INSTANCE = new AcbUnityManager();

    private AcbUnityManager() {
    }

    public static AcbUnityManager getInstance() {
        return INSTANCE;
    }

    public void updateGdprConsentGranted(boolean granted) {
    }
}
