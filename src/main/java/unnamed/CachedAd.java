package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One loaded ad held in a placement's inventory: its vendor config, its cpm and the time it
 * expires. The expired listener hears the expiry on the main thread; release() destroys the ad
 * once and stops that timer.
 */
public abstract class CachedAd extends AbstractAd {
    public interface ExpiredListener {
        void onEvent(CachedAd ad);
    }

    public interface RefreshListener {
        void onEvent(CachedAd ad);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected VendorAdConfig adConfig;
    public float cpm;
    /** Wall-clock millis after which the ad may no longer be shown. */
    public long expireTime;
    private String placement;
    private ExpiredListener expiredListener;
    private RefreshListener refreshListener;
    private boolean released;
    /** Where release() was called from, kept in debug builds to report a use after release. */
    public Throwable releaseStack;

    /**
     * Reads the listener when it fires, so a listener cleared meanwhile hears nothing.
     */
    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            ExpiredListener l = expiredListener;
            if (l != null) {
                l.onEvent(CachedAd.this);
            }
        }
    };

    public CachedAd(VendorAdConfig adConfig) {
        this.adConfig = adConfig;
        this.cpm = adConfig.cpm;
        // getExpireTime() is in seconds, e.g. 3600 puts expiry one hour after construction.
        this.expireTime = System.currentTimeMillis() + adConfig.adType.getExpireTime() * 1000L;
    }

    public final VendorAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Same as getAdConfig().
     */
    public final VendorAdConfig getVendorConfig() {
        return adConfig;
    }

    /** The vendor type of the ad, e.g. FACEBOOKNATIVE. */
    public final AdTypeConfig getVendor() {
        return adConfig.adType;
    }

    public boolean isExpired() {
        // Inclusive: the ad counts as expired at exactly expireTime.
        return System.currentTimeMillis() >= expireTime;
    }

    public final void setExpiredListener(ExpiredListener listener) {
        expiredListener = listener;
        // Drops the earlier timer first, so at most one expiry is pending. An already expired ad
        // fires on the next loop pass through the zero delay.
        MAIN.removeCallbacks(expiry);
        // No timer is posted once the ad is released.
        if (listener != null && !released) {
            MAIN.postDelayed(expiry, Math.max(0L, expireTime - System.currentTimeMillis()));
        }
    }

    public final void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Tells the holder that this ad should be dropped for a fresh one. */
    protected final void notifyRefresh() {
        RefreshListener l = refreshListener;
        if (l != null) {
            l.onEvent(this);
        }
    }

    public final void setPlacement(String placement) {
        this.placement = placement;
    }

    public final String getPlacement() {
        return placement;
    }

    /** The package an app-install ad promotes; empty when not known. */
    public String getPlacementType() {
        return "";
    }

    /** Called when the ad enters an inventory that counts impressions. */
    public void onImpression() {
    }

    /** Called when the ad enters an inventory that pauses it until shown. */
    public void onPause() {
    }

    protected final void reportClick() {
        AdEventReporter.logEvent("AcbAds_AdClicked", adConfig.placementId, getVendor().name, 1);
    }

    public String describe() {
        return "vendor=" + getVendor().name + ", cpm=" + cpm + ", expireTime=" + expireTime;
    }

    /** Frees the ad; only the first call reaches destroy(). */
    public final void release() {
        if (released) {
            return;
        }
        // Set before destroy(), so a re-entrant release() returns at once.
        released = true;
        if (Logger.isDebug()) {
            releaseStack = new Throwable("released here");
        }
        // Clears the timer and listeners, so the holder hears nothing after release.
        MAIN.removeCallbacks(expiry);
        expiredListener = null;
        refreshListener = null;
        destroy();
    }

    /**
     * Subclasses free vendor resources here; release() reaches it at most once.
     */
    protected void destroy() {
    }
}
