/*
 * Contract for driving a scan: building app info per package or archive path, posting progress and
 * results to a callback, and consulting a result filter.
 */
package com.cyroza.engine.antivirus;

import android.content.pm.PackageInfo;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.security.AVLScanOption;

public interface ScanControl {

	AvAppInfo scan(AVLScanOption options, PackageInfo pkgInfo, String path);

	void notifyProgress(int progress);

	void finish(int result);

	void start();

	void stop();

	void setCallback(ScanCallback callback);

	void setFilter(ScanFilter filter);

	void reportFound(AvAppInfo appInfo);

	void setMinInterval(long minIntervalMs);
}
