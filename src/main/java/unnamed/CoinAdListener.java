/*
 * Handles a reward interstitial's result. On error it credits rewardCount coins and adds them to
 * game slot 2's tally. On close without error it calls addCoins(0), then releases the adapter and
 * preloads the reward placement. A click clears the error flag.
 */
package unnamed;

final class CoinAdListener implements InterstitialAdapter.InterstitialListener {

    final InterstitialAdapter adapter;
    final GameManager manager;
    /**
     * Set by onError and cleared by onClick; decides whether onClose still calls addCoins.
     */
    boolean errored;


    CoinAdListener(GameManager manager, InterstitialAdapter adapter) {
        this.manager = manager;
        this.adapter = adapter;
        errored = false;
    }

    @Override
    public final void onError(int timeout) {
        errored = true;
        manager.addGameCount(2, manager.rewardCount);
        manager.addCoins(manager.rewardCount);
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onClose() {
        if (!errored) {
            manager.addCoins(0);
        }
        if (adapter != null) {
            adapter.release();
        }
        RewardCache.preload(KeyBuilder.getString("", "gamelibJackpot", "rewards", "placement"));
    }

    @Override
    public final void onClick() {
        errored = false;
    }
}
