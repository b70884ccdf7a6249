package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Google Mobile Ads rewarded video SDK entry (not on Maven Central). It loads no
 * ad: every load reports "no fill" (code 3) to the callback, on the main thread.
 */
public final class RewardedSdkEntry {
    public interface LoadCallback {
        void onFailedToLoad(int errorCode);
    }

    private RewardedSdkEntry() {
    }

    /**
     * Does nothing, unlike the real SDK's initialization.
     */
    public static void initialize(Context context) {
    }

    public static void loadAd(Context context, String adUnitId, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailedToLoad(3);
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public static void show() {
    }
}
