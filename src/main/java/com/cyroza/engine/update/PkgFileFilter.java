package com.cyroza.engine.update;

import java.io.File;
import java.io.FileFilter;

/** Selects the installed rule packages ("*.pkg" files) of a PkgUpdater. */
final class PkgFileFilter implements FileFilter {

    final PkgUpdater owner;

    PkgFileFilter(PkgUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        // Directories named "*.pkg" are skipped, and the suffix match is case-sensitive, so
        // "a.PKG" is not taken.
        return file.isFile() && file.getName().endsWith(".pkg");
    }
}
