package unnamed;

import java.util.Date;

/** One day's horoscope for a sign: its date, a rating of 0 to 5 stars and the text. */
public final class Horoscope {
    /** The twelve signs, in the order of the stored user_horoscope value. */
    public enum HoroscopeType {
        /**
         * fromValue maps by declaration position. Reordering changes which stored value means
         * which sign.
         */
        ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS, PISCES;

        /** An unknown value gives the first sign, as an unset preference does. */
        public static HoroscopeType fromValue(int value) {
            HoroscopeType[] types = values();
            // Values outside 0-11, e.g. -1 or 12, give ARIES.
            return value >= 0 && value < types.length ? types[value] : types[0];
        }
    }

    private final HoroscopeType sign;
    private final Date date;
    private final int rating;
    private final String description;

    public Horoscope(HoroscopeType sign, Date date, int rating, String description) {
        this.sign = sign;
        this.date = date;
        // Stored as given. The 0-5 range is not enforced here.
        this.rating = rating;
        this.description = description;
    }

    public HoroscopeType getSign() {
        return sign;
    }

    public Date getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }
}
