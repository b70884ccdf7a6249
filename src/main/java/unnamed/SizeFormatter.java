package unnamed;

import java.util.Locale;

/**
 * A byte count as short text, e.g. "1.5 GB" or "340 MB". The optional digits argument gives the
 * decimals shown for MB and larger (one by default); bytes and KB are whole numbers.
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public final String text;

    public SizeFormatter(long bytes) {
        this(bytes, (byte) 1);
    }

    public SizeFormatter(long bytes, byte digits) {
        // Negative counts are shown as "0 B".
        double value = Math.max(bytes, 0L);
        int unit = 0;
        // Divides until the value is below 1024 or the unit is TB, e.g. 1536 becomes 1.5 in KB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // B and KB are whole numbers, so 1.5 KB is shown as "2 KB". MB and above use digits, e.g.
        // "340.4 MB".
        int decimals = unit < 2 ? 0 : digits;
        text = String.format(Locale.getDefault(), "%." + decimals + "f %s", value, UNITS[unit]);
    }
}
