/*
 * Base for interstitial ads that turns show, click and close events into listener callbacks plus
 * analytics events. Subclasses implement showAd, and the protected final handleShow, handleClick
 * and handleClose are the hooks for the ad's lifecycle. Show and click analytics fire only for
 * vendors whose name ends in "interstitial" or "banner", while close is reported for every vendor.
 * launchBackgroundActivity hands this ad to BackgroundActivity and starts that activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.vallara.ads.base.QuietInterstial.BackgroundActivity;

public abstract class BaseInterstitialAd extends CachedAd {

    public InterstitialListener listener;


    /**
     * The listener is told first, then the events are logged: lib_2 is logged once with the
     * placement id as a map key and once with no map.
     */
    protected final void handleShow() {
        if (this.listener != null) {
            this.listener.onAdShown();
        }

        String vendorType = this.getVendor().name.toLowerCase(Locale.US);
        if (!TextUtils.isEmpty(vendorType)) {
            if (vendorType.endsWith("interstitial") || vendorType.endsWith("banner")) {
                Map<String, Object> params = new HashMap();
                params.put(this.getAdConfig().placementId, "");
                EventLogger.logEvent("lib_2", params);
                EventLogger.logEvent("lib_2", (Map) null);
                AdEventReporter.logAdEvent("AcbAds_AppShowAd", "show_success", (String) null, this.getAdConfig(), 1);
                AdEventReporter.logEvent("AcbAds_AdShown", this.getAdConfig().placementId, this.getAdConfig().adType.name, 1);
            }
        }
    }


    /**
     * Uses the same vendor-name filter as handleShow and adds reportClick before the lib_3 and
     * click events.
     */
    protected final void handleClick() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }

        String vendorType = this.getVendor().name.toLowerCase(Locale.US);
        if (!TextUtils.isEmpty(vendorType)) {
            if (vendorType.endsWith("interstitial") || vendorType.endsWith("banner")) {
                AdLog.log("AutopilotAdClick - " + vendorType);
                this.reportClick();
                Map<String, Object> params = new HashMap();
                params.put(this.getAdConfig().placementId, "");
                EventLogger.logEvent("lib_3", params);
                EventLogger.logEvent("lib_3", (Map) null);
                AdEventReporter.logAdEvent("AcbAds_AppShowAd", "click", (String)null, this.getAdConfig(), 1);
            }
        }
    }



    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy, so the null checks in the handle methods stop any later
        // callback.
        this.listener = null;
    }

    public BaseInterstitialAd(VendorAdConfig adConfig) {
        super(adConfig);
    }

    /**
     * The ad is set on BackgroundActivity before the intent is sent. The intent is built on the
     * application context but started from the given context, and any failure, including a null
     * context, is swallowed.
     */
    public final void launchBackgroundActivity(Context context) {
        try {
            BackgroundActivity.setAd(this);
            Intent intent = new Intent(AppContext.getContext(), BackgroundActivity.class);
            intent.addFlags(268435456);
            intent.addFlags(536870912);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }

    }

    public interface InterstitialListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }

    public void onPlacement(String tips) {
    }

    public abstract void showAd();

    /**
     * Sets the same listener field that the handle methods notify.
     */
    public final void setExpiredListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object obj) {
        // Equivalent to this == obj, because identity already implies both the non-null and the
        // type check.
        return obj != null && obj instanceof BaseInterstitialAd && this == obj;
    }


    protected final void handleClose() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }

        // Logged for every vendor and whether or not a listener is set, unlike the show and click
        // events.
        AdEventReporter.logAdEvent("AcbAds_AppShowAd", "close", (String)null, this.getAdConfig(), 1);
    }

    public void show() {
        this.showAd();
    }
}
