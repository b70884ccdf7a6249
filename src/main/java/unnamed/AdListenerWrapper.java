package unnamed;

/** Told whether an ad card's ad arrived. */
public interface AdListenerWrapper {
    void onAdLoaded(AbstractAd ad);

    void onAdLoadFailed(AbstractAd ad, int errorCode, String message, int extra);
}
