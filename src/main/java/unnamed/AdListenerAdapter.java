package unnamed;

/** An interstitial listener that ignores every event; callers override the ones they need. */
public abstract class AdListenerAdapter implements BaseInterstitialAd.InterstitialListener {
    /**
     * Each event is ignored unless a subclass overrides it.
     */
    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
