package unnamed;

import java.util.Map;

/** Why an ad failed to load or show: a vendor or framework code and its message. */
public class AdFailure {
    public final int code;
    public final String message;

    /** The vendor's own error objects, keyed by vendor; null when none. */
    public final Map<String, ?> extras;

    public AdFailure(int code, String message) {
        this(code, message, null);
    }

    /**
     * Extras are kept as given, not copied.
     */
    public AdFailure(int code, String message, Map<String, ?> extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public String toString() {
        // Extras are left out, e.g. "16: NotSupported".
        return code + ": " + message;
    }
}
