package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * STAND-IN for the Google Mobile Ads publisher banner view (renamed here; not on Maven Central).
 * It loads no ad: every load reports "no fill" (code 3) to the listener, on the main thread.
 */
public final class DfpBannerView extends FrameLayout {
    public final Delegate delegate = new Delegate();
    private AdLoadListener listener;

    public DfpBannerView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real view needs both set before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(BannerAdSize... sizes) {
    }

    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public final class Delegate {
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

        public void destroy() {
        }
    }
}
