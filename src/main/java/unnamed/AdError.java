package unnamed;

/** The vendor adapters' name for AdFailure. */
public class AdError extends AdFailure {
    /**
     * Same code and message as AdFailure; only the type differs.
     */
    public AdError(int code, String message) {
        super(code, message);
    }
}
