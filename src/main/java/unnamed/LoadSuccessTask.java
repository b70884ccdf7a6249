/*
 * Delivers ads taken from the pool at load start to the loader's listener and logs load_success
 * with the elapsed time. When the batch matches the expected count of one, it posts a null error
 * so the loader finishes. It does nothing if the listener is already cleared.
 */
package unnamed;

import java.util.List;

final class LoadSuccessTask implements Runnable {
	@Override
	public final void run() {
		if (this.loader.listener != null) {
			loader.listener.onAdsLoaded(ads);
			String time = loader.loadStartTime == -1 ? "invalid_time" : AdEventReporter.formatTimeRange(System.currentTimeMillis() - loader.loadStartTime);
			if (this.loader.getPool() != null) {
				AdEventReporter.logAdEvent("AcbAds_AppLoadAdFinished", "load_success", time, this.loader.getPool().config, this.ads.size());
			} else {
				AdEventReporter.logEvent("AcbAds_AppLoadAdFinished", "load_success", time, this.loader.placementId, this.ads.size());
			}

			this.loader.loadStartTime = -1;
			if (this.ads.size() == this.expectedCount) {
				this.loader.postError((AdFailure) null);
			}
		}

	}

	LoadSuccessTask(AdLoader adLoader, List<CachedAd> ads) {
		this.loader = adLoader;
		this.ads = ads;
		this.expectedCount = 1;
	}

	final AdLoader loader;
	final List<CachedAd> ads;
	final int expectedCount;
}
