package unnamed;

import android.app.Application;
import android.os.Handler;

/**
 * The one AdMob rewarded video of the app: adapters queue their request under a source, the SDK
 * loads it, and the loaded video goes to the requesting adapter as AdmobRewardedCallbacks.
 */
public final class AdmobRewardedVideoManager extends SingleInstanceAdapterManager {
    public static final String SOURCE_ADMOB = "admob";

    private static final AdmobRewardedVideoManager INSTANCE = new AdmobRewardedVideoManager();

    private Application application;

    private AdmobRewardedVideoManager() {
    }

    public static AdmobRewardedVideoManager getInstance() {
        return INSTANCE;
    }

    public void requestAd(String source, AdapterFactory adapter) {
        loadAdapter(source, adapter);
    }

    public void cancelRequest(String source, AdapterFactory adapter) {
        cancelLoad(source, adapter);
    }

    @Override
    public void doInitialize(Application application, Handler handler, Runnable callback) {
        this.application = application;
        RewardedSdkEntry.initialize(application);
        // Success is reported as soon as RewardedSdkEntry.initialize returns.
        onInitSuccess(handler, callback);
    }

    @Override
    public void requestAdapter(AdapterFactory factory) {
        // The factory must be an AdAdapter. Only the first ad unit id of its config is loaded.
        VendorAdConfig config = ((AdAdapter) factory).adConfig;
        // Falls back to the app context when a request comes before doInitialize.
        RewardedSdkEntry.loadAd(application != null ? application : AppContext.getContext(), config.ids[0],
                new RewardedSdkEntry.LoadCallback() {
                    @Override
                    public void onFailedToLoad(int errorCode) {
                        // Failures are reported under the admob source, whatever source queued the
                        // request.
                        onLoadFailed(SOURCE_ADMOB, new AdFailure(errorCode, "Admob rewarded video load failed"));
                    }
                });
    }

    /** A shown video was removed; the next one is loaded on the next request. */
    @Override
    public void reload() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void reset() {
    }
}
