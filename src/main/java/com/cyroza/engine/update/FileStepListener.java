/*
 * Turns download fractions into whole steps out of a caller-given total and advances the updater
 * by the new steps only.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.net.DownloadProgressListener;

final class FileStepListener implements DownloadProgressListener {

	final int totalStep;
	private int _progress = 0;
	final UrlUpdater _engine;
	

	FileStepListener(UrlUpdater engine, int step) {
		this._engine = engine;
		this.totalStep = step;
	}
	
	@Override
	public final void onProgress(float fraction) {
		// With 5 steps, 0.5 truncates to 2. A falling fraction advances nothing but lowers the
		// stored step, so later gains are counted from the lower value.
		int progress = (int)(this.totalStep * fraction);
		int delta = progress - this._progress;
		if (delta > 0) {
			this._engine.advanceProgress(delta);
		}
		this._progress = progress;
	}
	
}
