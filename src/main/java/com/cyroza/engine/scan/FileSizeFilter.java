/*
 * Item filter that asks the shared FileIndex whether an item's package name matches the current
 * length of the file at the item's path.
 */
package com.cyroza.engine.scan;

import com.cyroza.engine.index.FileIndex;

import java.io.File;

/**
 * file size filter
 *
 */
public final class FileSizeFilter implements ItemFilter {

    FileIndex fileChecker;

    public FileSizeFilter() {
        this.fileChecker = FileIndex.getInstance();
    }

    @Override
    public boolean accept(ScanItem item) {
        File file = new File(item.getPath());
        return fileChecker.matches(item.getPackageName(), file.length());
    }
}
