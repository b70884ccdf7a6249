package unnamed;

/**
 * STAND-IN for the Google Mobile Ads native content ad (renamed here; not on Maven Central). No loader
 * ever delivers one.
 */
public interface AdmobContentAd {
    interface OnContentAdLoadedListener {
        void onContentAdLoaded(AdmobContentAd ad);
    }

    String getHeadline();

    String getBody();

    String getCallToAction();

    String getAdvertiser();

    String getIconUrl();

    String getImageUrl();

    void destroy();
}
