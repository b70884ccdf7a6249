package net.vallara.ads.base;

import android.content.Context;

import unnamed.AdAdapter;
import unnamed.AdConfig2;

/** Base of the adapters that load interstitial ads. */
public abstract class AcbInterstitialAdapter extends AdAdapter {
    protected AcbInterstitialAdapter(Context context, AdConfig2 adConfig) {
        super(context, adConfig);
    }
}
