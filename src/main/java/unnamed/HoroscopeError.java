package unnamed;

/** Why a HoroscopeRequest got no horoscope. */
public final class HoroscopeError {
    private final String message;

    public HoroscopeError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Only the message, so it can be logged or shown as it is.
        return message;
    }
}
