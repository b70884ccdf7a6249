/*
 * Relays interstitial ad events to a GameView and its GamePlay. Show and click notify the play
 * when one exists, and an error stores a countdown on the view. Close releases the adapter, clears
 * the current ad id, posts the delegate's dismissal, notifies the play, then hands the stored
 * countdown to the callback.
 */
package net.vallara.internal.h5game;

import unnamed.DownloadCallback;
import unnamed.GamePlay;
import unnamed.InterstitialAdapter;

public final class ShowListener implements InterstitialAdapter.InterstitialListener {
    final GameView view;
    final String url;
    final InterstitialAdapter adapter;
    final DownloadCallback callback;

    public ShowListener(GameView view, String url, InterstitialAdapter adapter, DownloadCallback callback) {
        this.view = view;
        this.url = url;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onShow() {
        GamePlay play = view.getGamePlay();
        if (play != null) {
            play.onAdShown(url);
        }
    }

    @Override
    public void onError(int code) {
        // Codes below 1 are clamped, so -5 or 0 stores 1 while 3 stays 3.
        view.countdown = Math.max(code, 1);
    }

    @Override
    public void onClose() {
        adapter.release();
        view.currentAdId = null;
        // The delegate is read into a final local so the posted runnable uses the delegate set at
        // close time.
        final GameView.Delegate delegate = view.delegate;
        if (delegate != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onDismissed();
                }
            });
        }

        GamePlay play = view.getGamePlay();
        if (play != null) {
            play.onAdClosed();
        }
        if (callback != null) {
            // Reports whatever countdown the view holds, including a value set earlier by onError.
            callback.onComplete(view.countdown, null);
        }
    }

    @Override
    public void onClick() {
        GamePlay play = view.getGamePlay();
        if (play != null) {
            play.onAdClicked();
        }
    }
}
