package net.vallara.ads.base;

import android.content.Context;

import unnamed.AdAdapter;
import unnamed.VendorAdConfig;

/** Base of the adapters that load express (banner) ads, each a ClickableAd holding its view. */
public abstract class AcbExpressAdapter extends AdAdapter {
    /**
     * Context and config go straight to AdAdapter; nothing is added here.
     */
    protected AcbExpressAdapter(Context context, VendorAdConfig adConfig) {
        super(context, adConfig);
    }
}
