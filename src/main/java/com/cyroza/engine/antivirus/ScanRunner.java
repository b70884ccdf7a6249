/*
 * Contract for running a scan over all apps or over a path list with a callback, filter and
 * options, and for reporting pending work.
 */
package com.cyroza.engine.antivirus;

import com.cyroza.engine.security.AVLScanOption;

import java.util.List;

/**
 * 扫描器接口，由扫描器执行实现
 */
public interface ScanRunner {

	int scanAll(ScanCallback callback, ScanFilter filter, AVLScanOption scanOption, int delay);

	int scanList(ScanCallback callback, ScanFilter filter, AVLScanOption scanOption,
				 List<String> path, int api);

	int getPendingCount();
}
