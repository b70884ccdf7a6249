/*
 * Because it holds no state, one eagerly created instance can serve any number of ads, and the
 * private constructor leaves getInstance as the only way to obtain it.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

/**
 * Single shared instance. Every ad click is forwarded to ResultPageActivity.onAdClicked.
 */
public final class ResultCardClickCallback implements BaseNativeAd.ClickListener {

	private static final ResultCardClickCallback INSTANCE = new ResultCardClickCallback();

	private ResultCardClickCallback() {
	}

	public static BaseNativeAd.ClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(CachedAd cachedAd) {
		ResultPageActivity.onAdClicked();
	}
}
