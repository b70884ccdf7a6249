package net.vallara.ads.adadapter.VungleAdapterCommon;

/**
 * STAND-IN for the Vungle adapters' shared manager (vendor SDK not served): does nothing, as no SDK is there.
 */
public final class AcbVungleManager {
    private static final AcbVungleManager INSTANCE = new AcbVungleManager();

    private AcbVungleManager() {
    }

    public static AcbVungleManager getInstance() {
        return INSTANCE;
    }

    public void updateGdprConsentGranted(boolean granted) {
    }
}
