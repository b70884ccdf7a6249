package net.vallara.ads.base;

import android.content.Context;

import unnamed.AdAdapter;
import unnamed.VendorAdConfig;

/** Base of the adapters that load interstitial ads. */
public abstract class AcbInterstitialAdapter extends AdAdapter {
    /**
     * Context and config go straight to AdAdapter; nothing is added here.
     */
    protected AcbInterstitialAdapter(Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }
}
