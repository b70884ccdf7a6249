package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.log.record.RecordBase;

/**
 * A scan log record: either one item left unscanned (path and package), or a finished batch
 * (app id, item count, cost, timeout, extra and time).
 */
public final class ScanEvent extends RecordBase {

    private final String line;

    public ScanEvent(String path, String packageName) {
        // Fields are joined with ';' and a null prints as "null", e.g. "#S;/sdcard/a.apk;null".
        line = "#S;" + path + ";" + packageName;
    }

    public ScanEvent(Context context, String appId, int count, long costMs, int timeoutMs, String extra, long time) {
        // A batch line starts with "#B" and the host package, followed by the other values in
        // parameter order.
        line = "#B;" + context.getPackageName() + ";" + appId + ";" + count + ";" + costMs + ";" + timeoutMs + ";"
                + extra + ";" + time;
    }

    @Override
    public final String serialize() {
        return line;
    }
}
