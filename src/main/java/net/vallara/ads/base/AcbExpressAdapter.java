package net.vallara.ads.base;

import android.content.Context;

import unnamed.AdAdapter;
import unnamed.AdConfig2;

/** Base of the adapters that load express (banner) ads, each a ClickableAd holding its view. */
public abstract class AcbExpressAdapter extends AdAdapter {
    protected AcbExpressAdapter(Context context, AdConfig2 adConfig) {
        super(context, adConfig);
    }
}
