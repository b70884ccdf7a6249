package com.cyroza.engine.scan;

import android.text.TextUtils;

/** Accepts every item except those of the given package (the app itself). */
public final class PackageNameFilter implements ItemFilter {

    private final String packageName;

    public PackageNameFilter(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean accept(ScanItem item) {
        // TextUtils.equals treats two nulls as equal, so a null package name excludes the items
        // that have none.
        return !TextUtils.equals(packageName, item.getPackageName());
    }
}
