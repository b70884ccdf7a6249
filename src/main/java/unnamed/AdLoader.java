/*
 * Runs one ad load request for a placement against a pool controller and delivers ads to a
 * LoadListener through a Handler on the thread that called load(). load() takes any ads the pool
 * already holds and, if too few, asks the pool to request more; fetchAds() then pulls newly
 * available ads, optionally drops ones already delivered in this load, and posts them. Every end
 * path, success included, goes through postError, whose queued task calls finishWithError, reports
 * to the listener, logs a status and calls finish to clear state and pending callbacks. Once
 * finished, the loader posts and delivers nothing more.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdLoader {

	/**
	 * Set by finish(); once true, fetchAds, postError and finishWithError do nothing.
	 */
	protected boolean finished;
	protected Context context;
	/**
	 * Set on the first load() so that repeated load calls only log load_when_started.
	 */
	protected boolean loading;
	protected int loadAttempt;
	protected String placementId;
	protected AdPlacementController owner;
	protected LoadListener listener;

	private CopyOnWriteArrayList<CachedAd> shownAds;
	private CopyOnWriteArrayList<CachedAd> duplicateAds;
	private Handler handler;
	/**
	 * remainingAds counts ads still owed to the listener in this load; timeoutMillis, when
	 * positive, arms the timeout in load().
	 */
	private int remainingAds,timeoutMillis;
	/**
	 * Millisecond timestamp of load start, or -1 once a finish event has been logged, which makes
	 * later events report invalid_time.
	 */
	long loadStartTime;

	public AdLoader(String placementId) {
		timeoutMillis = 0;
		loadStartTime = -1;
		context = AppContext.get();
		this.placementId = placementId;
	}

	protected final void load(LoadListener listener) {
		if (this.getPool() != null) {
			AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "load", null, this.getPool().config, 1);
		} else {
			AdEventReporter.logEvent("AcbAds_AppLoadAd", "load", this.placementId, 1);
		}
		if (loading) {
			AdEventReporter.logEvent("AcbAds_AppLoadAd", "load_when_started", this.placementId, 1);
		} else {
			loadStartTime = System.currentTimeMillis();
			loadAttempt = 1;
			loading = true;
			this.listener = listener;
			if (handler == null) {
				// A no-argument Handler binds to the calling thread's Looper, so every task posted
				// below runs on the thread that called load().
				handler = new Handler();
			}
			if (timeoutMillis > 0) {
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						postError(new AdFailure(8, "Timeout"));
					}
				}, timeoutMillis);
			}
			// Without a pool the failure is posted rather than reported at once, so the listener
			// never hears back from inside load().
			if (this.getPool() == null) {
				handler.post(new Runnable() {
					@Override
					public final void run() {
						if (AdLoader.this.listener != null) {
							postError(new AdFailure(15, "PLACEMENT_NOT_FOUND"));
						}
					}
				});
			} else if (this.listener == null) {
				if (Logger.isDebug()) {
					Logger.debug("AcdAd-Test", "listener is null");
					throw new AssertionError("listener is null");
				}
				postError(new AdFailure(17, "INVALID_PARAMETER"));
			} else {
				// Example: count 1 and an empty pool leave remainingAds at 1, so the pool is asked
				// for more; one cached ad gives remainingAds 0 and only LoadSuccessTask runs.
				int count = 1;
				List<CachedAd> ads = this.getPool().fetchAds(count, true);
				if (ads.size() != 0) {
					handler.post(new LoadSuccessTask(this, ads));
				}
				this.remainingAds = count;
				this.remainingAds -= ads.size();
				if (this.remainingAds > 0) {
					this.getPool().requestAds(this.context, this);
				}
			}
		}
	}

	/**
	 * Takes up to remainingAds from the pool, posts them for delivery and returns how many are
	 * still owed, or 0 if already finished. Example: remainingAds 1 and one new ad deliver it,
	 * drop remainingAds to 0 and post the null error that ends the load.
	 */
	protected final int fetchAds() {
		int remaining = 0;
		if (!finished) {
			List<CachedAd> ads = this.getPool().fetchAds(this.remainingAds, true);
			if (ads.size() != 0) {
				boolean dedup;
				if (getPool() != null) {
					dedup = this.getPool().config.loaderDeDuplicate;
				} else {
					dedup = false;
				}

				// Ads already delivered during this load are moved aside and returned to the pool on finish
				if (dedup) {
					if (shownAds == null) {
						shownAds = new CopyOnWriteArrayList();
					}
					if (duplicateAds == null) {
						duplicateAds = new CopyOnWriteArrayList();
					}

					Iterator iterator = ads.iterator();
					while (iterator.hasNext()) {
						CachedAd ad = (CachedAd) iterator.next();
						if (NetworkUtils.containsAd(shownAds, ad)) {
							iterator.remove();
							if (Logger.isDebug()) {
								Logger.print("Duplicate ad {" + ad.describe() + "}");
							}
							duplicateAds.add(ad);
						} else {
							shownAds.add(ad);
						}
					}
				}

				if (ads.size() != 0) {
					// Ads fetched after the loader finished, or before any handler exists, are
					// released instead of delivered.
					if (!finished && handler != null) {
						handler.post(new ListDeliverTask(this, ads));
					} else {
						destroyAds(ads);
					}

					AdEventReporter.logAdEvent("AcbAds_AppLoadAdFinished", "load_success", loadStartTime == -1 ? "invalid_time" : AdEventReporter.formatTimeRange(System.currentTimeMillis() - loadStartTime), this.getPool().config, ads.size());
					loadStartTime = -1;
					this.remainingAds -= ads.size();
				}
			}

			if (this.remainingAds <= 0) {
				// A null error marks normal completion; it still reaches listener.onError.
				this.postError((AdFailure) null);
			}
			remaining = this.remainingAds;
		}
		return remaining;
	}

	public abstract AdPlacementController getPool();

	/**
	 * Posting rather than finishing directly lets deliveries already queued on the handler run
	 * first; finished is checked again at run time because another finish may have run meanwhile.
	 */
	final void postError(AdFailure error) {
		if (!finished && handler != null) {
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (!finished) {
						finishWithError(error);
					}
				}
			});
		}
	}

	protected final void finishWithError(AdFailure error) {
		if (!finished) {
			if (listener != null) {
				String status;
				// The dedup history lasts one load, and ads set aside as duplicates go back to the
				// pool.
				if (shownAds != null) {
					shownAds.clear();
				}
				if (duplicateAds != null && duplicateAds.size() > 0) {
					this.getPool().addAds(this.duplicateAds);
					duplicateAds.clear();
				}
				listener.onError(error);
				if (error != null) {
					// Maps the failure to a logged status: code 8 is a timeout only when its
					// message is Timeout, 15 a missing placement, -1 an invalid pool config, and
					// any other code an adapter failure.
					switch (error.code) {
						case 8:
							if (!error.message.equals("Timeout"))
								status = "failed_adapeter_request_failed";
							else
								status = "failed_load_timeout";
							break;
						case 15:
							status = "failed_placement_not_found";
							break;
						case 17:
							status = "failed_adapeter_request_failed";
							break;
						default:
							if (error.code != -1) {
								status = "failed_adapeter_request_failed";
							} else
								status = "failed_invalid_pool_config";
					}

					String time = loadStartTime == -1 ? "invalid_time" : AdEventReporter.formatTimeRange(System.currentTimeMillis() - loadStartTime);
					if (this.getPool() != null) {
						AdEventReporter.logAdEvent("AcbAds_AppLoadAdFinished", status, time, this.getPool().config, this.remainingAds);
					} else {
						AdEventReporter.logEvent("AcbAds_AppLoadAdFinished", status, this.placementId, this.loadAttempt);
					}

					this.loadStartTime = -1;
				}
			}
			finish();
		}
	}

	/**
	 * Clears the listener first so queued tasks cannot deliver, asks the owning controller to drop
	 * this loader's request on its own handler, and removes every pending callback, the timeout
	 * included.
	 */
	private void finish() {
		this.listener = null;
		this.finished = true;
		if (owner != null) {
			AdPlacementController poolLoader = this.owner;
			poolLoader.getHandler().post(new CancelRequestTask(poolLoader, this));
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages((Object) null);
		}
	}

	/**
	 * Logs a cancel only for an unfinished load, but always runs finish.
	 */
	public final void cancel() {
		if (!finished) {
			if (this.getPool() != null) {
				AdEventReporter.logAdEvent("AcbAds_AppLoadAd", "cancel", null, this.getPool().config, this.remainingAds);
			} else {
				AdEventReporter.logEvent("AcbAds_AppLoadAd", "cancel", null, this.placementId, this.remainingAds);
			}
		}

		finish();
	}

	/**
	 * Releases each ad and empties the list in place, so the list must be mutable; null is
	 * ignored.
	 */
	static void destroyAds(List<CachedAd> ads) {
		if (ads != null) {
			Iterator iterator = ads.iterator();

			while (iterator.hasNext()) {
				CachedAd ad = (CachedAd) iterator.next();
				ad.release();
				iterator.remove();
			}

		}
	}

	/**
	 * With no owner, finish skips posting the cancel request to the controller.
	 */
	final void clearOwner() {
		owner = null;
	}

	/**
	 * onError(null) is how a completed load is signalled.
	 */
	public interface LoadListener {
		void onAdsLoaded(List<CachedAd> ads);
		void onError(AdFailure error);
	}

}
