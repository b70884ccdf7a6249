/*
 * One shared, stateless ad click listener. Any click calls GiftAdController.disableGameLogging,
 * and which ad was clicked plays no part.
 */
package unnamed;

final class StaticCallbackListener implements BaseNativeAd.ClickListener {
    private static final StaticCallbackListener instance = new StaticCallbackListener();

    private StaticCallbackListener() {
    }

    public static BaseNativeAd.ClickListener getInstance() {
        return instance;
    }

    @Override
    public final void onClick(CachedAd cachedAd) {
        GiftAdController.disableGameLogging();
    }
}
