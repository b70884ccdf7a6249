/*
 * Loads ads from one vendor through an AdAdapter as a job. onStart creates the adapter and starts
 * its request, and the adapter's result either stores the ads and calls succeed() or routes the
 * failure to onError. If no adapter can be created, a failure with code 16 is posted through a
 * FallbackTask instead of being reported synchronously. onStop cancels whichever of the adapter
 * request or fallback is pending and drops both references.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public final class SingleVendorLoader extends AdLoadJob {
	public SingleVendorLoader(Context context, VendorAdConfig config) {
		placement = config;
		this.context = context;
	}

	@Override
	protected final void onStart() {
		Logger.debug(getClass().getName(), "SingleVendor(vendor = " + this.placement.adType.name + ", cpm = " + placement.cpm + ") load onStart");
		// In debug builds a positive delayMillis postpones the adapter request
		if (Logger.isDebug() && delayMillis > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public final void run() {
					// Skips the request if the job was cancelled during the delay.
					if (SingleVendorLoader.this.getState() != AdState.CANCELLED) {
						loadWithAdapter();
					}
				}
			}, SingleVendorLoader.delayMillis);
		} else {
			loadWithAdapter();
		}
	}

	private void loadWithAdapter() {
		adapterRequest = AdAdapter.create(context, placement);
		if (adapterRequest == null) {
			// The null check keeps a repeated call from posting a second failure.
			if (adapterFallback == null) {
				adapterFallback = new FallbackTask();
				adapterFallback.post(new Runnable() {
					@Override
					public final void run() {
						AdEventReporter.logEvent("AcbAds_AdapterRequest", "create_adapter_failed", SingleVendorLoader.this.placement.adType.name, SingleVendorLoader.this.placement.countPerLoad);
						SingleVendorLoader.this.onError(new AdFailure(16, "CreateAdapterFailed"));
					}
				});
			}
		} else {
			// The listener is attached before loadAd so that the result is captured however soon
			// it arrives.
			adapterRequest.listener = new AdAdapter.LoadListener() {
				@Override
				public final void onResult(List<CachedAd> ads, AdFailure error) {
					if (ads != null && ads.size() > 0) {
						Logger.debug(getClass().getName(), "SingleLoadTask(vendor = " + SingleVendorLoader.this.placement.adType.name + ", cpm = " + SingleVendorLoader.this.placement.cpm + ") loaded " + ads.size() + " ads");
					} else {
						Logger.debug(getClass().getName(), "SingleLoadTask(vendor = " + SingleVendorLoader.this.placement.adType.name + ", cpm = " + SingleVendorLoader.this.placement.cpm + ") failed: " + error.message);
					}
					if (error != null) {
						SingleVendorLoader.this.onError(error);
					} else {
						SingleVendorLoader.this.ads = ads;
						SingleVendorLoader.this.succeed();
					}
					// Cleared after the result so onStop no longer cancels a completed request.
					SingleVendorLoader.this.adapterRequest = null;
				}
			};
			adapterRequest.loadAd();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (adapterRequest != null) {
			adapterRequest.cancel();
			adapterRequest = null;
		}
		if (adapterFallback != null) {
			adapterFallback.cancel();
			adapterFallback = null;
		}
	}

	/**
	 * Holds the adapter's ads after success; SingleVendorWrapper reads them.
	 */
	List<CachedAd> ads;
	private static int delayMillis = -1;
	private AdAdapter adapterRequest;
	private FallbackTask adapterFallback;
	private VendorAdConfig placement;
	private Context context;

}
