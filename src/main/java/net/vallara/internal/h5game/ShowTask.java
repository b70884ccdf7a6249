/*
 * Shows the given interstitial adapter when run, so the show call happens on whatever thread runs
 * the task.
 */
package net.vallara.internal.h5game;

import unnamed.InterstitialAdapter;

public final class ShowTask implements Runnable {
    final GameView view;
    final InterstitialAdapter adapter;

    public ShowTask(GameView view, InterstitialAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.show();
    }
}
