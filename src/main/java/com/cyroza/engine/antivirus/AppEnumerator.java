/*
 * Lists installed packages through the PackageManager and counts APK files under given paths,
 * handing each item to an optional EnumListener. isCancelled() is polled before each item, and
 * cancellation returns the count gathered so far. setListener() and setFilterFlags() take effect
 * only for count calls made after them, because the fields are read at call time.
 */
package com.cyroza.engine.antivirus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppEnumerator {

	private EnumListener listener = null;

	private PackageManager packageManager;

	private int filterFlags = 0;

	public AppEnumerator(Context context) {
		packageManager = context.getPackageManager();
	}

	/**
	 * Counts the files the filter accepts under path and recurses into each accepted subdirectory,
	 * calling onFile() once per counted file. A path that is itself a file is counted without
	 * consulting the filter. A missing path, or a directory whose listFiles() returns null, adds
	 * 0.
	 */
	private int countFilesRecursive(String path, FileFilter filter) {
		int count = 0;
		File dir = new File(path);
		do {
			if (!dir.exists()) {
				break;
			}
			if (dir.isDirectory()) {
				File[] files = dir.listFiles(filter);
				if (null == files) {
					break;
				}
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.isFile()) {
						if (listener != null) {
							if (listener.isCancelled()) {
								return count;
							} else {
								listener.onFile(file.getAbsolutePath());
							}
						}
						count++;
					} else if (file.isDirectory()) {
						count += countFilesRecursive(file.getAbsolutePath(),
								filter);
					}
				}
			} else if (dir.isFile()) {
				if (listener != null) {
					if (listener.isCancelled()) {
						return count;
					} else {
						listener.onFile(dir.getAbsolutePath());
					}
				}
				count++;
			}
		} while (false);
		return count;
	}

	private List listInstalledPackages() {
		List<PackageInfo> packages = null;
		try {
			packages = packageManager.getInstalledPackages(0);
		} catch (RuntimeException e) {
			e.printStackTrace();
			packages = null;
		}

		// A failed or empty query still reports a total of 0 before returning an empty, mutable
		// list.
		if ((packages == null) || packages.isEmpty()) {
			if (listener != null) {
				listener.onTotal(0);
			}
			return new ArrayList<PackageInfo>();
		} else {
			StringBuilder sb = new StringBuilder("getInstallPackages: ");
			sb.append(packages.size());
		}

		if ((listener != null) && listener.isCancelled()) {
			return Collections.emptyList();
		}
		List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
		for (PackageInfo pkg : packages) {
			if ((listener != null) && (listener.isCancelled())) {
				return installedPackages;
			}
			ApplicationInfo appInfo = pkg.applicationInfo;
			// filterFlags 0 keeps every package. Any value with bit 1 set drops packages whose
			// ApplicationInfo flags have bit 1 (FLAG_SYSTEM) set. Any other nonzero value keeps
			// every package. For example, flags 3 drops system apps and flags 2 keeps them all.
			if (filterFlags == 0) {
				installedPackages.add(pkg);
				continue;
			}

			if (filterFlags == 1) {
				if ((appInfo.flags & 1) > 0) {
					continue;
				}
				installedPackages.add(pkg);
			} else if ((filterFlags & 1) > 0) {
				if ((appInfo.flags & 1) > 0) {
					continue;
				}
				installedPackages.add(pkg);
			} else {
				installedPackages.add(pkg);
			}
		}

		if (listener != null) {
			listener.onTotal(installedPackages.size());
		}

		return installedPackages;
	}

	/**
	 * With a listener set, each package goes to onPackage(), and the result counts only those
	 * delivered before cancellation. onTotal() has already received the full filtered size from
	 * listInstalledPackages().
	 */
	public final int countInstalledApps() {
		List pkgs = listInstalledPackages();
		int count = pkgs.size();
		if (listener != null) {
			count = 0;
			Iterator iterator = pkgs.iterator();
			while (iterator.hasNext()) {
				PackageInfo pkg = (PackageInfo) iterator.next();
				if (listener.isCancelled()) {
					break;
				} else {
					listener.onPackage(pkg);
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * One ApkFileFilter serves every path and per-path counts are summed. A path listed twice is
	 * counted twice, and cancellation seen between paths returns the partial sum.
	 */
	public final int countPaths(List<String> paths) {
		if ((paths == null) || paths.isEmpty()
				|| ((listener != null) && listener.isCancelled())) {
			return 0;
		}
		FileFilter filter = new ApkFileFilter(this, (byte) 0);
		int total = 0;
		for (String path : paths) {
			if ((listener != null) && (listener.isCancelled())) {
				return total;
			}
			int count = countFilesRecursive(path, filter);
			total += count;
		}
		return total;
	}

	public final void setFilterFlags(int flags) {
		this.filterFlags = flags;
	}

	public final void setListener(EnumListener listener) {
		this.listener = listener;
	}

}
