/*
 * Delivers a fetched ad list to the loader's listener on the handler thread, or releases the ads
 * once the loader has finished or lost its listener.
 */
package unnamed;

import java.util.List;

final class ListDeliverTask implements Runnable {
	@Override
	public final void run() {
		if (this.loader.listener != null && !this.loader.finished) {
			loader.listener.onAdsLoaded(ads);
		} else {
			AdLoader.destroyAds(ads);
		}

	}

	ListDeliverTask(AdLoader adLoadTask, List<CachedAd> ads) {
		this.loader = adLoadTask;
		this.ads = ads;
	}

	final AdLoader loader;
	final List<CachedAd> ads;
}
