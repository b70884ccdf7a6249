package unnamed;

/**
 * STAND-IN for the Google Mobile Ads native app-install ad (renamed here; not on Maven
 * Central). No loader ever delivers one.
 */
public interface AdmobAppInstallAd {
    interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(AdmobAppInstallAd ad);
    }

    String getHeadline();

    String getBody();

    String getCallToAction();

    String getStore();

    String getIconUrl();

    String getImageUrl();

    void destroy();
}
