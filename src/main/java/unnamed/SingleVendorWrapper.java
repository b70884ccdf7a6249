/*
 * Wraps a SingleVendorLoader in a task and reports its outcome to one LoadCallback. onStart hands
 * over the loader's ads with a null error, and onError passes a null list with the error. Each
 * clears the callback, so it fires at most once, and onStop drops it without calling it.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class SingleVendorWrapper extends AdLoadTask {

	public interface LoadCallback {
		void onLoaded(List<CachedAd> list, AdFailure error);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		if (listener != null) {
			listener.onLoaded(((SingleVendorLoader) getTask()).ads, null);
			listener = null;
		}
	}

	protected SingleVendorWrapper(Context context, VendorAdConfig config) {
		super(new SingleVendorLoader(context, config));
	}

	@Override
	protected final void onError(AdFailure error) {
		super.onError(error);
		if (listener != null) {
			listener.onLoaded(null, error);
			listener = null;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (listener != null) {
			listener = null;
		}
	}

	LoadCallback listener;

}
