package unnamed;

import java.util.Locale;
import java.util.Map;

/**
 * Picks the text for the device language from a config map of language codes to texts
 * ("en", "zh-CN", ...): the language with country first, then the language, then "Default",
 * then "en".
 */
public final class DescriptionFormatter {
    private DescriptionFormatter() {
    }

    public static String format(Map map) {
        if (map == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        // For a locale with no country, the first key is "en-", which matches nothing, so the
        // plain language is tried next.
        String[] keys = {locale.getLanguage() + "-" + locale.getCountry(), locale.getLanguage(), "Default", "en"};
        for (String key : keys) {
            Object value = map.get(key);
            // A key mapped to null is skipped, the same as a missing key.
            if (value != null) {
                // Non-string values are turned into text.
                return String.valueOf(value);
            }
        }
        return "";
    }
}
