/*
 * Accepts directories and files whose names end in ".apk", so a recursive walk can enter folders
 * but counts only packages.
 */
package com.cyroza.engine.antivirus;

import java.io.File;
import java.io.FileFilter;

final class ApkFileFilter implements FileFilter {

	final AppEnumerator owner;

	@Override
	public final boolean accept(File file) {
		// Directories must pass so the walk can descend into them.
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		if (name.endsWith(".apk")) {
			return true;
		}
		return false;
	}

	private ApkFileFilter(AppEnumerator enumerator) {
		owner = enumerator;
	}

	ApkFileFilter(AppEnumerator enumerator, byte marker) {
		this(enumerator);
	}
}
