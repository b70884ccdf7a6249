package com.cyroza.engine.util;

import android.util.Log;

/**
 * Engine logging to logcat under the tag "AVLSDK". The message may be a format with arguments.
 */
public final class EngineLog {

    private EngineLog() {
    }

    /**
     * The logcat tag is always "AVLSDK"; the given tag only prefixes the message.
     */
    public static void log(String tag, String message, Object... args) {
        Log.d("AVLSDK", tag + ": " + format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i("AVLSDK", tag + ": " + format(message, args));
    }

    private static String format(String message, Object[] args) {
        // Without arguments the message is logged as is, so a literal % needs no escaping.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
