/*
 * Accepts directories and any file whose name ends in ".apk" (case-sensitive), so a directory
 * listing yields both subfolders to recurse into and candidate packages.
 */
package com.cyroza.engine.scan;

import java.io.File;
import java.io.FileFilter;

final class ApkFileFilter implements FileFilter {

    private ApkFileFilter() {
    }

    ApkFileFilter(byte unused) {
        this();
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() ? true : file.getName().endsWith(".apk");
    }
}
