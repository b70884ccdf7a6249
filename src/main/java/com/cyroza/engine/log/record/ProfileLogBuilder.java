package com.cyroza.engine.log.record;

import android.content.Context;
import android.os.Build;

/** The header line of a profile log: the given head, package and Android version. */
public final class ProfileLogBuilder {

    public final String build(Context context, String head) {
        // A null head leaves an empty field, so the field count stays fixed.
        return "#P;" + (head == null ? "" : head) + ";" + context.getPackageName() + ";" + Build.VERSION.SDK_INT;
    }
}
