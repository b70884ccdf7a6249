package unnamed;

/** Logged when a scan result row and the list no longer match. */
public class ScanResultException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public ScanResultException(String message) {
        super(message);
    }
}
