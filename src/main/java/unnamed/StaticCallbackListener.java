package unnamed;

final class StaticCallbackListener implements NativeAdAdapter2.ClickListener {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final StaticCallbackListener instance = new StaticCallbackListener();

    private StaticCallbackListener() {
    }

    public static NativeAdAdapter2.ClickListener getInstance() {
        return instance;
    }

    @Override
    public final void onClick(CachedAd cachedAd) {
        GiftAdController.disableGameLogging();
    }
}
