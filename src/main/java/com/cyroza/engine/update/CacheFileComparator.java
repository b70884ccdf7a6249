package com.cyroza.engine.update;

import java.io.File;
import java.util.Comparator;

/** Orders cache files oldest first, so pruning removes the oldest. */
final class CacheFileComparator implements Comparator<File> {

    final EngineLoader owner;

    CacheFileComparator(EngineLoader owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(File a, File b) {
        long x = a.lastModified();
        long y = b.lastModified();
        // Compares instead of subtracting, since casting the long difference to int could flip its
        // sign. A missing file has time 0 and sorts first.
        return x < y ? -1 : (x == y ? 0 : 1);
    }
}
