package com.cyroza.engine.antivirus.pkg.error;

/** The rule-package list cannot be used. */
public final class PkgListException extends Exception {

    /**
     * The cause keeps the original update-list exception.
     */
    public PkgListException(String message, Throwable cause) {
        super(message, cause);
    }
}
