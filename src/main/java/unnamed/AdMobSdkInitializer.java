/*
 * Posts Google Mobile Ads initialization to the given handler and runs the callback there
 * afterwards. The volatile ready flag makes later calls skip the SDK call but still run their
 * callback.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;

/** Initializes the Google Mobile Ads SDK once, on the given handler, then runs the callback. */
public final class AdMobSdkInitializer {
    private static volatile boolean ready;

    private AdMobSdkInitializer() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void initialize(final Application application, final Runnable callback, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    MobileAds.initialize(application);
                    // Set only after initialize returns, so isReady() stays false while the post
                    // is pending.
                    ready = true;
                }
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
