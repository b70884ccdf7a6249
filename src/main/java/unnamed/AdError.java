package unnamed;

/** The vendor adapters' name for AdError2. */
public class AdError extends AdError2 {
    public AdError(int code, String message) {
        super(code, message);
    }
}
