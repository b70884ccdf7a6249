package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Google Mobile Ads publisher interstitial (renamed here; not on Maven Central).
 * It loads no ad: every load reports "no fill" (code 3) to the listener, on the main thread.
 */
public final class DfpInterstitialLoader {
    public final Delegate delegate = new Delegate();
    private AdLoadListener listener;

    public DfpInterstitialLoader(Context context) {
    }

    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }

    public final class Delegate {
        /**
         * Ignored here; the real loader needs this set before loadAd.
         */
        public void setAdUnitId(String adUnitId) {
        }

        public void loadAd(Object request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(3);
                    }
                }
            });
        }
    }
}
