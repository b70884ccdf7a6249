package com.cyroza.engine.scan.config;

/** The value parsing of ConfigParser under the name the XML parser uses. */
final class ValueParser {

    /**
     * These only delegate; handling of null or bad text is ConfigParser's.
     */
    public static int parseIntOr(String text, int fallback) {
        return ConfigParser.parseIntOr(text, fallback);
    }

    public static long parseLongOr(String text, long fallback) {
        return ConfigParser.parseLongOr(text, fallback);
    }

    public static boolean parseBoolean(String text) {
        return ConfigParser.parseBoolean(text);
    }
}
