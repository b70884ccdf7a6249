package unnamed;

/** Told when a download ends: the saved file path, or null and a DownloadError. */
public interface DownloadCallback {
    /**
     * Both are typed Object, so callers cast path and error themselves.
     */
    void onComplete(Object path, Object error);
}
