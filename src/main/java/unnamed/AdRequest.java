/*
 * Tracks one load-and-view cycle for an ad placement. Callers set the public loaded and viewed
 * flags; report then logs the outcome once, notifies the optional callback, and clears both flags
 * for the next cycle.
 */
package unnamed;

public final class AdRequest {
    private Callback callback;
    public boolean viewed;
    public boolean loaded;
    private String placement;

    public AdRequest(String placement) {
        this(placement, null);
    }

    public AdRequest(String placement, Callback callback) {
        this.placement = placement;
        this.callback = callback;
        // Both constructors start with both flags false.
        reset();
    }

    public final void report() {
        // Does nothing unless loaded is true. Because the flags are reset after reporting, calling
        // report twice for one load logs only once.
        if (loaded) {
            AdPlacementReporter.reportViewed(this.placement, this.viewed);
            if (callback != null) {
                callback.onResult(this.viewed);
            }
            reset();
        }
    }

    private void reset() {
        viewed = false;
        loaded = false;
    }

    public interface Callback {
        void onResult(boolean viewed);
    }
}
