/*
 * Maps a cur/total report onto 10 progress points and passes the rise over the previous report to
 * the loader; e.g. 3 of 10 after 2 of 10 adds 1.
 */
package com.cyroza.engine.update;

/**
 * 可缩放的进度提交器.
 * 
 */
final class ScaledProgress implements ProgressListener {
	/**
	 * 外部引用.
	 */
	final EngineLoader outer;
	/**
	 * 百分比.
	 */
	final int scale;
	/**
	 * 上次提交时的百分比.
	 */
	private int lastPercent;
	
	
	ScaledProgress(final EngineLoader outer) {
		this.outer = outer;
		this.scale = 10;
		lastPercent = 0;
	}

	
	@Override
	public void onProgress(final int cur, final int total) {
		int absp = (scale * cur / total);
		int step = absp - lastPercent;
		lastPercent = absp;
		outer.advanceProgress(step);
	}
}
