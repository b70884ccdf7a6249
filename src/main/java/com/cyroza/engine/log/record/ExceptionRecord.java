/*
 * Holds the time, detail and throwable of one failure and writes them as a single log line.
 */
package com.cyroza.engine.log.record;

import android.util.Log;

/**
 * An exception met by the engine, as "#E;time;detail;stack".
 */
public class ExceptionRecord extends RecordBase {

    private long time;
    private Throwable exception;
    private String detail;

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setException(Throwable exception) {
        this.exception = exception;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String serialize() {
        // Newlines in the stack trace become '|' so the record stays on one line, and a missing
        // exception or detail becomes an empty field, so an unset record serializes as "#E;0;;".
        String stack = exception == null ? "" : Log.getStackTraceString(exception).replace('\n', '|');
        return "#E;" + time + ";" + (detail == null ? "" : detail) + ";" + stack;
    }
}
