/*
 * Interstitial listener whose only action happens on close, when it makes the greeting view
 * release both of the ads it holds. Shown and clicked events do nothing.
 */
package unnamed;

public final class GreetingAdClosedListener implements BaseInterstitialAd.InterstitialListener {
    final ScreenGreetingView screenView;

    public GreetingAdClosedListener(ScreenGreetingView screenView) {
        this.screenView = screenView;
    }

    public final void onAdShown() {
    }

    public final void onAdClicked() {
    }

    public final void onAdClosed() {
        screenView.releaseCallbacks();
    }
}
