package unnamed;

/**
 * Reacts only to the ad closing, by releasing both ads held by the view.
 */
public final class ScreenGreetingView$1 implements BaseInterstitialAd.InterstitialListener {
    final ScreenGreetingView screenView;

    public ScreenGreetingView$1(ScreenGreetingView screenView) {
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
