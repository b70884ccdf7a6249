package unnamed;

/**
 * Single shared instance. Every ad click is forwarded to CardHolder.access$3100.
 */
final class ResultCardClickCallback implements NativeAdAdapter2.ClickListener {

	private static final ResultCardClickCallback INSTANCE = new ResultCardClickCallback();

	private ResultCardClickCallback() {
	}

	public static NativeAdAdapter2.ClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(CachedAd cachedAd) {
		CardHolder.access$3100();
	}
}
