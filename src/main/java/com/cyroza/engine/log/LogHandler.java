package com.cyroza.engine.log;

/** Receives each log line as it is written. */
public interface LogHandler {

    /**
     * Called under LogManager's lock for each record, before any flush.
     */
    void handle(String line);
}
