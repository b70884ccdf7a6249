/*
 * Accepts a scan item only when a PackageNameFilter built from this app's own package name accepts
 * it and a FileSizeFilter accepts it afterwards; the size check is never run for items the first
 * filter rejects.
 */
package com.cyroza.engine.scan;

import android.content.Context;

public final class PackageAwareFilter implements ItemFilter {

    private final PackageNameFilter packageFilter;
    private final FileSizeFilter fallbackFilter = new FileSizeFilter();

    public PackageAwareFilter(Context context) {
        String pkg = context.getPackageName();
        this.packageFilter = new PackageNameFilter(pkg);
    }

    @Override
    public boolean accept(ScanItem item) {
        if (packageFilter.accept(item)) {
            return fallbackFilter.accept(item);
        }
        return false;
    }
}
