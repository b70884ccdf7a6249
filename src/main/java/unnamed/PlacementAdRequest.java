/*
 * AdLoader that lazily gets its AdPlacementController from AdControllerFactory. It adapts the
 * cached-ad callbacks into a RequestCallback that receives BaseNativeAd objects.
 */
package unnamed;

import java.util.List;

public class PlacementAdRequest extends AdLoader {
    PlacementAdRequest(String str) {
        super(str);
    }

    @Override
    public final AdPlacementController getPool() {
        // The controller is created on the first call and reused after that.
        if (this.owner == null) {
            this.owner = AdControllerFactory.getInstance().create(this.context, this.placementId);
        }
        return this.owner;
    }

    public interface RequestCallback {
        void onFailed(AdFailure advertisement);

        void onLoaded(List<BaseNativeAd> list);
    }

    /**
     * Errors pass straight to the callback. Loaded ads are converted to BaseNativeAd before
     * onLoaded is called.
     */
    public final void load(final RequestCallback requestCallback) {
        load(new AdLoader.LoadListener() {
            @Override
            public final void onError(AdFailure advertisement) {
                requestCallback.onFailed(advertisement);
            }

            @Override
            public final void onAdsLoaded(List<CachedAd> list) {
                List<BaseNativeAd> adapters = AdControllerFactory.toAdapters(list);
                requestCallback.onLoaded(adapters);
            }
        });
    }
}
