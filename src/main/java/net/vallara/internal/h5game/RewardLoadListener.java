/*
 * Handles the end of a reward-ad load for a GameView. It clears the view's loader, keeps the first
 * loaded adapter, and gives the callback null on success. On failure the callback gets an error
 * code mapped by JsBridge.toErrorCode, using "no_ad_loaded" when no error object was given.
 */
package net.vallara.internal.h5game;

import java.util.List;

import unnamed.AdCallback;
import unnamed.AdFailure;
import unnamed.InterstitialAdapter;
import unnamed.JsBridge;
import unnamed.RewardAd;

public final class RewardLoadListener implements RewardAd.LoadListener {
    final GameView view;
    final AdCallback callback;

    public RewardLoadListener(GameView view, AdCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAdsLoaded(List<InterstitialAdapter> list) {
        view.loader = null;
        // An empty list leaves interstitial null, which onFinished then reports as a failure.
        view.interstitial = list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void onFinished(AdFailure error) {
        view.loader = null;
        if (callback != null) {
            callback.onResult(view.interstitial != null ? null : JsBridge.toErrorCode(error == null ? "no_ad_loaded" : error.message));
        }
    }
}
