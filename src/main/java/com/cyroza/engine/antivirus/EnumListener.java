/*
 * Receives enumerated packages, files and totals, and signals cancellation to AppEnumerator.
 */
package com.cyroza.engine.antivirus;

import android.content.pm.PackageInfo;

public interface EnumListener {

	void onPackage(PackageInfo pkg);

	void onFile(String path);

	void onTotal(int total);

	boolean isCancelled();
}
