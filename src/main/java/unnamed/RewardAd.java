package unnamed;

import java.util.List;

/** A rewarded-video load of an H5 game; destroy drops its listener. */
public final class RewardAd {
    public interface LoadListener {
        void onAdsLoaded(List<InterstitialAdapter> ads);

        void onFinished(AdFailure error);
    }

    LoadListener listener;

    public void destroy() {
        // After destroy, listener is null; code calling it must check first.
        listener = null;
    }
}
