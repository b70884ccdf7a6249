package unnamed;

/** Text for the weather cells: a temperature as its number, a label as it is. */
public final class TemperatureFormatter {
    private TemperatureFormatter() {
    }

    public static String format(int temperature) {
        return String.valueOf(temperature);
    }

    public static String format(String label) {
        // A null label becomes an empty string, so a cell never shows null.
        return label == null ? "" : label;
    }
}
