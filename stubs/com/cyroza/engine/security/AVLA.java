package com.cyroza.engine.security;

import android.os.Build;

import com.cyroza.engine.util.hash.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the native engine library libavla.so (its JNI bridge), which cannot be had.
 * It keeps the members the engine calls. Verdicts come from the signature files an update
 * installs under the engine's data directory: every "avl/android/**.avl" file holds lines
 * "<md5 of the APK file> <virus name>" ('#' starts a comment), and "avl/conf/avllib.conf" holds
 * the signature library version. With no signature files nothing is detected.
 * checkKey() is the licence check; this stand-in has no licence and always refuses (0).
 */
public final class AVLA {

    private static final AVLA INSTANCE = new AVLA();

    /** The engine version of this stand-in library. */
    private static final String ENGINE_VERSION = "2.0.0";

    private volatile Map<String, String> signatures = new HashMap<String, String>();
    private volatile String sigLibVersion = "0";

    private AVLA() {
    }

    public static AVLA getInstance() {
        return INSTANCE;
    }

    /**
     * Loads (or reloads after an update) the signatures installed under the data directory.
     */
    public final synchronized void init(String dataDir) {
        Map<String, String> sigs = new HashMap<String, String>();
        loadSignatures(new File(dataDir, "avl/android"), sigs);
        signatures = sigs;
        String version = readFirstLine(new File(dataDir, "avl/conf/avllib.conf"));
        sigLibVersion = version == null || version.isEmpty() ? "0" : version;
    }

    /** Licence check: a positive value would mean licensed. The stand-in never is. */
    public final int checkKey() {
        return 0;
    }

    public final String getCpuPlatform() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null) {
            return abis[0];
        }
        return Build.CPU_ABI == null ? "armeabi-v7a" : Build.CPU_ABI;
    }

    /**
     * Hex MD5 of the UTF-8 text; length 16 gives the middle 16 characters of the 32.
     */
    public final String getStringMD5(String text, int length) {
        try {
            String hex = HashUtils.md5(text.getBytes("UTF-8"));
            return hex == null || length != 16 ? hex : hex.substring(8, 24);
        } catch (IOException e) {
            return null;
        }
    }

    public final String getSigLibVersion() {
        return sigLibVersion;
    }

    public final String getEngineVersion() {
        return ENGINE_VERSION;
    }

    /**
     * The virus name for the file, or null when clean or unreadable.
     */
    public final String scanFile(String path) {
        String md5 = HashUtils.fileMd5(path);
        return md5 == null ? null : signatures.get(md5);
    }

    private static void loadSignatures(File dir, Map<String, String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                loadSignatures(f, out);
            } else if (f.getName().endsWith(".avl")) {
                BufferedReader r = null;
                try {
                    r = new BufferedReader(new FileReader(f));
                    String line;
                    while ((line = r.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] parts = line.split("\\s+", 2);
                        if (parts.length == 2) {
                            out.put(parts[0].toLowerCase(), parts[1].trim());
                        }
                    }
                } catch (IOException ignored) {
                } finally {
                    close(r);
                }
            }
        }
    }

    private static String readFirstLine(File f) {
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(f));
            String line = r.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            close(r);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
