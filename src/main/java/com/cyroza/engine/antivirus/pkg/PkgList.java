package com.cyroza.engine.antivirus.pkg;

import com.cyroza.engine.antivirus.pkg.error.PkgListException;
import com.cyroza.engine.antivirus.update.exception.UpdateFileException;

/**
 * The update list (antivirus.update.PkgList) as the rule-package and URL updaters read it.
 */
public final class PkgList extends com.cyroza.engine.antivirus.update.PkgList {

    /**
     * Turns an UpdateFileException (e.g. a missing url or md5) into the PkgListException the
     * rule-package updaters catch.
     */
    public final boolean isLatest() throws PkgListException {
        try {
            return isUpToDate();
        } catch (UpdateFileException e) {
            throw new PkgListException(e.getMessage(), e);
        }
    }

    /** The version as a number, 0 when it is not one. */
    public final long getVersionCode() {
        try {
            // Example: "20261201" gives 20261201. "abc", or no version (null), gives 0.
            return Long.parseLong(getVersion());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The "pkgs" entry, or null. */
    public final String getPkgsContent() {
        return getProperty("pkgs");
    }
}
