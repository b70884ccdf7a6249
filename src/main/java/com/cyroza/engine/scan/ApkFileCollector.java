/*
 * Turns a list of paths into scan items: each existing directory is walked recursively for files
 * whose names end in ".apk", and each existing plain file whose path ends in ".apk" is taken as it
 * is. Paths that do not exist, and files with other endings, are skipped without any error. Each
 * resulting ScanItem carries only its path, and its package name and other details are left for
 * later steps such as PackageResolver.completeInfo.
 */
package com.cyroza.engine.scan;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 从apk文件收集扫描项
 */
public final class ApkFileCollector implements AppSource {

    private final List paths;

    public ApkFileCollector(List filenames) {
        this.paths = filenames;
    }

    /**
     * Walks the tree recursively. The filter admits subdirectories so they can be descended into,
     * and admits files only by their ".apk" ending. A null from listFiles, as for an unreadable
     * directory, gives an empty list rather than an exception.
     */
    private static List listApkFiles(File directory) {
        File[] files = directory.listFiles(new ApkFileFilter((byte) 0));
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        } else {
            List result = new ArrayList();
            int length = files.length;
            for (int i = 0; i < length; i++) {
                File file = files[i];
                if (file.isFile()) {
                    result.add(file.getAbsolutePath());
                } else if (file.isDirectory()) {
                    result.addAll(listApkFiles(file));
                }
            }
            return result;
        }
    }

    @Override
    public List collect() {
        // A null or empty path list yields the immutable Collections.emptyList, so callers must
        // not try to add to what is returned.
        if (paths == null || paths.isEmpty()) {
            return Collections.emptyList();
        }

        List result = new ArrayList();
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            File f = new File(path);
            if (!f.exists()) {
                continue;
            }
            // A directory is expanded through listApkFiles, while a plain file must itself end in
            // ".apk". The suffix test is case-sensitive, so "Game.APK" is skipped both here and by
            // the directory filter.
            if (f.isDirectory()) {
                Iterator it2 = listApkFiles(f).iterator();
                while (it2.hasNext()) {
                    String subpath = (String) it2.next();
                    ScanItem item = new ScanItem();
                    item.setPath(subpath);
                    result.add(item);
                }
            } else if (f.isFile() && path.endsWith(".apk")) {
                ScanItem item = new ScanItem();
                item.setPath(path);
                result.add(item);
            }
        }
        return result;
    }
}
