package unnamed;

/**
 * Stateless singleton that ignores the clicked ad and forwards to BaseResultCard.onCardClicked.
 */
final class BaseCardClickCallback implements BaseNativeAd.ClickListener {
    /**
     * Holds no state, so one shared instance serves every card.
     */
    private static final BaseCardClickCallback INSTANCE = new BaseCardClickCallback();

    private BaseCardClickCallback() {
    }

    public static BaseNativeAd.ClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(CachedAd cachedAd) {
        // The clicked ad is not passed on. Every card click is handled the same way.
        BaseResultCard.onCardClicked();
    }
}
