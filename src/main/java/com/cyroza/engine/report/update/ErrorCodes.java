package com.cyroza.engine.report.update;

import com.cyroza.engine.log.record.ReportCodes;

/** The URL updater's name for ReportCodes. */
public final class ErrorCodes extends ReportCodes {

    public static String build(String step, String error) {
        // Same result as combine: "1" and "0201" give "10201".
        return combine(step, error);
    }
}
