package unnamed;

import java.util.Locale;

/**
 * The temperature unit of the device's region: Fahrenheit in the few countries that use it,
 * Celsius elsewhere.
 */
public final class DeviceHelper {
    /**
     * Two-letter country codes; the check ignores case.
     */
    private static final String[] FAHRENHEIT_COUNTRIES = {"US", "BS", "BZ", "KY", "PW", "LR", "FM", "MH", "PR", "GU"};

    private DeviceHelper() {
    }

    public static boolean usesFahrenheit() {
        String country = Locale.getDefault().getCountry();
        for (String c : FAHRENHEIT_COUNTRIES) {
            // A locale with no country gives "", which matches no entry, so Celsius applies.
            if (c.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFahrenheit() {
        return usesFahrenheit();
    }

    public static boolean usesCelsius() {
        return !usesFahrenheit();
    }
}
