/*
 * Translates ScanCallback events into calls on an AVLScanListener, and also tells ScanMonitor when
 * a scan starts, finishes or is stopped. Each listener call is skipped when the listener is null,
 * but the monitor is still notified in that case.
 */
package com.cyroza.engine.antivirus;

import android.text.TextUtils;

import com.cyroza.engine.AVLScanListener;
import com.cyroza.engine.content.AvAppInfo;

public final class AppInfoScanListenerAdapter extends ScanCallback{
	
	private AVLScanListener listener;
	
	public AppInfoScanListenerAdapter(AVLScanListener l){
		this.listener = l;
	}

	@Override
	public final void onStart() {
		com.cyroza.engine.security.ScanMonitor.getInstance().onScanStart();
		if(listener != null)
			listener.scanStart();
	}

	@Override
	public final void onProgress(int total) {
		if(listener != null)
			listener.scanCount(total);
	}

	@Override
	public final void onAppScanned(AvAppInfo info) {
		if(listener != null){
			String appName = info.getAppName();
			// Shows the package name instead when the app label is null or empty.
			if(TextUtils.isEmpty(appName))
				listener.scanSingleIng(info.getPackageName());
			else
				listener.scanSingleIng(appName);
			//adapter new callback
			listener.scanSingleIngEx(info.getPath(), info.getPackageName());
		}
	}

	@Override
	public final void onFinished() {
		com.cyroza.engine.security.ScanMonitor.getInstance().onScanEnd();
		if(listener != null)
			listener.scanFinished();
	}

	@Override
	public final void onAppDetected(AvAppInfo info) {
		if(listener != null){
			// Only a null name falls back to the package name here. An empty name is passed on as
			// is, unlike in onAppScanned.
			String appName = info.getAppName() == null ? info.getPackageName() : info.getAppName();
			// Holds the package name, which is passed as the last argument of scanSingleEndEx.
			String path = info.getPackageName();
			listener.scanSingleEnd(info.getResultCode(), 
					info.getResultName(),
					info.getPath(), appName, info.getMd5());
			//adapter new callback
			listener.scanSingleEndEx(info.getResultCode(), 
					info.getResultName(), 
					info.getPath(), appName, info.getMd5(), path);
		}
	}

	@Override
	public final void onStopped() {
		com.cyroza.engine.security.ScanMonitor.getInstance().onScanEnd();
		if(listener != null)
			listener.scanStop();
	}

	@Override
	public final void onAborted() {
		if(listener != null)
			listener.onCrash();
	}

}
