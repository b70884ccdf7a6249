/*
 * Turns download fractions into whole steps out of 8 and advances the updater only by the steps
 * newly gained.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.net.DownloadProgressListener;

final class DatabaseStepListener implements DownloadProgressListener {

	final UrlUpdater _engine;
	final int totalStep = 8;
	private int _progress = 0;

	DatabaseStepListener(UrlUpdater engine) {
		this._engine = engine;
	}

	@Override
	public final void onProgress(float fraction) {
		// A fraction of 0.3 gives step 2 and advances 2, and a later 0.5 gives step 4 and advances
		// another 2.
		int progress = (int) (this.totalStep * fraction);
		int delta = progress - this._progress;
		if (delta > 0) {
			this._engine.advanceProgress(delta);
		}
		this._progress = progress;
	}
	
}
