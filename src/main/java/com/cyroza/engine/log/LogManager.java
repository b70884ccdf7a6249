package com.cyroza.engine.log;

import android.content.Context;

import com.cyroza.engine.log.record.RecordBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers the records of one ability and writes them through the collector when the buffer
 * reaches the log limit or on flush().
 */
public final class LogManager {

    private final LogCollector collector;
    private final LogConfig config;
    private final List<String> pending = new ArrayList<String>();
    private LogHandler handler;

    public LogManager(Context context, LogCollector collector, LogConfig config) {
        this.collector = collector;
        this.config = config;
    }

    /** Starts the log handler of the config; called once the engine is loaded. */
    public final synchronized void load() {
        if (handler == null) {
            handler = config.createLogHandler();
        }
    }

    public final synchronized void addRecord(RecordBase record) {
        String line = record.serialize();
        pending.add(line);
        // Records added before load() are buffered and written, but never reach the handler.
        if (handler != null) {
            handler.handle(line);
        }
        // A limit of 50 flushes on the 50th pending line; a limit of 0 or less flushes every
        // record.
        if (pending.size() >= config.getLogLimit()) {
            flush();
        }
    }

    public final void reportResult(RecordBase record) {
        addRecord(record);
    }

    public final synchronized void flush() {
        if (!pending.isEmpty()) {
            // The collector gets a copy, so clearing the buffer cannot change the list being
            // written.
            collector.append(new ArrayList<String>(pending));
            pending.clear();
        }
    }
}
