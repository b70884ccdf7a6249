package com.cyroza.engine;

/**
 * 引擎能力切换监听回调接口
 */
public interface AVLAbilitySwitchListener {

	/**
	 * 能力切换任务开始
	 */
	void onStart();

	/**
	 * 能力切换任务进度检测
	 * @param progress 进度
	 */
	void onProgressUpdate(int progress);

	/**
	 * 通知能力切换任务完成
	 * @param errorNum 错误代码
	 */
	void onFinish(int errorNum);

	/**
	 * 通知能力切换任务取消
	 * @param isTimeout 是否超时自动取消
	 */
	void onCancel(boolean isTimeout);

}
