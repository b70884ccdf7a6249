package com.cyroza.engine.log.record;

/**
 * A record for the engine log, written as one line.
 */
public abstract class RecordBase {

    /**
     * Must be a single line; the log file holds one record per line.
     */
    public abstract String serialize();

    @Override
    public String toString() {
        return serialize();
    }
}
