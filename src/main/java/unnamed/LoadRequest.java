/*
 * Base type for ad load requests: subclasses call onLoadSucceeded once for each batch of ads and
 * onLoadFailed once when the load ends, and both forward to the listener. onLoadFailed also serves
 * as the completion report for the whole load, not only for errors.
 */
package unnamed;

import java.util.List;

public abstract class LoadRequest {
    public LoadListener listener;

    protected PlacementConfig placementConfig;
    /**
     * Set by a subclass when a load starts; -1 means no load is being timed, so the completion
     * event is logged at most once per start.
     */
    protected long startTime = -1;
    protected boolean success = false;

    public final void setPlacementConfig(PlacementConfig config) {
        placementConfig = config;
    }

    /**
     * May be called several times in one load, once per batch of ads; each call marks the load as
     * successful for the completion event.
     */
    protected final void onLoadSucceeded(List<CachedAd> ads) {
        success = true;
        if (listener != null) listener.onSucceeded(this, ads);
    }

    /**
     * Ends a load whether or not any ads arrived; the event records "success" if onLoadSucceeded
     * ran at least once since the start, otherwise "failed".
     */
    protected void onLoadFailed(AdFailure error) {
        if (startTime != -1) {
            AdEventReporter.logAdEvent("AcbAds_StrategyRequest", success ? "success" : "failed", AdEventReporter.formatTimeRange(System.currentTimeMillis() - startTime), placementConfig, 1);
            // Cleared so a second end report for the same start logs nothing and only notifies the
            // listener.
            startTime = -1;
        }
        if (listener != null) listener.onFailed(this, error);
    }

    public interface LoadListener {
        void onSucceeded(LoadRequest request, List<CachedAd> ads);

        void onFailed(LoadRequest request, AdFailure error);
    }

    /**
     * Integer status codes shared by the request subclasses; stop checks return early on stopped,
     * and a new load begins only from idle.
     */
    public static final class LoadStatus {
        public static final int running = 1;
        public static final int idle = 2;
        public static final int stopped = 3;
        private final static int values[] = {running, idle, stopped};

        protected LoadStatus() {
        }
    }
}
