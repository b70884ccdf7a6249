package com.cyroza.engine.report.update;

import com.cyroza.engine.log.record.ExceptionRecord;

/** The URL updater's name for an ExceptionRecord. */
public final class ErrorDump extends ExceptionRecord {

    public final void setMessage(String message) {
        // The message and the record's detail are one field, so setting either overwrites the
        // other.
        setDetail(message);
    }
}
