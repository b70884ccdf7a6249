/*
 * Computes MD5 digests as lower-case hex. fileMd5 streams a file through the digest in 8 KB
 * blocks, md5 hashes a byte array, and toHex turns the 16 digest bytes into 32 hex characters.
 * digestFile, getFileMd5 and computeMd5 all delegate to fileMd5.
 */
package com.cyroza.engine.util.hash;

import com.cyroza.engine.util.IoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 digests of files and strings; null when the file cannot be read.
 */
public class HashUtils {

    public static String fileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException e) {
            // A missing or unreadable file gives null instead of an exception, so callers must
            // check for null before comparing digests.
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String digestFile(String path) {
        return fileMd5(path);
    }

    public static String getFileMd5(String path) {
        return fileMd5(path);
    }

    public static String computeMd5(String path) {
        return fileMd5(path);
    }

    public static String md5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives its high nibble and then its low one, each masked to 0-15 so
            // negative bytes are not sign-extended. For example, byte -1 (0xff) becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
