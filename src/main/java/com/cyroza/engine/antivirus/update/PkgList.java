package com.cyroza.engine.antivirus.update;

import com.cyroza.engine.antivirus.pkg.error.PkgFormatException;
import com.cyroza.engine.antivirus.update.exception.UpdateFileException;

/**
 * An update list as the update server sends it, in properties form:
 * <pre>
 * latest=0          1 when the installed files are current
 * version=20261201  version of the package
 * url=http://...    where to download the package
 * md5=...           hex MD5 of the package
 * size=1234         optional byte count
 * type=full         optional package type
 * pkgs=...          optional text kept as the installed rule-package record
 * </pre>
 */
public class PkgList extends java.util.Properties {

    /**
     * True when the list says the installed files are current; otherwise url and md5 must be
     * present or PkgFormatException is thrown.
     */
    public final boolean isUpToDate() throws UpdateFileException {
        // A list without "latest" counts as not current.
        String latest = getProperty("latest", "0").trim();
        // Accepts "1" or "true" in any case after trimming, e.g. " TRUE ".
        if ("1".equals(latest) || "true".equalsIgnoreCase(latest)) {
            return true;
        }
        // url and md5 are required only when the list is not current.
        if (isBlank(getUrl())) {
            throw new PkgFormatException("update list without url");
        }
        if (isBlank(getMd5())) {
            throw new PkgFormatException("update list without md5");
        }
        return false;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public final String getUrl() {
        return trimmed("url");
    }

    public final String getMd5() {
        return trimmed("md5");
    }

    /**
     * The same value as getMd5.
     */
    public final String getChecksum() {
        return getMd5();
    }

    public final String getVersion() {
        return trimmed("version");
    }

    public final String getType() {
        return trimmed("type");
    }

    /** -1 when absent or not a number. */
    public final long getSize() {
        // Example: " 1234 " gives 1234 after trimming. A missing entry (null) or text that is not
        // a number gives -1.
        try {
            return Long.parseLong(trimmed("size"));
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    private String trimmed(String key) {
        String v = getProperty(key);
        // Properties.load keeps trailing spaces in a value, so every getter trims them.
        return v == null ? null : v.trim();
    }
}
