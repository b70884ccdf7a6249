package unnamed;

/** A loaded DFP interstitial; its show, click and close reach the interstitial listener. */
public final class DfpInterstitialAd extends BaseInterstitialAd {
    private DfpInterstitialLoader interstitial;

    public DfpInterstitialAd(VendorAdConfig adConfig, DfpInterstitialLoader interstitial) {
        super(adConfig);
        this.interstitial = interstitial;
    }

    /** The loader's listener is set at show time: the adapter clears it once loaded. */
    @Override
    public void showAd() {
        // The field is null after destroy(); a show call then does nothing.
        if (interstitial == null) {
            return;
        }
        // A new listener is set on each show and replaces any earlier one.
        interstitial.setAdListener(new AdLoadListener() {
            @Override
            public void onAdOpened() {
                handleShow();
            }

            @Override
            public void onAdClosed() {
                handleClose();
            }

            @Override
            public void onAdLeftApplication() {
                handleClick();
            }
        });
        interstitial.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitial != null) {
            // Clearing the listener stops callbacks into this ad after it is destroyed.
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }
}
