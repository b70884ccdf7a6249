package com.cyroza.engine.log;

import android.util.Log;

/** Echoes log lines to logcat at debug level. */
public final class DefaultLogHandler implements LogHandler {

    @Override
    public final void handle(String line) {
        // Every line goes to logcat under the one tag AVLSDK.
        Log.d("AVLSDK", line);
    }
}
