package com.cyroza.engine.log.record;

import android.content.Context;
import android.os.Build;

/** The header line of an exception log: package, device model and Android version. */
public final class ExceptionLogBuilder {

    public final String build(Context context) {
        // Fields are ';'-separated, like the record lines.
        return "#H;" + context.getPackageName() + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }
}
