package com.cyroza.engine.antivirus.update;

/**
 * What an update check found: for the engine and for the virus (signature) library, whether the
 * server offers a version other than the installed one, and that version.
 */
public final class UpdateCheckResult {

    /**
     * True only when the list was not current and its version differs from the installed one.
     */
    public final boolean engineUpdate;
    /**
     * The offered version, set even when no update is flagged.
     */
    public final String engineVersion;
    public final boolean virusLibUpdate;
    public final String virusLibVersion;

    public UpdateCheckResult(boolean engineUpdate, String engineVersion, boolean virusLibUpdate,
            String virusLibVersion) {
        this.engineUpdate = engineUpdate;
        this.engineVersion = engineVersion;
        this.virusLibUpdate = virusLibUpdate;
        this.virusLibVersion = virusLibVersion;
    }
}
