package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Google Mobile Ads native ad loader (renamed here; not on Maven Central). It
 * loads no ad: every load reports "no fill" (code 3) to the ad listener, on the main thread.
 */
public final class AdmobAdLoader {
    private final AdLoadListener listener;

    private AdmobAdLoader(AdLoadListener listener) {
        this.listener = listener;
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

    public static final class Builder {
        private AdLoadListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * Listener is dropped; the Google Mobile Ads builder delivers loaded ads to it.
         */
        public Builder forAppInstallAd(AdmobAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(AdmobContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public AdmobAdLoader build() {
            return new AdmobAdLoader(listener);
        }
    }
}
