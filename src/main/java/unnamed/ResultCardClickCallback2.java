package unnamed;

/**
 * Stateless singleton that ignores the clicked ad and forwards to BaseResultCard.onCardClicked.
 */
final class ResultCardClickCallback2 implements BaseNativeAd.ClickListener {
    private static final ResultCardClickCallback2 INSTANCE = new ResultCardClickCallback2();

    private ResultCardClickCallback2() {
    }

    public static BaseNativeAd.ClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(CachedAd cachedAd) {
        BaseResultCard.onCardClicked();
    }
}
