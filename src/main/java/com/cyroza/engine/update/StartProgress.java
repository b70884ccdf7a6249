/*
 * Maps a cur/total report onto the first 10 progress points and passes the rise over the previous
 * report to the loader; e.g. 1 of 2 adds 5.
 */
package com.cyroza.engine.update;

/**
 * 启动更新的时候进度提交器，
 * 占有10%的进度。
 * 
 */
final class StartProgress implements ProgressListener {
	/**
	 * 外部引用.
	 */
	final EngineLoader outer;
	/**
	 * 上次提交时的百分比.
	 */
	private int lastPercent;
	
	
	StartProgress(final EngineLoader outer) {
		this.outer = outer;
		lastPercent = 0;
	}

	
	@Override
	public void onProgress(final int cur, final int total) {
		final int scale = 10;
		int absp = (scale * cur / total);
		int step = absp - lastPercent;
		lastPercent = absp;
		outer.advanceProgress(step);
	}
}
