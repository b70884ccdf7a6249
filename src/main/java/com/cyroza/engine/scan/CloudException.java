package com.cyroza.engine.scan;

/** A cloud scan request that failed (network, status or answer). */
public final class CloudException extends Exception {

    /**
     * The cause is null for a bad status, otherwise it is the IO, JSON or runtime error.
     */
    public CloudException(String message, Throwable cause) {
        super(message, cause);
    }
}
