package com.cyroza.engine.scan;

import android.text.TextUtils;

import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One file or installed app to scan. Named extras carry further data, e.g. "appName", "md5",
 * "certMd5", "scanHash", "engineVer", "siglibVer" and "modifyTime".
 */
public class ScanItem {

    private String path;
    private String packageName;
    private String key;
    private String signature;
    private String fastHash;
    private boolean installed;
    private final Map<String, String> extras = new HashMap<String, String>();

    /**
     * The identity of a file version: MD5 of the path, the length and the modification time
     * (hex); null for a null path.
     */
    public static String computeKey(String path) {
        if (path == null) {
            return null;
        }
        // A missing file has length and time 0, so it still gets a key. E.g. length 4096 adds
        // "1000" to the path before hashing.
        File f = new File(path);
        return HashUtils.md5((path + Long.toHexString(f.length()) + Long.toHexString(f.lastModified())).getBytes());
    }

    public static String keyOf(String path) {
        return computeKey(path);
    }

    public static String computeSignature(String path) {
        return computeKey(path);
    }

    public final String getPath() { return path; }
    public final void setPath(String path) { this.path = path; }
    public final String getPackageName() { return packageName; }
    public final void setPackageName(String packageName) { this.packageName = packageName; }
    public final String getKey() { return key; }
    public final void setKey(String key) { this.key = key; }

    /** The key of the file version when none was set. */
    public final String getSignature() {
        // The order is explicit signature, then key, then a key computed from the file on each
        // call. The computed key is never stored, so it follows later changes to the file.
        return signature != null ? signature : (key != null ? key : computeKey(path));
    }

    public final void setSignature(String signature) { this.signature = signature; }

    public final String getFastHash() {
        // An empty fast hash counts as unset and falls back like a null one.
        return !TextUtils.isEmpty(fastHash) ? fastHash : getSignature();
    }

    public final void setFastHash(String fastHash) { this.fastHash = fastHash; }
    public final String getMd5() { return getExtra("md5"); }
    public final void setMd5(String md5) { putExtra("md5", md5); }
    public final String getExtra(String name) { return extras.get(name); }
    public final void putExtra(String name, String value) { extras.put(name, value); }
    public final String getProperty(String name) { return getExtra(name); }
    public final String getString(String name) { return getExtra(name); }

    /** The extra as a number, 0 when absent or not a number. */
    public final long getLong(String name) {
        try {
            // Long.parseLong also throws NumberFormatException on null, so a missing extra gives 0
            // as well.
            return Long.parseLong(getExtra(name));
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** What identifies the item in a cloud request: its MD5. */
    public final String getRequestData() { return getMd5(); }
    public final String getName() { return packageName; }

    /** The app name when known, else the package name. */
    public final String getLabel() {
        String name = getExtra("appName");
        return TextUtils.isEmpty(name) ? packageName : name;
    }

    public final void markInstalled() { installed = true; }
    public final boolean isInstalled() { return installed; }
    public final boolean isInstalledApp() { return installed; }

    final void copyFrom(ScanItem other) {
        path = other.path;
        packageName = other.packageName;
        key = other.key;
        signature = other.signature;
        fastHash = other.fastHash;
        installed = other.installed;
        // Extras are merged into this item's own map. Names the other item lacks keep their values
        // here, and later changes to either map do not reach the other.
        extras.putAll(other.extras);
    }
}
