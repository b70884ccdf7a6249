package com.cyroza.engine.util;

/**
 * Reads the charset parameter of a Content-Type value, e.g. "text/plain; charset=GBK" gives
 * "GBK"; a missing value or parameter gives "UTF-8".
 */
public class CharsetUtils {

    public static String parseCharset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                // The name is matched in any case, so "Charset=utf-8" counts; "charset =" with a
                // space does not.
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    // Quotes are dropped, so charset="GBK" gives GBK. An empty value moves on to
                    // the next part.
                    String cs = p.substring(8).trim().replace("\"", "");
                    if (cs.length() > 0) {
                        return cs;
                    }
                }
            }
        }
        return "UTF-8";
    }

    public static String normalize(String contentType) {
        return parseCharset(contentType);
    }
}
