package unnamed;

/**
 * STAND-IN for the Google Mobile Ads ad listener (com.google.android.gms.ads.AdListener, renamed
 * here; not on Maven Central). Every event is ignored unless overridden.
 */
public class AdLoadListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
