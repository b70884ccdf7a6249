/*
 * File helpers built on IoUtils: copy streams a regular file into another file, and deleteDir
 * removes a path along with everything under it.
 */
package com.cyroza.engine.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns false when the source is missing or the copy fails.
     */
    public static boolean copy(File from, File to) {
        // A directory or a missing source fails here, before the target file is opened, created or
        // truncated.
        if (!from.isFile()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(from);
            IoUtils.copy(in, to);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean deleteDir(String path) {
        return IoUtils.delete(new File(path));
    }
}
