/*
 * Base for ads rendered as a View through createView, adding click reporting and a click listener
 * that is called on the main thread. handleClick logs analytics only for vendors whose name ends
 * in "express" or "banner", then posts the listener call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public abstract class ClickableAd extends CachedAd {


    public ClickListener clickListener;

    /**
     * Assumes adConfig is an SizedAdConfig; any other config type throws ClassCastException.
     */
    public final SizedAdConfig.AdSize getSize() {
        SizedAdConfig settings = (SizedAdConfig)this.adConfig;
        return settings.size;
    }

    protected final void handleClick() {
        String vendorType = this.getVendor().name.toLowerCase();
        if (!TextUtils.isEmpty(vendorType)) {
            if (vendorType.endsWith("express") || vendorType.endsWith("banner")) {
                AdLog.log("AutopilotAdClick - " + vendorType);
                this.reportClick();
                AdEventReporter.logAdEvent("AcbAds_AppShowAd", "click", (String)null, this.getAdConfig(), 1);
            }
        }

        // The listener call is posted to the main looper whatever thread handleClick runs on. run
        // re-reads the field because destroy may null it before the posted task executes.
        if (this.clickListener != null) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    if (ClickableAd.this.clickListener != null) {
                        ClickableAd.this.clickListener.onClick();
                    }

                }
            });
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        this.clickListener = null;
    }

    public ClickableAd(VendorAdConfig adConfig) {
        super(adConfig);
    }

    public interface ClickListener {
        void onClick();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, the same result as Object.equals.
        return this == obj;
    }

    public abstract View createView(Context context);
}
