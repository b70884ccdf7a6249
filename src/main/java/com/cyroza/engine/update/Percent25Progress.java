/*
 * Turns a cur/total report into a share of 25 progress points and forwards only the increase since
 * the previous report to the loader.
 */
package com.cyroza.engine.update;

/**
 * 百分之二十五的进度提交器.
 * 
 */
final class Percent25Progress implements ProgressListener {
	/**
	 * 外部引用.
	 */
	final EngineLoader outer;
	/**
	 * 上次提交时的百分比.
	 */
	private int lastPercent;
	
	
	Percent25Progress(final EngineLoader outer) {
		this.outer = outer;
		lastPercent = 0;
	}

	
	@Override
	public void onProgress(final int cur, final int total) {
		final int scale = 25;
		int absp = (scale * cur / total);
		int step = absp - lastPercent;
		lastPercent = absp;
		outer.advanceProgress(step);
	}
}
