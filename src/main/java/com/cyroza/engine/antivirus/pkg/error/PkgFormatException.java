package com.cyroza.engine.antivirus.pkg.error;

import com.cyroza.engine.antivirus.update.exception.UpdateFileException;

/** An update list lacking a required entry. */
public final class PkgFormatException extends UpdateFileException {

    /**
     * Thrown by isUpToDate when url or md5 is missing.
     */
    public PkgFormatException(String message) {
        super(message);
    }
}
