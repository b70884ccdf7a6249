package com.cyroza.engine.event;

import com.cyroza.engine.log.record.RecordBase;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands records posted anywhere in the engine to the registered receivers, on the posting thread.
 */
public final class EventBus {

    public interface Receiver {
        void onRecord(RecordBase record);
    }

    /**
     * Copy-on-write: post() walks a snapshot, so a receiver may register or unregister while a
     * record is delivered.
     */
    private static final CopyOnWriteArrayList<Receiver> RECEIVERS = new CopyOnWriteArrayList<Receiver>();

    private EventBus() {
    }

    public static void register(Receiver receiver) {
        // Registering the same receiver twice still delivers each record once.
        RECEIVERS.addIfAbsent(receiver);
    }

    public static void unregister(Receiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void post(RecordBase record) {
        for (Receiver r : RECEIVERS) {
            r.onRecord(record);
        }
    }
}
