/*
 * Builds one instance lazily under the class lock, filling its label map from the config once.
 * getInstance runs init itself, so callers need no set-up order, and later config changes are not
 * reread.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels for phone numbers the config names ("Application" > "ScreenFlash" > "NumberLabels",
 * number to label id), used on the incoming call screen. 0 means no label.
 */
public final class PhoneNumberLabelProvider {
    private static PhoneNumberLabelProvider instance;

    private final Map<String, Integer> labels = new HashMap<>();

    private PhoneNumberLabelProvider() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new PhoneNumberLabelProvider();
            Map<String, ?> map = (Map<String, ?>) ConfigReader.getMap("Application", "ScreenFlash", "NumberLabels");
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    // Entries whose value is not a number are skipped. Fractions are truncated, so
                    // 2.9 becomes label 2.
                    if (entry.getValue() instanceof Number) {
                        instance.labels.put(entry.getKey(), ((Number) entry.getValue()).intValue());
                    }
                }
            }
        }
    }

    public static synchronized PhoneNumberLabelProvider getInstance() {
        init();
        return instance;
    }

    public synchronized int getLabel(String number) {
        // Lookup uses the exact string, so a differently formatted number misses and gives 0, just
        // like null.
        Integer label = number == null ? null : labels.get(number);
        return label == null ? 0 : label;
    }
}
