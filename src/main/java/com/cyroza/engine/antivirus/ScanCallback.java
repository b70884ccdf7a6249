/*
 * Maps each message's what code to a callback: 1 start, 2 progress from arg1, 3 app scanned, 4 app
 * detected, 5 finished, 6 stopped, 7 aborted. For codes 3 and 4, obj is cast to AvAppInfo and may
 * be null.
 */
package com.cyroza.engine.antivirus;

import android.os.Handler;
import android.os.Message;

import com.cyroza.engine.content.AvAppInfo;

/**
 * 扫描回调，子类处理各类扫描消息
 */
public abstract class ScanCallback implements Handler.Callback {

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 1:
				onStart();
				break;

			case 2:
				onProgress(message.arg1);
				break;

			case 3:
				if (message.obj != null) {
					onAppScanned((AvAppInfo) message.obj);
				} else {
					onAppScanned(null);
				}
				break;

			case 4:
				if (message.obj != null) {
					onAppDetected((AvAppInfo) message.obj);
				} else {
					onAppDetected(null);
				}
				break;

			case 5:
				int suspicious = message.arg1;
				onFinished();
				break;

			case 6:
				onStopped();
				break;

			case 7: //终止扫描
				onAborted();
				break;

			default:
				break;
		}
		// Returning true marks every message as handled, unknown codes included.
		return true;
	}

	public abstract void onStart();

	public abstract void onProgress(int total);

	public abstract void onAppScanned(AvAppInfo app);

	public abstract void onFinished();

	public abstract void onAppDetected(AvAppInfo app);

	public abstract void onStopped();

	public abstract void onAborted();
}
