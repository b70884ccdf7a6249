/*
 * Single-method hook that takes an app and scan options and returns an AvAppInfo.
 */
package com.cyroza.engine.antivirus;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.security.AVLScanOption;

/**
 * 扫描任务参数过滤器
 */
public interface ScanOptionFilter {
	AvAppInfo filter(AvAppInfo appInfo, AVLScanOption options);
}
