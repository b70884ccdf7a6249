package com.cyroza.engine.index;

import com.cyroza.engine.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The index of apps the local rules cover, read from the rule packages ("*.pkg") that the
 * package-filter update installs. Each line is "packageName" or "packageName size". An app
 * matches when its package is listed with no size or with its size. While no rule package is
 * installed the index is empty and every app matches.
 */
public final class FileIndex {

    private static final FileIndex INSTANCE = new FileIndex();

    /**
     * volatile and swapped whole by load(), so matches() sees the old or the new index, never a
     * half-built map.
     */
    private volatile Map<String, Set<Long>> entries = new HashMap<String, Set<Long>>();

    public static FileIndex getInstance() {
        return INSTANCE;
    }

    /** Replaces the index with the rule packages in dir. */
    public final void load(File dir) {
        Map<String, Set<Long>> map = new HashMap<String, Set<Long>>();
        // A null or unlistable dir gives an empty index, and so every app matches.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".pkg")) {
                    read(f, map);
                }
            }
        }
        entries = map;
    }

    private static void read(File f, Map<String, Set<Long>> map) {
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(f));
            String line;
            while ((line = r.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // A blank line splits to one empty part. It is skipped, like '#' lines.
                if (parts[0].length() == 0 || parts[0].startsWith("#")) {
                    continue;
                }
                // Lines for one package merge: "a" plus "a 10" matches only size 10, because the
                // set is no longer empty.
                Set<Long> sizes = map.get(parts[0]);
                if (sizes == null) {
                    sizes = new HashSet<Long>();
                    map.put(parts[0], sizes);
                }
                // A size that doesn't parse is dropped. If the package has no other size, it then
                // matches any size.
                if (parts.length > 1) {
                    try {
                        sizes.add(Long.parseLong(parts[1]));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(r);
        }
    }

    public final boolean matches(String packageName, long size) {
        // The field is read once so the empty check and the lookup use the same map.
        Map<String, Set<Long>> map = entries;
        if (map.isEmpty()) {
            return true;
        }
        Set<Long> sizes = packageName == null ? null : map.get(packageName);
        return sizes != null && (sizes.isEmpty() || sizes.contains(size));
    }
}
