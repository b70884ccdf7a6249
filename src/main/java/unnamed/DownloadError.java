package unnamed;

/** Why a download or request failed: a short code and the description. */
public final class DownloadError {
    public final String code;
    public final String description;

    public DownloadError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Null fields print as "null", as string concatenation does.
        return code + ": " + description;
    }
}
