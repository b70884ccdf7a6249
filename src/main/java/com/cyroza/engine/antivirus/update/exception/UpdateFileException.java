package com.cyroza.engine.antivirus.update.exception;

import java.io.IOException;

/** An update list or file that cannot be used. */
public class UpdateFileException extends IOException {

    /**
     * An IOException, so code that catches IOException also catches update-list failures.
     */
    public UpdateFileException(String message) {
        super(message);
    }
}
