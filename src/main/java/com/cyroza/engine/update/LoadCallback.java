/*
 * Relays update events from a worker thread to the main thread: each post method queues a message
 * on a Handler bound to the main looper, and handleMessage dispatches it to the matching abstract
 * method. Once a result or step message is handled, later progress messages are ignored.
 */
package com.cyroza.engine.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 引擎更新结果的返回类.
 *
 */
public abstract class LoadCallback implements Handler.Callback {
	/**
	 * 主线程内的消息处理器.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * 收到结果或状态后不再回调进度.
	 */
	private boolean paused = false;
	
	
	/**
	 * 在主线程触发onFinished回调.
	 */
	public final void postFinish() {
		handler.sendEmptyMessage(0);
	}

	
	/**
	 * 引擎更新进度提交.
	 * @param percent [0, 100]
	 */
	public final void postProgress(final int percent) {
		Message msg = handler.obtainMessage(1);
		msg.arg1 = percent;
		handler.sendMessage(msg);
	}
	
	
	/**
	 * 引擎更新被取消时的结果.
	 * @param result TRUE:已回退，并丢弃未处理的进度
	 * 				FALSE:提交后才被取消
	 */
	public final void postResult(final boolean result) {
		Message msg = handler.obtainMessage(2);
		if (result) {
			// On rollback, progress messages still queued are removed so none arrives after the
			// result.
			handler.removeMessages(1);
			msg.arg1 = 1;
		} else {
			msg.arg1 = 0;
		}
		handler.sendMessage(msg);
	}
	
	
	public abstract void onFinished();
	
	
	/**
	 * 引擎更新中间出现的状况提示.
	 * @param status 更新实际提示的状态
	 */
	public final void postStep(final int status) {
		Message msg = handler.obtainMessage(3, status, 0);
		handler.sendMessage(msg);
	}
	
	
	public abstract void onResult(boolean result);
	
	public abstract void onProgress(int percent);
	
	public abstract void onStep(int arg);
	
	
	@Override
	public final boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			onFinished();
			break;
		case 1:
			if (!paused) {
				onProgress(msg.arg1);
			}
			break;
		case 2:
			// paused is never reset, so after the first result or step this callback shows no more
			// progress.
			paused = true;
			if (msg.arg1 == 1) {
				onResult(true);
			} else {
				onResult(false);
			}
			break;
		case 3:
			paused = true;
			onStep(msg.arg1);
			break;
		}
		return true;
	}
}
