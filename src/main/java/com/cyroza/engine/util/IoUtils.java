package com.cyroza.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Reads the whole stream into memory and leaves it open. An unknown charset name throws
     * UnsupportedEncodingException.
     */
    public static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(charset);
    }

    /**
     * Ignores null and swallows close errors, so it suits finally blocks.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies to the end of the input and flushes; closes neither stream. Returns the byte count.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            // The total is a long, so a stream over 2 GB is still counted correctly.
            total += n;
        }
        out.flush();
        return total;
    }

    /**
     * Writes the stream into the file, replacing it; the input stays open.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // Truncates an existing file or creates a new one. The parent directory must already
        // exist.
        FileOutputStream out = new FileOutputStream(target);
        try {
            copy(in, out);
        } finally {
            closeQuietly(out);
        }
    }

    public static void copyToFile(InputStream in, File target) throws IOException {
        copy(in, target);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        // Children go first, because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null on an I/O error. The directory is then left and its delete
            // fails.
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Also false when the file does not exist.
        return file.delete();
    }

    public static boolean deleteRecursively(File file) {
        return delete(file);
    }
}
